/*
 * Listener for message changes within a conversation. Each method has an empty default body.
 */
package com.qualerix.android.meeting.inter.im.callback

import com.qualerix.android.meeting.inter.im.model.ConversationMsgData

interface IConversationMsgCallback {
    fun onConversationMessageUpdate(conversationId: Long, jcConversationMessageData: ConversationMsgData) {}
    /**
     * Additions arrive as a list, while updates and deletions carry a single message each.
     */
    fun onConversationMessageAdd(conversationId: Long, jcConversationMessageDataList: List<ConversationMsgData>) {}
    fun onConversationMessageDelete(conversationId: Long, jcConversationMessageData: ConversationMsgData) {}
}
