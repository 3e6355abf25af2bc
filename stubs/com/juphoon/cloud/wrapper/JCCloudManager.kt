// STAND-IN for the vendor IM SDK's wrapper layer (com.juphoon.cloud.wrapper): not the real SDK, no
// network; everything lives in memory in this process. Written from the app's calls only.
package com.juphoon.cloud.wrapper

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.juphoon.cloud.JCAccountCallback
import com.juphoon.cloud.JCClient
import com.juphoon.cloud.JCClientCallback
import com.juphoon.cloud.JCGroup
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

/**
 * Entry point of the IM wrapper: owns the client, the in-memory [JCCloudDatabase] and the
 * services. The current IM user is the client's logged-in user (getState() == 3), whose server
 * uid is client.getServerUid(). Events go to the [JCCloudManagerCallback] on the main looper.
 * getInstance() is this device's; the constructor makes another user's, as on a second device in
 * this process. A group message one of them sends reaches the others (JCCloudDatabase.deliver).
 */
class JCCloudManager {
    /** Set by [initialize], cleared by [uninitialize]. */
    @Volatile
    var mClient: JCClient? = null
        private set

    /** Receives the account results (onQueryServerUidResult) of [mAccount]. */
    @Volatile
    var mAccountCallback: JCAccountCallback? = null

    val mCloudDatabase: JCCloudDatabase = JCCloudDatabase(this)
    val mAccount: JCCloudAccount = JCCloudAccount(this)
    val mMessageChannel: JCCloudMessageChannel = JCCloudMessageChannel(this)
    val mGroup: JCGroup by lazy { JCGroup(mClient) }

    @Volatile
    private var callback: JCCloudManagerCallback? = null

    @Volatile
    internal var autoCreateConversation = false
        private set

    private val operationIds = AtomicInteger(0)

    /**
     * Creates the client; its login/logout/state/online-message events are forwarded to the
     * manager callback. A client made by an earlier call is replaced. Returns true. At each login
     * the store first takes the conversations of the groups the cloud's server side made for the
     * user (JCServerGroups).
     */
    fun initialize(context: Context?, appKey: String, createParam: JCClient.CreateParam): Boolean {
        // The client already delivers these on the main looper; they are passed on as they come.
        mClient = JCClient(context, appKey, createParam, object : JCClientCallback {
            override fun onLogin(result: Boolean, reason: Int) {
                self()?.let { mCloudDatabase.takeServerGroups(it) }
                callback?.onLogin(result, reason)
            }
            override fun onLogout(reason: Int) { callback?.onLogout(reason) }
            override fun onClientStateChange(state: Int, oldState: Int) { callback?.onClientStateChange(state, oldState) }
            override fun onOnlineMessageSendResult(operationId: Int, result: Boolean) {
                callback?.onOnlineMessageSendResult(operationId, result)
            }
            override fun onOnlineMessageReceive(userId: String, content: String) {
                callback?.onOnlineMessageReceive(userId, content)
            }
        })
        clients.add(this)
        return true
    }

    fun setCloudManagerCallback(callback: JCCloudManagerCallback?) {
        this.callback = callback
    }

    /** When on, sending to a server uid that has no conversation yet creates it. */
    fun setAutoCreateConversation(autoCreate: Boolean) {
        autoCreateConversation = autoCreate
    }

    /** Drops the client and empties the in-memory store and pending operations. */
    fun uninitialize() {
        clients.remove(this)
        mClient = null
        mCloudDatabase.clear()
        JCOperationCacheDeal.getInstance().clear()
    }

    /** Runs [block] on the IM thread, which in this stand-in is the main looper (always posted). */
    fun dispatchIm(block: () -> Unit) = post(block)

    // ---- internals shared by the wrapper classes ----

    /** The logged-in user, or null when there is no client or it is not logged in (state != 3). */
    internal fun self(): Self? {
        val client = mClient ?: return null
        if (client.state != STATE_LOGINED) return null
        val serverUid = client.serverUid ?: return null
        return Self(serverUid, client.userId, client.displayName)
    }

    internal data class Self(val serverUid: String, val userId: String, val displayName: String)

    internal fun nextOperationId(): Int = operationIds.incrementAndGet()

    /** Posts an event for the manager callback (read when the event is delivered). */
    internal fun notify(event: (JCCloudManagerCallback) -> Unit) = post { callback?.let(event) }

    internal fun callback(): JCCloudManagerCallback? = callback

    companion object {
        const val STATE_LOGINED = 3

        /** Error codes of the stand-in's failures. */
        const val ERROR_NOT_LOGGED_IN = 1
        const val ERROR_NOT_FOUND = 2
        const val ERROR_NO_PERMISSION = 3
        const val ERROR_INVALID_PARAM = 4
        const val ERROR_NO_TRANSFER = 5

        /** Server uid of a user id, the rule the JCClient stand-in uses too. */
        internal const val SERVER_UID_PREFIX = "uid-"
        internal fun serverUidOf(userId: String) = SERVER_UID_PREFIX + userId

        private val shared by lazy { JCCloudManager() }

        /** The managers with a client (initialized, not uninitialized), this device's and others'. */
        private val clients = CopyOnWriteArraySet<JCCloudManager>()

        internal fun clients(): Collection<JCCloudManager> = clients

        @JvmStatic
        fun getInstance(): JCCloudManager = shared

        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        internal fun post(r: () -> Unit) {
            mainHandler.post(r)
        }

        internal fun toJson(map: Map<String, Any?>?): String? =
            map?.filterValues { it != null }?.takeIf { it.isNotEmpty() }?.let { JSONObject(it).toString() }
    }
}

/** mAccount: account queries. */
class JCCloudAccount internal constructor(private val manager: JCCloudManager) {
    /**
     * Looks up the server uid of each user id ("uid-" + userId). Returns the operation id, or -1
     * when not logged in. The map userId -> serverUid arrives (posted) through
     * mAccountCallback.onQueryServerUidResult(operationId, true, map) and through the callback
     * registered for the id with JCOperationCacheDeal.
     */
    fun queryServerUid(userIds: List<String>): Int {
        manager.self() ?: return -1
        val operationId = manager.nextOperationId()
        val result = LinkedHashMap<String, String>()
        userIds.filter { it.isNotEmpty() }.forEach { result[it] = JCCloudManager.serverUidOf(it) }
        JCCloudManager.post { manager.mAccountCallback?.onQueryServerUidResult(operationId, true, HashMap(result)) }
        JCOperationCacheDeal.getInstance().complete(operationId, true, 0, result)
        return operationId
    }
}

/** What mMessageChannel.sendFile sent; JCCloudDatabase.updateMessage(item) writes it to the message whose id is [cookie]. */
class JCMessageChannelItem internal constructor(
    val type: Int,
    val contentType: String,
    val fileUrl: String?,
    val thumbUrl: String?,
    val fileSize: Int,
    val duration: Int,
    val serverMessageId: Long,
    val serverTimestamp: Long,
) {
    var serverUid: String? = null
    var cookie: Long = 0L
    var state: Int = 2
}

/** mMessageChannel: sends a file message whose file is already uploaded (URLs known). */
class JCCloudMessageChannel internal constructor(private val manager: JCCloudManager) {
    /**
     * When [cookie] is the id of a stored message (the app's case: a file message it has just
     * uploaded) nothing is added: the returned item (state ok, URLs, a server message id) is meant
     * for JCCloudDatabase.updateMessage, and the message with these goes to the group's other
     * members (JCCloudDatabase.deliver). Otherwise a new file message in state ok is added to the
     * conversation for ([type], [serverUid]) as JCMessageWrapper.sendFile would (an image's content
     * names its URLs: msgType 2, url, thumbUrl), and the item's
     * cookie is its id. Null when not logged in or there is no conversation (auto-create off).
     */
    fun sendFile(
        type: Int, serverUid: String, contentType: String, fileUrl: String, thumbUrl: String,
        size: Int, duration: Int, extraParams: Map<String, Any?>?, cookie: Long,
        atAll: Boolean, atServerUidList: List<String>?,
    ): JCMessageChannelItem? {
        val self = manager.self() ?: return null
        val db = manager.mCloudDatabase
        return db.locked {
            val existing = db.storedMessage(cookie)
            val item = JCMessageChannelItem(type, contentType, fileUrl, thumbUrl, size, duration,
                existing?.serverMessageId?.takeIf { it > 0 } ?: db.nextServerMessageId(), db.now())
            item.serverUid = serverUid
            if (existing != null) {
                item.cookie = cookie
                db.storedConversation(existing.conversationId)?.let {
                    db.deliver(it, existing.copy(fileUrl = fileUrl, thumbUrl = thumbUrl, state = 2,
                        serverMessageId = item.serverMessageId, serverTimestamp = item.serverTimestamp))
                }
                return@locked item
            }
            val conv = db.conversationForSend(type, serverUid) ?: return@locked null
            val msg = db.newOwnMessage(self, conv, contentType).apply {
                this.fileUrl = fileUrl; this.thumbUrl = thumbUrl; totalSize = size; tranferSize = size
                if (contentType == JCMessageWrapper.CONTENT_TYPE_IMAGE) content = JCCloudManager.toJson(
                    mapOf("msgType" to 2, "url" to fileUrl, "thumbUrl" to thumbUrl.ifEmpty { null }))
                this.duration = duration; extra = JCCloudManager.toJson(extraParams); state = 2
                isAtAll = atAll; this.atServerUidList = atServerUidList?.toList()
                serverMessageId = item.serverMessageId; serverTimestamp = item.serverTimestamp
            }
            item.cookie = db.addMessageLocked(conv, msg).id
            item
        }
    }
}
