/*
 * Adapts the IMessage interface onto the Juphoon cloud SDK: send, forward, reply, resend and
 * withdraw calls go straight to JCMessageWrapper, while local-database and fetch work is queued
 * with JCCloudManager.dispatchIm. Query results are mapped into ConversationMsgData or
 * MsgSearchData, with unmappable rows dropped, and the callback is then posted to the main thread
 * through MainDispatcher. Message listeners are not held here but passed to the shared
 * CallbackRegistry given at construction. The lazily resolved cloud database is the only state,
 * and it is used only inside dispatchIm blocks.
 */
package com.qualerix.android.meeting.juphoon.im

import com.juphoon.cloud.JCUtils
import com.juphoon.cloud.wrapper.JCCloudManager
import com.juphoon.cloud.wrapper.JCConversationMessageData
import com.juphoon.cloud.wrapper.JCMessageWrapper
import com.qualerix.android.meeting.inter.im.IMessage
import com.qualerix.android.meeting.inter.im.callback.IConversationMsgCallback
import com.qualerix.android.meeting.inter.im.model.ConversationMsgData
import com.qualerix.android.meeting.inter.im.model.MsgSearchData
import com.qualerix.android.meeting.juphoon.im.mapper.ConversationDataMapper
import com.qualerix.android.meeting.juphoon.im.mapper.MessageDataMapper
import com.qualerix.logger.RKLogger

/**
 * @Memo: 消息服务
 */
class MessageService(
    manager: JCCloudManager,
    private val registry: CallbackRegistry,
) : IMessage {

    /**
     * Resolved from the manager on first access rather than at construction, so the field is read
     * when the first database call runs on the IM dispatcher.
     */
    private val cloudDatabase by lazy { manager.mCloudDatabase }

    /**
     * 发送文本消息
     * @param type 会话类型
     * @param id 会话id
     * @param contentType 消息类型
     * @param content 文本内容
     * @param extraParams 消息的附加信息
     * @param atAll 是否@所有人
     * @param atServerUidList 被@人列表
     */
    override fun sendText(
        type: Int,
        id: String,
        contentType: String,
        content: String,
        extraParams: Map<String, Any>,
        atAll: Boolean,
        atServerUidList: List<String>
    ) {
        // Runs on the caller's thread without a dispatchIm hop, and the method itself reports no
        // outcome.
        JCMessageWrapper.sendText(type, id, contentType, content, extraParams, atAll, atServerUidList)
    }

    /**
     * 发送文件消息
     * @param type 会话类型
     * @param id 会话id
     * @param contentType 消息类型
     * @param filePath 文件本地路径
     * @param thumbPath 缩略图路径
     * @param size 文件大小
     * @param duration 时长
     * @param extraParams 消息的附加信息
     * @param expiredSeconds 过期时间，单位s
     * @param atAll 是否@所有人
     * @param atServerUidList 被@人列表
     */
    override fun sendFile(
        type: Int,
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
    ) {
        // All arguments pass through unchanged and in the same order, including expiredSeconds and
        // the @ list; no file checks happen here.
        JCMessageWrapper.sendFile(
            type,
            id,
            contentType,
            filePath,
            thumbPath,
            size,
            duration,
            extraParams,
            expiredSeconds,
            atAll,
            atServerUidList
        )
    }

    /**
     * 转发一个或者多个消息
     * @param messageIdList 消息id列表
     * @param idList 会话id列表
     */
    override fun forwardMessage(messageIdList: List<Long>, idList: List<String>) {
        // Both lists go to the wrapper in one call on the caller's thread, with no result reported
        // back.
        JCMessageWrapper.forwordMessage(messageIdList, idList)
    }

    /**
     * 合并转发消息
     * @param messageIdList 消息id列表
     * @param idList 会话id列表
     * @param title 合并转发消息标题
     */
    override fun mergeForwardMessage(messageIdList: List<Long>, idList: List<String>, title: String) {
        // Same pass-through as forwardMessage, adding the title for the merged message.
        JCMessageWrapper.mergeForwordMessage(messageIdList, idList, title)
    }

    /**
     * 回复消息
     * @param messageId 消息id
     * @param content 文本内容
     * @param block 回调
     */
    override fun replyMessage(messageId: Long, content: String, block: (Boolean, Int, Any?) -> Unit) {
        // The wrapper's callback arguments are relayed unchanged on whatever thread the wrapper
        // calls back on, with no MainDispatcher hop, unlike the fetch and query methods.
        JCMessageWrapper.replyMessage(messageId, content) { success, errCode, errMsg ->
            block.invoke(success, errCode, errMsg)
        }
    }

    /**
     * 重发消息
     * @param messageId 消息id
     */
    override fun resendMessage(messageId: Long) {
        JCMessageWrapper.resendMessage(messageId)
    }

    /**
     * 撤回消息
     * @param type 会话类型
     * @param id 会话id
     * @param messageId 消息id
     * @param block 回调
     */
    override fun drawBackMessages(type: Int, id: String, messageId: Long, block: (Boolean, Int, Any?) -> Unit) {
        // Like replyMessage, the result is relayed as-is without switching to the main thread.
        JCMessageWrapper.drawBackMessages(type, id, messageId) { success, errCode, errMsg ->
            block.invoke(success, errCode, errMsg)
        }
    }

    /**
     * 删除消息
     * @param messageId
     */
    override fun deleteMessage(messageId: Long) {
        // Queued on the IM dispatcher, so the method returns before the row is deleted and the
        // caller learns nothing of the outcome; the delete and update methods below follow the
        // same pattern.
        JCCloudManager.getInstance().dispatchIm {
            cloudDatabase.deleteMessage(messageId)
        }
    }

    /**
     * 删除消息列表
     * @param messageIdList 消息id列表
     */
    override fun deleteMessages(messageIdList: List<Long>) {
        JCCloudManager.getInstance().dispatchIm {
            cloudDatabase.deleteMessages(messageIdList)
        }
    }

    /**
     * 通过会话ID 批量删除消息
     * @param conversationId 会话id
     */
    override fun deleteMessagesByConversationId(conversationId: Long) {
        JCCloudManager.getInstance().dispatchIm {
            cloudDatabase.deleteMessagesByConversationId(conversationId)
        }
    }

    /**
     * 更新消息状态
     * @param messageId 消息Id
     * @param state 消息状态
     */
    override fun updateMessageState(messageId: Long, state: Int) {
        JCCloudManager.getInstance().dispatchIm {
            cloudDatabase.updateMessageState(messageId, state)
        }
    }

    /**
     * 将会话的所有消息标记为已读
     * @param conversationId
     */
    override fun markRead(conversationId: Long) {
        JCCloudManager.getInstance().dispatchIm {
            // Unlike the other wrapper calls, marking read is queued through dispatchIm rather
            // than called on the caller's thread.
            JCMessageWrapper.markRead(conversationId)
        }
    }

    /**
     * 拉取消息
     * @param id 会话id
     * @param messageId 消息id
     * @param count 拉取数量
     * @param block 拉取消息回调 里面的数据为ConversationMsgData
     */
    override fun fetchMessages(
        id: String,
        messageId: Long,
        count: Int,
        block: (Boolean, Int, List<ConversationMsgData>?) -> Unit
    ) {
        JCCloudManager.getInstance().dispatchIm {
            // The wrapper's own error code is discarded: success is reported as code 0 with the
            // mapped list, and failure as -1 with an empty list.
            JCMessageWrapper.fetchMessages(id, messageId, count) { success, _, data ->
                if (success) {
                    val list = arrayListOf<ConversationMsgData>()
                    // Each element is cast to JCConversationMessageData, and elements the mapper
                    // turns into null are skipped; for example, three items with one unmappable
                    // give a list of two. Data that is not a list, or is empty, still yields
                    // success with an empty list.
                    if (data is List<*> && data.isNotEmpty()) {
                        data.forEach {
                            MessageDataMapper.mapToConversationMsgData(it as JCConversationMessageData)?.let { it1 ->
                                list.add(it1)
                            }
                        }
                    }
                    // Both branches post the callback to the main thread, so the caller never
                    // receives it on the IM dispatcher thread.
                    MainDispatcher.dispatchMain { block?.invoke(success, 0, list) }
                } else {
                    MainDispatcher.dispatchMain { block?.invoke(success, -1, emptyList()) }
                }
            }
        }
    }

    /**
     * 查询消息
     * @param conversationId 会话id
     * @param  beforeTimestamp true是取该时间戳之前的消息，false是取该时间戳之后的消息
     * @param lastTimestamp 消息 timestamp
     * @param count 查询数量
     * @param block 回调 里面的数据为ConversationMsgData
     */
    override fun queryMessages(
        conversationId: Long,
        count: Int,
        lastTimestamp: Long,
        beforeTimestamp: Boolean,
        block: (Boolean, Int, List<ConversationMsgData>?) -> Unit
    ) {
        JCCloudManager.getInstance().dispatchIm {
            // This is always reported as success with code 0. A null or empty query result becomes
            // an empty list, and rows the mapper rejects are left out.
            val messages = cloudDatabase.queryMessages(conversationId, count, lastTimestamp, beforeTimestamp)
            val list = arrayListOf<ConversationMsgData>()
            messages?.let {
                if (messages.isNotEmpty()) {
                    messages.forEach {
                        MessageDataMapper.mapToConversationMsgData(it)?.let { it1 -> list.add(it1) }
                    }
                }
            }
            MainDispatcher.dispatchMain { block?.invoke(true, 0, list) }
        }
    }

    /**
     * 搜索消息
     * @param key
     * @param contentTypes
     * @param conversationId
     * @Result [ConversationMsgData]
     */
    override fun searchMessage(
        key: String,
        contentTypes: List<String>,
        conversationId: Long,
        block: (Boolean, Int, List<ConversationMsgData>?) -> Unit
    ) {
        JCCloudManager.getInstance().dispatchIm {
            // Same shape as queryMessages: always success with code 0, null or unmappable rows
            // dropped, and delivery on the main thread.
            val messageList = cloudDatabase.searchMessage(key, contentTypes, conversationId)
            val list = arrayListOf<ConversationMsgData>()
            messageList?.let {
                if (messageList.isNotEmpty()) {
                    messageList.forEach {
                        MessageDataMapper.mapToConversationMsgData(it)?.let { it1 -> list.add(it1) }
                    }
                }
            }
            MainDispatcher.dispatchMain { block?.invoke(true, 0, list) }
        }
    }

    /**
     * 搜索会话信息的消息
     * @param key
     * @param contentTypes
     * @Result [MutableList]<[MsgSearchData]>
     */
    override fun searchMessageConversationInfo(
        key: String,
        contentTypes: List<String>,
        block: (Boolean, Int, List<MsgSearchData>?) -> Unit
    ) {
        JCCloudManager.getInstance().dispatchIm {
            // Each search hit needs both its conversation and its last message to map. If either
            // mapper returns null, the hit is skipped, so fewer entries than the database returned
            // can come back.
            val result = cloudDatabase.searchMessageConversationInfo(key, contentTypes)
            val dataList: MutableList<MsgSearchData> = arrayListOf()
            result?.let {
                it.forEach { data ->
                    val conversation = ConversationDataMapper.mapToConversationData(data.conversation)
                        ?: return@forEach
                    val lastMessageData = MessageDataMapper.mapToConversationMsgData(data.lastMessageData)
                    val msgSearchData = if (lastMessageData != null) {
                        // data.count is carried over as-is alongside the mapped conversation and
                        // last message.
                        MsgSearchData(conversation, lastMessageData, data.count)
                    } else null
                    msgSearchData?.let { dataList.add(it) }
                }
            }
            MainDispatcher.dispatchMain { block?.invoke(true, 0, dataList) }
        }
    }

    /**
     * 监听消息
     * @param callback 消息监听
     */
    override fun registerMsgCallback(callback: IConversationMsgCallback) {
        // The callback is kept in the registry passed to the constructor, not in this service, and
        // unregisterMsgCallback removes it from that same registry.
        registry.registerMsgCallback(callback)
    }


    /**
     * 取消监听
     * @param callback 消息监听
     */
    override fun unregisterMsgCallback(callback: IConversationMsgCallback) {
        registry.unregisterMsgCallback(callback)
    }

    /**
     * 更新并重新发送文件消息
     * @param messageData 需要更新的消息
     */
    override fun updateMessageDone(messageData: ConversationMsgData) {
        JCCloudManager.getInstance().dispatchIm {
            // Rebuilds a file send from the stored message: isGroup becomes type 1 or 0, null file
            // and thumb URLs become empty strings, the extra JSON is converted to a map, and the
            // existing message id is passed along. A null serverUid or contentType throws at the
            // !! before anything is sent.
            val item = JCCloudManager.getInstance().mMessageChannel.sendFile(
                if (messageData.isGroup) 1 else 0, messageData.serverUid!!, messageData.contentType!!,
                messageData.fileUrl ?: "", messageData.thumbUrl ?: "", messageData.totalSize, messageData.duration,
                JCUtils.jsonToMap2(messageData.extra),
                messageData.id, messageData.atAll, messageData.atServerUidList
            )
            // Logs both the converted map and the raw extra string, so the two forms can be
            // compared.
            RKLogger.info("updateMessageDone: ${JCUtils.jsonToMap2(messageData.extra)} ${messageData.extra}")
            if (item != null) {
                // The returned item takes the original serverUid and, as its cookie, the original
                // message id before it is written back with updateMessage.
                item.serverUid = messageData.serverUid
                item.cookie = messageData.id
                cloudDatabase.updateMessage(item)
            } else {
                // sendFile 未返回消息项时，更新消息状态
                cloudDatabase.updateMessageState(messageData.id, 3)
            }

        }
    }

    /**
     * 更新消息的传输进度
     * @param messageData 需要更新的消息
     */
    override fun updateMessageProgress(messageData: ConversationMsgData) {
        JCCloudManager.getInstance().dispatchIm {
            // Stores the transferred and total sizes for the existing message id; no callback or
            // main-thread post follows.
            cloudDatabase.updateMessageProgress(messageData.id, messageData.tranferSize, messageData.totalSize)
        }
    }

    override fun resendMsg(id: Long) {
        // Makes the same wrapper call as resendMessage, on the caller's thread.
        JCMessageWrapper.resendMessage(id)
    }
}
