/*
 * Declares messaging operations: sending text and files, searching, paging, state updates,
 * resending, replying, forwarding, deleting, drawBackMessages and fetching. Sends and most updates
 * return nothing. Searches, queries, fetches, replies and drawBackMessages answer through an
 * OperationValueBlock, and list results are nullable. A conversation is addressed either by a
 * type-and-string-id pair or by a Long conversation id, depending on the method.
 * IConversationMsgCallback listeners are added and removed with the register and unregister pair.
 */
package com.qualerix.android.meeting.inter.im

import com.qualerix.android.meeting.inter.im.callback.IConversationMsgCallback
import com.qualerix.android.meeting.inter.im.model.ConversationMsgData
import com.qualerix.android.meeting.inter.im.model.MsgSearchData

interface IMessage {
    /**
     * atAll and atServerUidList are separate arguments, so mentioning everyone and mentioning
     * specific server uids are expressed independently.
     */
    fun sendText(
        @ConversationType type: Int, id: String, contentType: String, content: String,
        extraParams: Map<String, Any>, atAll: Boolean, atServerUidList: List<String>,
    )

    /**
     * size, duration and expiredSeconds are Int, so none can exceed Int.MAX_VALUE. For size, that
     * limits the expressible value to about 2 GiB.
     */
    fun sendFile(
        @ConversationType type: Int, id: String, contentType: String, filePath: String, thumbPath: String,
        size: Int, duration: Int, extraParams: Map<String, Any>, expiredSeconds: Int, atAll: Boolean,
        atServerUidList: List<String>,
    )

    fun searchMessageConversationInfo(key: String, contentTypes: List<String>, block: OperationValueBlock<List<MsgSearchData>?>)
    fun searchMessage(key: String, contentTypes: List<String>, conversationId: Long, block: OperationValueBlock<List<ConversationMsgData>?>)
    fun markRead(conversationId: Long)
    fun updateMessageDone(messageData: ConversationMsgData)
    fun updateMessageProgress(messageData: ConversationMsgData)
    /**
     * The page is described by a count, a timestamp anchor and a direction flag rather than by an
     * offset.
     */
    fun queryMessages(
        conversationId: Long, count: Int, lastTimestamp: Long, beforeTimestamp: Boolean,
        block: OperationValueBlock<List<ConversationMsgData>?>,
    )

    /**
     * state is annotated with MessageState, so lint flags Int values that are not among its
     * constants.
     */
    fun updateMessageState(messageId: Long, @MessageState state: Int)
    fun resendMessage(messageId: Long)
    fun resendMsg(id: Long)
    fun replyMessage(messageId: Long, content: String, block: OperationValueBlock<Any?>)
    /**
     * Messages are identified by Long ids, while targets are identified by string ids.
     */
    fun forwardMessage(messageIdList: List<Long>, idList: List<String>)
    fun mergeForwardMessage(messageIdList: List<Long>, idList: List<String>, title: String)
    fun deleteMessage(messageId: Long)
    fun deleteMessagesByConversationId(conversationId: Long)
    fun deleteMessages(messageIdList: List<Long>)
    fun drawBackMessages(type: Int, id: String, messageId: Long, block: OperationValueBlock<Any?>)
    /**
     * This takes a string id plus a message id, unlike queryMessages, which takes the Long
     * conversation id and a timestamp.
     */
    fun fetchMessages(id: String, messageId: Long, count: Int, block: OperationValueBlock<List<ConversationMsgData>?>)
    fun registerMsgCallback(callbackConversation: IConversationMsgCallback)
    fun unregisterMsgCallback(callbackConversation: IConversationMsgCallback)
}
