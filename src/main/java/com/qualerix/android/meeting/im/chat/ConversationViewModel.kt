/*
 * Backs a chat screen for one conversation. loadData resolves the conversation from a server uid,
 * marks it read, stores its id, and then fetches a batch of 30 messages. loadMore fetches further
 * batches, using the id of the first message of the previous batch as a cursor. Each batch is
 * published through messageLoadData, whose loadMore flag marks whether it came from the first load
 * or from paging. The send methods build their payload, as RKGson JSON or as file data, and
 * address it with the server uid stored by loadData, so loadData must run first.
 */
package com.qualerix.android.meeting.im.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.android.meeting.im.bean.Conversation
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.sdk.IRKConversation
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.im.wedget.RKQMUILinkify
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.logger.Logger
import com.qualerix.logger.RKLogger
import java.util.ArrayList

class ConversationViewModel : ViewModel() {
    companion object {
        private val TAG = ConversationViewModel::class.java.simpleName
    }
    /**
     * Holds a single MessageLoadData instance that loadMessages and loadMore mutate in place and
     * re-post. It starts non-null, so their apply blocks run.
     */
    val messageLoadData: MutableLiveData<MessageLoadData> = MutableLiveData(MessageLoadData())
    val conversation: MutableLiveData<Conversation> = MutableLiveData()
    /**
     * Set only after the conversation query succeeds, and 0 when that query returns no
     * conversation.
     */
    var mConversationId: Long? = null
    private var mServerUid: String? = null
    /**
     * Paging cursor: -1 before any load, then the id of the first message of the latest batch.
     * loadMore stops once it is zero or less.
     */
    private var lastMessageId: Long = -1
    /**
     * Resolved on first use, so the service lookup happens only when a load or send actually runs.
     */
    private val conversationManager: IRKConversation by lazy {
        RKServiceManager.getService(IRKConversation::class.java)
    }

    private val messageManager: IRKMessage by lazy {
        RKServiceManager.getService(IRKMessage::class.java)
    }

    fun loadData(serverUid: String?) {
        // A null or empty uid leaves all state untouched and starts no query.
        if (serverUid.isNullOrEmpty()) {
            return
        }
        mServerUid = serverUid
        conversationManager.queryConversationByServerUid(serverUid) { success, conversation ->
            if (success) {
                conversation?.let { this.conversation.postValue(it) }
                val conversationId: Long = conversation?.id ?: 0L
                messageManager.markRead(conversationId)
                mConversationId = conversationId
                RKLogger.info("$TAG:->queryConversationByServerUid conversationId=$conversationId")
                // Messages load only after the conversation query succeeds, so mConversationId is
                // already set when the first batch arrives.
                loadMessages(serverUid)
            } else {
                RKLogger.error("$TAG:->queryConversationByServerUid failed!")
            }
        }
    }

    private fun loadMessages(serverUid: String) {
        // -1 as the message id asks for the first page of 30.
        fetchMessages(serverUid, -1, 30) { success, queryMessages ->
            if (success) {
                val messages = ArrayList<ChatMessage>()
                messages.addAll(queryMessages)
                // An empty batch keeps the previous cursor. For example, a batch whose first
                // message has id 120 sets lastMessageId to 120, which loadMore passes next.
                messages.firstOrNull()?.let {
                    lastMessageId = it.id
                }
                // postValue hands the update to observers on the main thread, so this can run
                // inside the message callback.
                messageLoadData.value?.apply {
                    this.loadMore = false
                    this.messages = messages
                }.let {
                    messageLoadData.postValue(it)
                }
            } else {
                Logger.error("$TAG:fetchMessages (30) failed-> lastMessageId=$lastMessageId")
            }
        }
    }

    /**
     * 加载更多
     */
    fun loadMore() {
        if (mServerUid == null) {
            return
        }
        // Also blocks paging before the first load has set a cursor.
        if (lastMessageId <= 0) {
            Logger.info("$TAG:loadMore-> no more msg!")
            return
        }
        fetchMessages(mServerUid!!, lastMessageId, 30) { success, queryMessages ->
            if (success) {
                val messages = ArrayList<ChatMessage>()
                messages.addAll(queryMessages)
                messages.firstOrNull()?.let {
                    lastMessageId = it.id
                }
                // Flags the batch as a page, as opposed to the first load, which sets the flag to
                // false.
                messageLoadData.value?.apply {
                    this.loadMore = true
                    this.messages = messages
                }.let {
                    messageLoadData.postValue(it)
                    Logger.d("$TAG:loadMore-> last=$lastMessageId,size=${messages.size}")
                }
            } else {
                Logger.error("$TAG:fetchMessages (30) failed-> lastMessageId=$lastMessageId")
            }
        }
    }

    private fun fetchMessages(
        serverUid: String,
        dbMessageId: Long,
        count: Int,
        callback: (success: Boolean, queryMessages: List<ChatMessage>) -> Unit
    ) {
        messageManager.fetchMessages(serverUid, dbMessageId, count, callback)
    }

    fun sendTextMsg(text: String) {
        // 5 when the text contains a link, 0 for plain text
        val msg = QualerixChatMsg(
            if (RKQMUILinkify.hasLink(text)) {
                5
            } else {
                0
            }, text
        )
        val json = RKGson.toJson(msg)
        RKLogger.info("sendTextMsg $json")
        // Without a stored server uid, the message is serialized and logged but not sent.
        mServerUid?.let {
            messageManager.sendText(
                1, it, "Text",
                json, mapOf(), false, listOf()
            )
        }
    }

    fun sendFileMsg(
        contentType: String,
        filePath: String,
        thumbPath: String?,
        size: Int,
        duration: Int,
        width: Int,
        height: Int
    ) {
        // Only the dimensions go into extra; size and duration are passed as separate arguments.
        val extra = mutableMapOf<String, Any>()
        extra["width"] = width
        extra["height"] = height
        mServerUid?.let {
            // A null thumbPath is passed on as an empty string.
            messageManager.sendFile(
                1,
                it,
                contentType,
                filePath,
                thumbPath ?: "",
                size,
                duration,
                extra,
                0,
                false,
                listOf()
            )
        }
    }

    fun sendFileMsgAfterUpload(
        oriUrl: String?,
        thumbUrl: String?,
        localUrl: String?,
        localThumbUrl: String?
    ) {
        // Both remote URLs are required; if either is missing, nothing is sent.
        if (oriUrl == null || thumbUrl == null) {
            return
        }
        // 2: image message
        val json = RKGson.toJson(
            QualerixChatMsg(
                2,
                url = oriUrl,
                thumbUrl = thumbUrl,
                localUrl = localUrl,
                localThumbUrl = localThumbUrl
            )
        )
        // Unlike the other send methods, this one needs a stored server uid and throws
        // NullPointerException without it.
        messageManager.sendText(
            1, mServerUid!!, "Text", json, mapOf(), false, listOf()
        )
    }
}
