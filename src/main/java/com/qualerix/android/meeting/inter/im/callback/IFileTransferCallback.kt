/*
 * Listener given a message before its file transfer is handled. The default returns false.
 */
package com.qualerix.android.meeting.inter.im.callback

import com.qualerix.android.meeting.inter.im.model.ConversationMsgData

interface IFileTransferCallback {
    fun onPreDealFileTransfer(conversationMsgData: ConversationMsgData): Boolean {
        return false
    }
}
