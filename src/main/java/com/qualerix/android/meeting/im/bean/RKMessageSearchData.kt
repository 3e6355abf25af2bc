/*
 * Bundles a conversation, a message and a count for message search.
 */
package com.qualerix.android.meeting.im.bean

class RKMessageSearchData(
    var conversation: Conversation? = null,
    var lastMessageData: ChatMessage? = null,
    var count: Long = 0
)
