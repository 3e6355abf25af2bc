/*
 * Converts an internal ConversationData into the public Conversation bean by copying fields one by
 * one. A null input returns null.
 */
package com.qualerix.android.meeting.im.sdk.impl

import com.qualerix.android.meeting.im.bean.Conversation
import com.qualerix.android.meeting.inter.im.model.ConversationData

object RKConversationDataMapper {
    /**
     * Any field not listed here keeps Conversation's own default.
     */
    fun mapToConversation(data: ConversationData?) : Conversation? {
        return data?.let {
            Conversation().apply {
                this.id = it.id
                this.name = it.name
                this.icon = it.icon
                this.latestMessageId = it.latestMessageId
                this.contentType = it.contentType
                this.snippetText = it.snippetText
                this.unread = it.unread
                this.sortTimestamp = it.sortTimestamp
                this.serverUid = it.serverUid
                this.serverSenderUid = it.serverSenderUid
                this.senderDisplayName = it.senderDisplayName
            }
        }

    }
}
