/*
 * Converts internal message data into public ChatMessage and RKMessageSearchData objects. Each
 * mapper is null-in, null-out, so a missing source never produces an empty object. Search data is
 * built by composing RKConversationDataMapper for the conversation with mapToChatMessage for the
 * last message, so nested nulls also map to null.
 */
package com.qualerix.android.meeting.im.sdk.impl

import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.android.meeting.im.bean.RKMessageSearchData
import com.qualerix.android.meeting.inter.im.model.ConversationMsgData
import com.qualerix.android.meeting.inter.im.model.MsgSearchData

// ConversationMsgData 为内部数据结构，对应对象 ChatMessage

object RKChatMsgDataMapper {
    /**
     * Copies every field one by one into a fresh ChatMessage; a field added to ConversationMsgData
     * is not carried over until a line is added here.
     */
    fun mapToChatMessage(data: ConversationMsgData?) : ChatMessage? {
        return data?.let {
            val chatMessage = ChatMessage()
            chatMessage.id = it.id
            chatMessage.conversationId = it.conversationId
            chatMessage.direction = it.direction
            chatMessage.userId = it.userId
            chatMessage.displayName = it.displayName
            chatMessage.isGroup = it.isGroup
            chatMessage.timestamp = it.timestamp
            chatMessage.state = it.state
            chatMessage.content = it.content
            chatMessage.contentType = it.contentType
            chatMessage.read = it.read
            chatMessage.uniqueId = it.uniqueId
            chatMessage.errorCode = it.errorCode
            chatMessage.thumbPath = it.thumbPath
            chatMessage.thumbUrl = it.thumbUrl
            chatMessage.filePath = it.filePath
            chatMessage.fileUrl = it.fileUrl
            chatMessage.fileExpire = it.fileExpire
            chatMessage.totalSize = it.totalSize
            chatMessage.tranferSize = it.tranferSize
            chatMessage.duration = it.duration
            chatMessage.extra = it.extra
            chatMessage.serverTimestamp = it.serverTimestamp
            chatMessage.serverMessageId = it.serverMessageId
            chatMessage.serverUid = it.serverUid
            chatMessage.serverSenderUid = it.serverSenderUid
            chatMessage.localExtra1 = it.localExtra1
            chatMessage.localExtra2 = it.localExtra2
            chatMessage.origServerMessageId = it.origServerMessageId
            chatMessage.replyCount = it.replyCount
            chatMessage.atAll = it.atAll
            chatMessage.atMe = it.atMe
            // toMutableList builds a new list, so editing the ChatMessage's mentions list does not
            // change the source list; a null list stays null.
            chatMessage.atServerUidList = it.atServerUidList?.toMutableList()
            chatMessage.drawBackServerMessageId = it.drawBackServerMessageId
            chatMessage
        }
    }

    /**
     * For example, a MsgSearchData with count 5 and a null lastMessageData becomes search data
     * with count 5, a mapped conversation and a null lastMessageData.
     */
    fun mapToRKMessageSearchData(data: MsgSearchData?) : RKMessageSearchData? {
        return data?.let {
            RKMessageSearchData().apply {
                conversation = RKConversationDataMapper.mapToConversation(it.conversation)
                lastMessageData = mapToChatMessage(it.lastMessageData)
                count = it.count
            }
        }
    }
}
