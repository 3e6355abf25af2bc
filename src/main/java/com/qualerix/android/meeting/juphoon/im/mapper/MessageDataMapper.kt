/*
 * Converts one SDK conversation message into the app's ConversationMsgData, including its mention
 * list, merged-forward children and quoted reply. Null input gives null. Otherwise each nested
 * part is rebuilt as new app objects. Merged-forward children go back through this same function,
 * so nested forwards are mapped as deep as the data goes.
 */
package com.qualerix.android.meeting.juphoon.im.mapper

import com.juphoon.cloud.wrapper.JCConversationMessageData
import com.qualerix.android.meeting.inter.im.model.ConversationMsgData
import com.qualerix.android.meeting.inter.im.model.MergeForwardData
import com.qualerix.android.meeting.inter.im.model.ReplyMessageData

/**
 * 消息数据映射工具（JCConversationMessageData -> ConversationMsgData）
 */
object MessageDataMapper {

    /**
     * 将 JCConversationMessageData 映射为 ConversationMsgData
     */
    fun mapToConversationMsgData(data: JCConversationMessageData?): ConversationMsgData? {
        if (data == null) return null

        return ConversationMsgData().apply {
            id = data.id
            conversationId = data.conversationId
            direction = data.direction
            userId = data.userId
            displayName = data.displayName
            isGroup = data.isGroup
            timestamp = data.timestamp
            state = data.state
            content = data.content
            contentType = data.contentType
            read = data.read
            uniqueId = data.uniqueId
            errorCode = data.errorCode
            thumbPath = data.thumbPath
            thumbUrl = data.thumbUrl
            filePath = data.filePath
            fileUrl = data.fileUrl
            fileExpire = data.fileExpire
            totalSize = data.totalSize
            tranferSize = data.tranferSize
            duration = data.duration
            extra = data.extra
            serverTimestamp = data.serverTimestamp
            serverMessageId = data.serverMessageId
            serverUid = data.serverUid
            serverSenderUid = data.serverSenderUid
            localExtra1 = data.localExtra1
            localExtra2 = data.localExtra2
            origServerMessageId = data.origServerMessageId
            replyCount = data.replyCount
            atAll = data.isAtAll
            atMe = data.isAtMe

            // atServerUidList is always a new non-null list. A source list of two uids gives a
            // list of those two, while a null or empty source gives an empty list.
            val atList = mutableListOf<String>()
            data.atServerUidList?.takeIf { it.isNotEmpty() }?.let { atList.addAll(it) }
            atServerUidList = atList
            drawBackServerMessageId = data.drawBackServerMessageId

            // mergeForwardData is always set to a new MergeForwardData object, even when the
            // message has none; in that case title and messages keep their initial values.
            // messages is assigned only for a non-empty child list.
            mergeForwardData = MergeForwardData().apply {
                val mergedChild = data.mergeForwardData
                if (mergedChild != null) {
                    title = mergedChild.title
                    mergedChild.messages?.takeIf { it.isNotEmpty() }?.let { list ->
                        val childList = mutableListOf<ConversationMsgData>()
                        // A null child makes the recursive call return null, and return@forEach
                        // skips it. For example, three children with one null give a list of two.
                        list.forEach { child ->
                            childList.add(mapToConversationMsgData(child) ?: return@forEach)
                        }
                        messages = childList
                    }
                }
            }

            // Like mergeForwardData, replyMessageData is always a new object. Its fields are
            // filled only when the source message carries reply data.
            replyMessageData = ReplyMessageData().apply {
                val reply = data.replyMessageData
                if (reply != null) {
                    origServerMessageId = reply.origServerMessageId
                    displayName = reply.displayName
                    content = reply.content
                    contentType = reply.contentType
                    fileUrl = reply.fileUrl
                    thumbData = reply.thumbData
                    thumbSuffix = reply.thumbSuffix
                }
            }
        }
    }

}
