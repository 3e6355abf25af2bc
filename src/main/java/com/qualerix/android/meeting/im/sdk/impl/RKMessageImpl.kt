/*
 * Adapts the IM layer's IMessage service to the IRKMessage interface: send, delete, state and read
 * calls are forwarded unchanged, while query, search and fetch results are converted by
 * RKChatMsgDataMapper and given display names from the group member maps. Conversion drops any
 * item the mapper cannot turn into a result object, and the result code from the IM layer is never
 * passed on, only the success flag and the list. The class also registers itself as an
 * IConversationMsgCallback at construction and relays each add, delete or update notification to
 * its own listeners. When the IMessage service resolves to null, every call does nothing and no
 * callback is invoked.
 */
package com.qualerix.android.meeting.im.sdk.impl

import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.android.meeting.im.bean.RKMessageSearchData
import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.im.sdk.IRKMessageCallback
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.im.IMClient
import com.qualerix.android.meeting.inter.im.IMessage
import com.qualerix.android.meeting.inter.im.MessageState
import com.qualerix.android.meeting.inter.im.callback.IConversationMsgCallback
import com.qualerix.android.meeting.inter.im.model.ConversationMsgData
import com.qualerix.logger.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 消息管理实现类，通过 IMClient 获取的 IMessage 完成对应功能
 */
class RKMessageImpl : IRKMessage, IConversationMsgCallback {
    /**
     * Resolved on first access; if this is null every forwarding method below silently does
     * nothing and never invokes its callback.
     */
    private val messageManager: IMessage? by lazy {
        RKServiceManager.getService(IMClient::class.java).get(IMessage::class.java)
    }

    /**
     * Reading messageManager here forces the lazy lookup during construction and subscribes this
     * object, so the onConversationMessage* methods start receiving changes straight away.
     */
    init {
        messageManager?.registerMsgCallback(this)
    }

    /**
     * Lazy, so the group service is looked up only when a result first needs display names.
     */
    private val groupManager: IRKGroup by lazy {
        RKServiceManager.getService(IRKGroup::class.java)
    }

    override fun deleteMessage(messageId: Long) {
        messageManager?.deleteMessage(messageId)
    }

    override fun queryMessages(
        conversationId: Long,
        count: Int,
        lastTimestamp: Long,
        beforeTimestamp: Boolean,
        callback: ((Boolean, List<ChatMessage>) -> Unit)?
    ) {
        // The rstCode argument is dropped; callers only learn success or failure and the converted
        // list.
        messageManager?.queryMessages(
            conversationId,
            count,
            lastTimestamp,
            beforeTimestamp
        ) { success, rstCode, list ->
            if (success) {
                // Map keyed by serverUid whose values hold a groupMembersMap keyed by userId; it
                // is fetched even when the list turns out to be empty.
                val groups = groupManager.getGroupChatList()
                val newList = mutableListOf<ChatMessage>()
                if (!list.isNullOrEmpty()) {
                    for (item in list) {
                        // Unmappable items are skipped, so the result can be shorter than the
                        // input, e.g. five items with one null mapping give four messages.
                        val chatMessage = RKChatMsgDataMapper.mapToChatMessage(item) ?: continue
                        // Lookup keys come from the source item; when no group or member matches,
                        // the displayName set by the mapper is left as is.
                        groups[item.serverUid]?.groupMembersMap?.get(item.userId)?.apply {
                            chatMessage.displayName = this.displayName()
                        }
                        newList.add(chatMessage)
                    }
                }
                // On success an empty list means either no messages or none that could be
                // converted.
                callback?.invoke(success, newList)
            } else {
                // Failure always reports an empty list rather than null.
                callback?.invoke(success, emptyList())
            }
        }
    }

    override fun markRead(conversationId: Long) {
        messageManager?.markRead(conversationId)
    }

    override fun searchMessageConversationInfo(
        key: String,
        contentTypes: List<String>,
        callback: ((Boolean, List<RKMessageSearchData>) -> Unit)?
    ) {
        messageManager?.searchMessageConversationInfo(
            key,
            contentTypes,
            { success, rstCode, searchList ->
                if (success) {
                    val newList = mutableListOf<RKMessageSearchData>()
                    // The takeIf chain only runs the loop for a non-empty result, and a null
                    // searchList counts as empty.
                    searchList.orEmpty().isNotEmpty().takeIf { it }?.apply {
                        for (item in searchList.orEmpty()) {
                            val searchData =
                                RKChatMsgDataMapper.mapToRKMessageSearchData(item) ?: continue
                            newList.add(searchData)
                        }
                    }
                    // Search conversation entries get no display-name lookup, only mapping.
                    callback?.invoke(success, newList)
                } else {
                    callback?.invoke(success, emptyList())
                }
            })
    }

    override fun searchMessage(
        key: String,
        contentTypes: List<String>,
        conversationId: Long,
        callback: ((Boolean, List<ChatMessage>) -> Unit)?
    ) {
        messageManager?.searchMessage(
            key,
            contentTypes,
            conversationId
        ) { success, rstCode, msgList ->
            if (success) {
                val chatMsgList = mutableListOf<ChatMessage>()
                msgList.orEmpty().isNotEmpty().takeIf { it }?.apply {
                    // Unlike queryMessages, the group map is fetched only when there are results
                    // to enrich.
                    val groupMap = groupManager.getGroupChatList()
                    for (item in msgList.orEmpty()) {
                        val chatMessage = RKChatMsgDataMapper.mapToChatMessage(item) ?: continue
                        groupMap[item.serverUid]?.groupMembersMap?.get(item.userId)
                            ?.apply {
                                chatMessage.displayName = this.displayName()
                            }
                        chatMsgList.add(chatMessage)
                    }
                }
                callback?.invoke(success, chatMsgList)
            } else {
                callback?.invoke(success, emptyList())
            }
        }
    }

    //====================================== 注册通知接口 ===========================================

    private val msgCallbacks: MutableList<IRKMessageCallback> = CopyOnWriteArrayList()

    /**
     * The contains check keeps registration idempotent; the copy-on-write list lets listeners
     * register or unregister while a notification loop iterates its own snapshot.
     */
    override fun registerMsgCallback(callback: IRKMessageCallback) {
        if (msgCallbacks.contains(callback)) return
        msgCallbacks.add(callback)
    }

    override fun unregisterMsgCallback(callback: IRKMessageCallback) {
        // Removing a listener that was never registered is a no-op.
        if (!msgCallbacks.contains(callback)) return
        msgCallbacks.remove(callback)
    }

    //====================================== 注册通知接口 ===========================================

    override fun sendText(
        type: Int,
        id: String,
        contentType: String,
        content: String,
        extraParams: Map<String, Any>,
        atAll: Boolean,
        atServerUidList: List<String>
    ) {
        // Forwarded unchanged; nothing is returned to the caller here.
        messageManager?.sendText(
            type,
            id,
            contentType,
            content,
            extraParams,
            atAll,
            atServerUidList
        )
    }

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
        // All arguments, including the at-mention list and expiredSeconds, pass through untouched.
        messageManager?.sendFile(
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
     * state is expected to be one of the MessageState constants named by the annotation.
     */
    override fun updateMessageState(messageId: Long, @MessageState state: Int) {
        messageManager?.updateMessageState(messageId, state)
    }

    override fun updateMessageProgressDone(messageData: ConversationMsgData) {
        // Forwarded to updateMessageDone on the IM service.
        messageManager?.updateMessageDone(messageData)
    }

    override fun updateMessageProgress(messageData: ConversationMsgData) {
        messageManager?.updateMessageProgress(messageData)
    }

    override fun resendMsg(message: ChatMessage) {
        // Only the message id is passed on; the other fields of the ChatMessage are not used.
        messageManager?.resendMsg(message.id)
    }

    override fun fetchMessages(
        serverUid: String,
        messageId: Long,
        count: Int,
        callback: ((Boolean, List<ChatMessage>) -> Unit)?
    ) {
        // An empty serverUid is logged and the callback is never invoked, so a caller waiting on
        // it hears nothing.
        if (serverUid.isEmpty()) {
            Logger.error("fetchMessages:-> serverUid is empty");
            return
        }
        messageManager?.fetchMessages(serverUid, messageId, count) { success, rstCode, list ->
            if (success) {
                val newList = mutableListOf<ChatMessage>()
                if (!list.isNullOrEmpty()) {
                    // Fetched only when the list is non-empty; lookups below use the mapped
                    // message's serverUid and userId.
                    var groups = groupManager.getGroupChatList()
                    for (item in list) {
                        val chatMessage = RKChatMsgDataMapper.mapToChatMessage(item) ?: continue
                        groups[chatMessage.serverUid]?.groupMembersMap
                            ?.get(chatMessage.userId)?.apply {
                                chatMessage.displayName = this.displayName()
                            }
                        newList.add(chatMessage)
                    }
                }
                callback?.invoke(success, newList)
            } else {
                callback?.invoke(success, emptyList())
            }
        }
    }

    override fun onConversationMessageAdd(
        conversationId: Long,
        conversationMessageDataList: List<ConversationMsgData>
    ) {
        // Conversion happens before the listener check, so it runs even when nobody is registered.
        val chatMsgList = mutableListOf<ChatMessage>()
        conversationMessageDataList.isNotEmpty().takeIf { it }?.apply {
            val groupMap = groupManager.getGroupChatList()
            for (item in conversationMessageDataList) {
                val chatMessage = RKChatMsgDataMapper.mapToChatMessage(item) ?: continue
                groupMap[chatMessage.serverUid]?.groupMembersMap
                    ?.get(chatMessage.userId)?.apply {
                        chatMessage.displayName = this.displayName()
                    }
                chatMsgList.add(chatMessage)
            }
        }

        // With no listeners the converted list is discarded.
        if (msgCallbacks.isEmpty()) return

        // Every listener gets the same list instance, possibly empty if all items failed to map.
        msgCallbacks.forEach { callback ->
            callback.onConversationMessageAdd(conversationId, chatMsgList)
        }
    }

    override fun onConversationMessageDelete(
        conversationId: Long,
        conversationMessageData: ConversationMsgData
    ) {
        // Null when the mapper cannot convert the data; otherwise the display name is filled in
        // from the group member map when one matches.
        val chatMsg =
            RKChatMsgDataMapper.mapToChatMessage(conversationMessageData)?.also { rkChatMsg ->
                groupManager.getGroupChatList()[rkChatMsg.serverUid]?.apply {
                    groupMembersMap.get(rkChatMsg.userId)?.apply {
                        rkChatMsg.displayName = displayName()
                    }
                }
            }
        if (msgCallbacks.isEmpty()) return
        // return@forEach only skips the current iteration, so with a null chatMsg no listener is
        // notified but the loop still runs to the end.
        msgCallbacks.forEach { callback ->
            callback.onConversationMessageDelete(conversationId, chatMsg ?: return@forEach)
        }
    }

    override fun onConversationMessageUpdate(
        conversationId: Long,
        conversationMessageData: ConversationMsgData
    ) {
        // Same conversion and display-name enrichment as the delete path.
        val chatMsg =
            RKChatMsgDataMapper.mapToChatMessage(conversationMessageData)?.also { rkChatMsg ->
                groupManager.getGroupChatList()[rkChatMsg.serverUid]?.apply {
                    groupMembersMap.get(rkChatMsg.userId)?.apply {
                        rkChatMsg.displayName = displayName()
                    }
                }

            }
        if (msgCallbacks.isEmpty()) return
        // As with delete, a message that failed to map is reported to no listener.
        msgCallbacks.forEach { callback ->
            callback.onConversationMessageUpdate(conversationId, chatMsg ?: return@forEach)
        }
    }
}
