/*
 * Waits for delayTime milliseconds, then matches each given chat message against the activity's
 * chat list. Messages it finds are updated in place, and the rest go to the chat view's
 * sendSingleMsg.
 */
package com.qualerix.android.mobile.meeting.onstreamroom

import android.util.Log
import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.logger.RKLogger
import kotlinx.coroutines.delay

suspend fun updateChatViewItems(
    initChatMsgList: MutableList<ChatMessage>,
    delayTime: Long,
    activity: RKOneStreamRoomActivity
) {
    Log.e("TAG_RKONE","updetChatViewItem: "+initChatMsgList.size)
    delay(delayTime)
    initChatMsgList.forEach {
        val index = activity.findMessagePosition(it)
        RKLogger.d("initChat loadData charMsg_Id : " + it.id + "  index:  " + index)
        // A negative index means no position was found. Only indexes of 0 and up reach updateItem,
        // which throws if normalChatAdapter is null.
        if (index >= 0) {
            activity.normalChatAdapter!!.updateItem(index, it)
        } else {
            activity.binding.chat.sendSingleMsg(it)
        }
    }
}
