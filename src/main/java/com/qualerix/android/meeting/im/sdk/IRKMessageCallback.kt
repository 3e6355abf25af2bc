/*
 * Observer for messages added, updated or deleted, keyed by conversation id; each method has an
 * empty default, so implementers override only what they need.
 */
package com.qualerix.android.meeting.im.sdk

import com.qualerix.android.meeting.im.bean.ChatMessage

interface IRKMessageCallback {
    fun onConversationMessageAdd(conversationId: Long, jcConversationMessageDataList: List<ChatMessage>) {}
    fun onConversationMessageUpdate(conversationId: Long, chatMessage: ChatMessage) {}
    fun onConversationMessageDelete(conversationId: Long, chatMessage: ChatMessage) {}
}
