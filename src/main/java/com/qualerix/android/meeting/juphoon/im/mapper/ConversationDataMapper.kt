/*
 * Converts conversation records between the Juphoon SDK wrapper type and the app's own
 * ConversationData model, one instance at a time. Both functions return null for null input.
 * Otherwise they build a new target object and set it property by property, with no shared state,
 * so they can be called in any order. Both directions set the same 22 properties. Only the
 * priority and do-not-disturb flags change name: isPriority and isDnd on the SDK side, priority
 * and dnd on the app side.
 */
package com.qualerix.android.meeting.juphoon.im.mapper

import com.juphoon.cloud.wrapper.JCConversationData
import com.qualerix.android.meeting.inter.im.model.ConversationData

/**
 * 会话数据映射工具（ConversationData <-> JCConversationData）
 */
object ConversationDataMapper {

    /**
     * 将 JCConversationData 映射为 ConversationData
     */
    fun mapToConversationData(data: JCConversationData?): ConversationData? {
        // A null source gives null rather than an empty ConversationData, so callers must handle
        // the nullable result.
        if (data == null) return null

        return ConversationData().apply {
            id = data.id
            type = data.type
            recipient = data.recipient
            name = data.name
            icon = data.icon
            createTimestamp = data.createTimestamp
            latestMessageId = data.latestMessageId
            snippetText = data.snippetText
            contentType = data.contentType
            previewPath = data.previewPath
            draftSnippetText = data.draftSnippetText
            draftPreviewPath = data.draftPreviewPath
            draftContentType = data.draftContentType
            draftTimestamp = data.draftTimestamp
            sortTimestamp = data.sortTimestamp
            unread = data.unread
            priority = data.isPriority
            serverUid = data.serverUid
            dnd = data.isDnd
            serverSenderUid = data.serverSenderUid
            senderDisplayName = data.senderDisplayName
            atUnreadCount = data.atUnreadCount
        }
    }

    /**
     * 将 ConversationData 映射为 JCConversationData
     */
    fun mapToJCConversationData(data: ConversationData?): JCConversationData? {
        // The same null rule as the forward mapper applies here: no SDK object is created for a
        // null input.
        if (data == null) return null

        return JCConversationData().apply {
            id = data.id
            type = data.type
            recipient = data.recipient
            name = data.name
            icon = data.icon
            createTimestamp = data.createTimestamp
            latestMessageId = data.latestMessageId
            snippetText = data.snippetText
            contentType = data.contentType
            previewPath = data.previewPath
            draftSnippetText = data.draftSnippetText
            draftPreviewPath = data.draftPreviewPath
            draftContentType = data.draftContentType
            draftTimestamp = data.draftTimestamp
            sortTimestamp = data.sortTimestamp
            unread = data.unread
            serverUid = data.serverUid
            serverSenderUid = data.serverSenderUid
            senderDisplayName = data.senderDisplayName
            atUnreadCount = data.atUnreadCount
            isPriority = data.priority
            isDnd = data.dnd
        }
    }
}
