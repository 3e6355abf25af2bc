/*
 * Holds one conversation's state as a mutable, Serializable value: its identity, latest message
 * snippet, draft, sort time, unread and mention counts, and mute flags, with a default for every
 * field so an empty instance can be built and filled in.
 */
package com.qualerix.android.meeting.inter.im.model

import java.io.Serializable

data class ConversationData(
    var id: Long = 0,
    var type: Int = 0,
    var recipient: String? = null,
    var name: String? = null,
    var icon: String? = null,
    var createTimestamp: Long = 0,
    var latestMessageId: Long = 0,
    var snippetText: String? = null,
    var contentType: String? = null,
    var previewPath: String? = null,
    var draftSnippetText: String? = null,
    var draftPreviewPath: String? = null,
    var draftContentType: String? = null,
    var draftTimestamp: Long = 0L,
    var sortTimestamp: Long = 0L,
    var unread: Int = 0,
    var priority: Boolean = false,
    var serverUid: String? = null,
    var dnd: Boolean = false,
    var serverSenderUid: String? = null,
    var senderDisplayName: String? = null,
    var atUnreadCount: Int = 0,
) : Serializable {
    override fun toString(): String {
        // Prints serverUid under the label id, so the local numeric id and all other fields are
        // left out of this summary.
        return "ConversationData[id($serverUid),name($name),last_msg($snippetText),unread($unread)]"
    }
}
