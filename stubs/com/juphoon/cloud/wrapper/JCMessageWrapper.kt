// STAND-IN for the vendor IM SDK's wrapper layer (com.juphoon.cloud.wrapper): not the real SDK, no
// network; everything lives in memory in this process. Written from the app's calls only.
package com.juphoon.cloud.wrapper

import com.juphoon.cloud.wrapper.JCCloudManager.Companion.ERROR_INVALID_PARAM
import com.juphoon.cloud.wrapper.JCCloudManager.Companion.ERROR_NOT_FOUND
import com.juphoon.cloud.wrapper.JCCloudManager.Companion.ERROR_NOT_LOGGED_IN
import com.juphoon.cloud.wrapper.JCCloudManager.Companion.ERROR_NO_PERMISSION
import com.juphoon.cloud.wrapper.JCCloudManager.Companion.ERROR_NO_TRANSFER

/**
 * Sending and handling messages of the logged-in user. Sends go to the conversation for the server
 * uid (created when auto-create is on); they need a logged-in client and return null/false (or
 * call back with false) otherwise. Results also show as manager callback events: a send fires
 * onConversationMessageAdd then onConversationUpdate (plus onConversationAdd for a new
 * conversation). A group message sent (state ok) reaches the other members' clients logged in in
 * this process as received and unread (JCCloudDatabase.deliver), and theirs reach this one.
 */
object JCMessageWrapper {
    private val manager get() = JCCloudManager.getInstance()
    private val db get() = manager.mCloudDatabase

    /**
     * A text message, stored in state ok (2). Returns (a copy of) it, or null. [sender]: the client
     * that sends it, this device's unless another user's client in this process is named.
     */
    @JvmStatic
    fun sendText(
        type: Int, id: String, contentType: String, content: String, extraParams: Map<String, Any?>?,
        atAll: Boolean, atServerUidList: List<String>?, sender: JCCloudManager = manager,
    ): JCConversationMessageData? {
        val self = sender.self() ?: return null
        val db = sender.mCloudDatabase
        return db.locked {
            val conv = db.conversationForSend(type, id) ?: return@locked null
            db.addMessageLocked(conv, db.newOwnMessage(self, conv, contentType).apply {
                this.content = content; state = 2; extra = JCCloudManager.toJson(extraParams)
                isAtAll = atAll; this.atServerUidList = atServerUidList?.toList()
                serverMessageId = db.nextServerMessageId()
            })
        }
    }

    /**
     * A file message, stored in state transferring (1) with the local paths (an image's content
     * names them as the app's image message does: msgType 2, localUrl, localThumbUrl); then (posted) handed
     * to the manager callback's onPreDealFileTransfer. If that returns false there is nobody to
     * upload the file and it is marked failed (3). Returns (a copy of) it, or null.
     */
    @JvmStatic
    fun sendFile(
        type: Int, id: String, contentType: String, filePath: String, thumbPath: String, size: Int,
        duration: Int, extraParams: Map<String, Any?>?, expiredSeconds: Int, atAll: Boolean,
        atServerUidList: List<String>?,
    ): JCConversationMessageData? {
        val self = manager.self() ?: return null
        val msg = db.locked {
            val conv = db.conversationForSend(type, id) ?: return@locked null
            db.addMessageLocked(conv, db.newOwnMessage(self, conv, contentType).apply {
                this.filePath = filePath; this.thumbPath = thumbPath.ifEmpty { null }; totalSize = size
                if (contentType == CONTENT_TYPE_IMAGE) content = JCCloudManager.toJson(
                    mapOf("msgType" to 2, "localUrl" to filePath, "localThumbUrl" to this.thumbPath))
                this.duration = duration; fileExpire = expiredSeconds; state = 1
                extra = JCCloudManager.toJson(extraParams); isAtAll = atAll
                this.atServerUidList = atServerUidList?.toList()
            })
        } ?: return null
        preDeal(msg)
        return msg
    }

    /** Copies of the messages, sent by this user to each server uid. False when none was sent. */
    @JvmStatic
    fun forwordMessage(messageIdList: List<Long>, idList: List<String>): Boolean {
        val self = manager.self() ?: return false
        return db.locked {
            val originals = messageIdList.mapNotNull { db.storedMessage(it) }.sortedBy { it.timestamp }
            var sent = false
            for (target in idList) {
                val conv = db.conversationForSend(null, target) ?: continue
                originals.forEach { o ->
                    db.addMessageLocked(conv, forwarded(o, db.newOwnMessage(self, conv, o.contentType ?: "Text")))
                    sent = true
                }
            }
            sent
        }
    }

    /** One "MergeForward" message per server uid whose mergeForwardData holds [title] and copies of the messages. */
    @JvmStatic
    fun mergeForwordMessage(messageIdList: List<Long>, idList: List<String>, title: String): Boolean {
        val self = manager.self() ?: return false
        return db.locked {
            val originals = messageIdList.mapNotNull { db.storedMessage(it)?.copy() }.sortedBy { it.timestamp }
            if (originals.isEmpty()) return@locked false
            var sent = false
            for (target in idList) {
                val conv = db.conversationForSend(null, target) ?: continue
                db.addMessageLocked(conv, db.newOwnMessage(self, conv, CONTENT_TYPE_MERGE_FORWARD).apply {
                    content = title; state = 2; serverMessageId = db.nextServerMessageId()
                    mergeForwardData = JCMergeForwardData(title, originals)
                })
                sent = true
            }
            sent
        }
    }

    /**
     * Sends one of this user's messages again: a file message without a file URL goes back to
     * transferring and to onPreDealFileTransfer, anything else becomes ok (2). Not logged in: the
     * message is marked failed (3). Fires onConversationMessageUpdate.
     */
    @JvmStatic
    fun resendMessage(messageId: Long): Boolean {
        val self = manager.self()
        var toUpload: JCConversationMessageData? = null
        val ok = db.locked {
            val m = db.storedMessage(messageId) ?: return@locked false
            if (m.direction != 0) return@locked false
            when {
                self == null -> { m.state = 3; m.errorCode = ERROR_NOT_LOGGED_IN }
                m.filePath != null && m.fileUrl == null -> { m.state = 1; m.errorCode = 0; toUpload = m.copy() }
                else -> {
                    m.state = 2; m.errorCode = 0
                    if (m.serverMessageId <= 0) m.serverMessageId = db.nextServerMessageId()
                    m.serverTimestamp = db.now()
                    db.storedConversation(m.conversationId)?.let { db.deliver(it, m) }
                }
            }
            db.messageChanged(m)
            self != null
        }
        toUpload?.let { preDeal(it) }
        return ok
    }

    /** Marks the conversation read (unread 0), as JCCloudDatabase.markConversationRead. */
    @JvmStatic
    fun markRead(conversationId: Long): Boolean = db.markConversationRead(conversationId)

    /**
     * A text reply to message [messageId] in its conversation (replyMessageData quotes it; the
     * original's replyCount goes up). Callback (posted): (true, 0, new message id) or
     * (false, error, reason text).
     */
    @JvmStatic
    fun replyMessage(messageId: Long, content: String, callback: (Boolean, Int, Any) -> Unit) {
        val self = manager.self() ?: return fail(callback, ERROR_NOT_LOGGED_IN, "not logged in")
        val newId = db.locked {
            val o = db.storedMessage(messageId) ?: return@locked null
            val conv = db.storedConversation(o.conversationId) ?: return@locked null
            o.replyCount++
            db.messageChanged(o)
            db.addMessageLocked(conv, db.newOwnMessage(self, conv, CONTENT_TYPE_TEXT).apply {
                this.content = content; state = 2; serverMessageId = db.nextServerMessageId()
                origServerMessageId = o.serverMessageId
                replyMessageData = JCReplyMessageData(o.serverMessageId, o.displayName, o.content, o.contentType, o.fileUrl)
            }).id
        } ?: return fail(callback, ERROR_NOT_FOUND, "message $messageId not found")
        JCCloudManager.post { callback(true, 0, newId) }
    }

    /**
     * Draws back this user's message [messageId] of the conversation [id]: the message is deleted
     * (onConversationMessageDelete) and a "DrawBack" message with drawBackServerMessageId = its
     * server message id takes its place. Callback (posted): (true, 0, new message id) or
     * (false, error, reason text).
     */
    @JvmStatic
    fun drawBackMessages(type: Int, id: String, messageId: Long, callback: (Boolean, Int, Any) -> Unit) {
        val self = manager.self() ?: return fail(callback, ERROR_NOT_LOGGED_IN, "not logged in")
        var error = ERROR_NOT_FOUND
        val newId = db.locked {
            val conv = db.findConversation(id) ?: return@locked null
            val o = db.storedMessage(messageId)?.takeIf { it.conversationId == conv.id } ?: return@locked null
            if (o.direction != 0) { error = ERROR_NO_PERMISSION; return@locked null }
            db.deleteMessage(messageId)
            db.addMessageLocked(conv, db.newOwnMessage(self, conv, CONTENT_TYPE_DRAW_BACK).apply {
                state = 2; serverMessageId = db.nextServerMessageId(); drawBackServerMessageId = o.serverMessageId
            }).id
        } ?: return fail(callback, error, "message $messageId not in $id")
        JCCloudManager.post { callback(true, 0, newId) }
    }

    /**
     * Up to [count] messages of the conversation with server uid [id] older than message
     * [messageId] (<= 0 or unknown: from the newest), oldest first. Callback (posted):
     * (true, 0, List<JCConversationMessageData>) — empty when there is no such conversation — or
     * (false, error, null) when not logged in.
     */
    @JvmStatic
    fun fetchMessages(id: String, messageId: Long, count: Int, callback: (Boolean, Int, Any?) -> Unit) {
        if (manager.self() == null) {
            JCCloudManager.post { callback(false, ERROR_NOT_LOGGED_IN, null) }
            return
        }
        if (count <= 0) {
            JCCloudManager.post { callback(false, ERROR_INVALID_PARAM, null) }
            return
        }
        val list = db.locked {
            val conv = db.findConversation(id) ?: return@locked emptyList()
            val from = db.storedMessage(messageId)?.takeIf { it.conversationId == conv.id }?.timestamp ?: 0L
            db.queryMessages(conv.id, count, from, true)
        }
        JCCloudManager.post { callback(true, 0, list) }
    }

    const val CONTENT_TYPE_TEXT = "Text"
    const val CONTENT_TYPE_IMAGE = "Image"
    const val CONTENT_TYPE_MERGE_FORWARD = "MergeForward"
    const val CONTENT_TYPE_DRAW_BACK = "DrawBack"

    private fun forwarded(o: JCConversationMessageData, m: JCConversationMessageData) = m.apply {
        content = o.content; filePath = o.filePath; fileUrl = o.fileUrl; thumbPath = o.thumbPath
        thumbUrl = o.thumbUrl; totalSize = o.totalSize; tranferSize = o.totalSize; duration = o.duration
        extra = o.extra; mergeForwardData = o.mergeForwardData
        state = if (o.fileUrl == null && o.filePath != null) 3 else 2
        if (state == 3) errorCode = ERROR_NO_TRANSFER else serverMessageId = JCCloudManager.getInstance().mCloudDatabase.nextServerMessageId()
    }

    /** Posts the message to onPreDealFileTransfer; unhandled, it is marked failed. */
    private fun preDeal(msg: JCConversationMessageData) = JCCloudManager.post {
        val handled = manager.callback()?.onPreDealFileTransfer(msg) ?: false
        if (!handled) db.locked {
            db.storedMessage(msg.id)?.takeIf { it.state == 1 }?.let {
                it.state = 3; it.errorCode = ERROR_NO_TRANSFER; db.messageChanged(it)
            }
        }
    }

    private fun fail(callback: (Boolean, Int, Any) -> Unit, error: Int, reason: String) =
        JCCloudManager.post { callback(false, error, reason) }
}
