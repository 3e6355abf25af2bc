/*
 * Conversation change listener. Each event has an empty default, so implementers override only
 * what they need.
 */
package com.qualerix.android.meeting.inter.im.callback

interface IConversationCallback {
    fun onConversationUpdate(conversationId: Long) {}
    fun onConversationAdd(conversationId: Long) {}
    fun onConversationDelete(conversationId: Long) {}
}
