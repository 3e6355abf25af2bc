/*
 * Declares the message operations: observer registration, paged queries, text and file sending,
 * resend, read and delete marks, state and progress updates, and search. In this document,
 * RKFileTransferImpl drives the two progress methods and updateMessageState while a file upload
 * runs, so an implementation must accept calls from upload callbacks.
 */
package com.qualerix.android.meeting.im.sdk

import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.android.meeting.im.bean.RKMessageSearchData
import com.qualerix.android.meeting.inter.im.ConversationType
import com.qualerix.android.meeting.inter.im.MessageState
import com.qualerix.android.meeting.inter.im.model.ConversationMsgData

interface IRKMessage {
    /**
     * Pairs with unregisterMsgCallback, which takes the same IRKMessageCallback instance.
     */
    fun registerMsgCallback(callback: IRKMessageCallback)

    fun unregisterMsgCallback(callback: IRKMessageCallback)

    fun queryMessages(conversationId: Long, count: Int, lastTimestamp: Long, beforeTimestamp: Boolean, callback: ((Boolean, List<ChatMessage>) -> Unit)?)

    fun fetchMessages(serverUid: String, messageId: Long, count: Int, callback: ((Boolean, List<ChatMessage>) -> Unit)?)


    fun sendText(
        @ConversationType type: Int,
        id: String,
        contentType: String,
        content: String,
        extraParams: Map<String, Any>,
        atAll: Boolean,
        atServerUidList: List<String>
    )

    /**
     * sendFile carries file and thumbnail paths, size, duration and expiry in addition to the
     * text-send arguments.
     */
    fun sendFile(
        @ConversationType type: Int,
        id: String,
        contentType: String,
        filePath: String,
        thumbPath: String,
        size: Int,
        duration: Int,
        extraParams: Map<String, Any>,
        expiredSeconds: Int,
        atAll: Boolean,
        atServerUidList: List<String>
    )

    fun resendMsg(message: ChatMessage)

    fun markRead(conversationId: Long)

    fun deleteMessage(messageId: Long)

    /**
     * RKFileTransferImpl passes state 3 here when an upload fails or its response is rejected.
     */
    fun updateMessageState(messageId: Long,  @MessageState state: Int)

    fun searchMessageConversationInfo(key: String, contentTypes: List<String>, callback: ((Boolean, List<RKMessageSearchData>) -> Unit)?)

    fun searchMessage(key: String, contentTypes: List<String>, conversationId: Long, callback: ((Boolean, List<ChatMessage>) -> Unit)?)


    /**
     * RKFileTransferImpl calls this on each upload progress tick, after writing totalSize and
     * tranferSize into messageData.
     */
    fun updateMessageProgress(messageData: ConversationMsgData)

    /**
     * RKFileTransferImpl calls this once after a successful upload, after it has filled fileUrl
     * and/or thumbUrl.
     */
    fun updateMessageProgressDone(messageData: ConversationMsgData)


}
