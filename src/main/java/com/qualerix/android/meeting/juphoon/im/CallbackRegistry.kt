/*
 * Receives Juphoon cloud-manager and account events and fans them out to listeners the app
 * registers per category: conversations, messages, groups, client state and file transfer. Message
 * and group payloads are converted once per event through MessageDataMapper or GroupDataMapper,
 * and the same converted object goes to every listener. Listener lists are CopyOnWriteArrayList,
 * so each dispatch loop walks a snapshot and a listener may register or unregister from inside a
 * callback. File transfer keeps a single listener only. Most account query results are received
 * and dropped, and the server-UID result is only logged.
 */
package com.qualerix.android.meeting.juphoon.im

import com.juphoon.cloud.JCAccountCallback
import com.juphoon.cloud.JCAccountContact
import com.juphoon.cloud.JCAccountItem
import com.juphoon.cloud.wrapper.JCCloudManagerCallback
import com.juphoon.cloud.wrapper.JCConversationMessageData
import com.juphoon.cloud.wrapper.JCGroupData
import com.juphoon.cloud.wrapper.JCGroupMemberData
import com.qualerix.android.meeting.inter.im.callback.IConversationCallback
import com.qualerix.android.meeting.inter.im.callback.IConversationMsgCallback
import com.qualerix.android.meeting.inter.im.callback.IFileTransferCallback
import com.qualerix.android.meeting.inter.im.callback.IGroupCallback
import com.qualerix.android.meeting.inter.im.callback.IJCClientCallback
import com.qualerix.android.meeting.inter.im.model.ConversationMsgData
import com.qualerix.android.meeting.juphoon.im.mapper.GroupDataMapper
import com.qualerix.android.meeting.juphoon.im.mapper.MessageDataMapper
import com.qualerix.logger.Logger
import com.qualerix.logger.RKLogger
import java.util.concurrent.CopyOnWriteArrayList

class CallbackRegistry : JCCloudManagerCallback, JCAccountCallback {

    /**
     * Single slot, not a list: a later registration replaces the earlier one.
     */
    private var fileTransferCallback: IFileTransferCallback? = null
    /**
     * Copy-on-write so the forEach loops below can run while another thread or a listener changes
     * the list, without a ConcurrentModificationException.
     */
    private var conversationCallbackList: MutableList<IConversationCallback> =
        CopyOnWriteArrayList()

    /**
     * 注册消息及会话数据变化回调
     */
    private var conversationMsgCallbacks: MutableList<IConversationMsgCallback> =
        CopyOnWriteArrayList()

    /**
     * 注册群组数据变化回调
     */
    private var groupCallbacks: MutableList<IGroupCallback> = CopyOnWriteArrayList()

    /**
     * Login, logout, client-state and online-message events go to these listeners.
     */
    private var clientCallbacks: MutableList<IJCClientCallback> = CopyOnWriteArrayList()

    /**
     * Exposes the live list itself, not a copy, so callers see later registrations and can mutate
     * it directly.
     */
    val conversationCallbacks get() = conversationCallbackList

    /* -----------------------------------IM公共回调部分 ------------------------------------------*/
    fun registerConversationCallback(callback: IConversationCallback) {
        // The contains check keeps each listener at most once, so it is not notified twice for one
        // event.
        if (conversationCallbackList.contains(callback)) {
            return
        }
        conversationCallbackList.add(callback)
    }

    fun unregisterConversationCallback(callback: IConversationCallback) {
        // Unregistering a listener that was never added does nothing.
        if (!conversationCallbackList.contains(callback)) {
            return
        }
        conversationCallbackList.remove(callback)
    }

    override fun onConversationAdd(conversationID: Long) {
        // Skips dispatch at once when no conversation listener is registered.
        if (conversationCallbackList.isNullOrEmpty()) return
        conversationCallbackList.forEach {
            it?.onConversationAdd(conversationID)
        }
    }

    override fun onConversationUpdate(conversationID: Long) {
        if (conversationCallbackList.isNullOrEmpty()) return
        conversationCallbackList.forEach {
            it?.onConversationUpdate(conversationID)
        }
    }

    override fun onConversationDelete(conversationID: Long) {
        if (conversationCallbackList.isNullOrEmpty()) return
        conversationCallbackList.forEach {
            it?.onConversationDelete(conversationID)
        }
    }

    /* -----------------------------------消息及会话数据变化回调部分 ------------------------------------------*/
    fun registerMsgCallback(callbackConversation: IConversationMsgCallback) {
        // Same at-most-once rule as for conversation listeners.
        if (conversationMsgCallbacks.contains(callbackConversation)) return
        conversationMsgCallbacks.add(callbackConversation)
    }

    fun unregisterMsgCallback(callbackConversation: IConversationMsgCallback) {
        if (!conversationMsgCallbacks.contains(callbackConversation)) return
        conversationMsgCallbacks.remove(callbackConversation)
    }

    override fun onConversationMessageAdd(
        conversationID: Long,
        messageList: List<JCConversationMessageData>
    ) {
        // Returning before the mapping loop avoids converting messages that no listener would
        // receive.
        if (conversationMsgCallbacks.isNullOrEmpty()) return
        val msgDataList = mutableListOf<ConversationMsgData>()
        if (messageList.isNotEmpty()) {
            // Messages the mapper returns null for are dropped; for example three incoming
            // messages with one unmappable yield a two-item list.
            messageList.forEach {
                MessageDataMapper.mapToConversationMsgData(it)?.let { msgData ->
                    msgDataList.add(msgData)
                }
            }
        }
        // Listeners are called even when the mapped list is empty, such as an empty messageList or
        // all messages unmappable, and every listener gets the same list instance.
        conversationMsgCallbacks.forEach {
            if (it == null) return@forEach
            it.onConversationMessageAdd(conversationID, msgDataList)
        }
    }

    override fun onConversationMessageUpdate(
        conversationID: Long,
        message: JCConversationMessageData
    ) {
        if (conversationMsgCallbacks.isNullOrEmpty()) return
        // Mapped once outside the loop; if the mapper yields null, the check inside the loop skips
        // every listener, so the update reaches nobody.
        val msgData = MessageDataMapper.mapToConversationMsgData(message)
        conversationMsgCallbacks.forEach {
            if (it == null || msgData == null) return@forEach
            it.onConversationMessageUpdate(conversationID, msgData)
        }
    }

    override fun onConversationMessageDelete(
        conversationID: Long,
        message: JCConversationMessageData
    ) {
        if (conversationMsgCallbacks.isNullOrEmpty()) return
        // Same rule as for updates: a deleted message that cannot be mapped reaches no listener.
        val msgData = MessageDataMapper.mapToConversationMsgData(message)
        conversationMsgCallbacks.forEach {
            if (it == null || msgData == null) return@forEach
            it.onConversationMessageDelete(conversationID, msgData)
        }
    }

    /* -----------------------------------群组数据变化回调部分 ------------------------------------------*/
    fun registerGroupCallback(callback: IGroupCallback) {
        // At-most-once registration, as for the other listener lists.
        if (groupCallbacks.contains(callback)) return
        groupCallbacks.add(callback)
    }

    fun unregisterGroupCallback(callback: IGroupCallback) {
        if (!groupCallbacks.contains(callback)) return
        groupCallbacks.remove(callback)
    }

    override fun onGroupAdd(group: JCGroupData) {
        if (groupCallbacks.isNullOrEmpty()) return
        // The group payload is converted once; a null result suppresses delivery to all group
        // listeners.
        val groupData = GroupDataMapper.mapToGroupData(group)
        groupCallbacks.forEach {
            if (groupData == null || it == null) return@forEach
            it.onGroupAdd(groupData)
        }
    }

    override fun onGroupUpdate(group: JCGroupData) {
        if (groupCallbacks.isNullOrEmpty()) return
        val groupData = GroupDataMapper.mapToGroupData(group)
        groupCallbacks.forEach {
            if (groupData == null || it == null) return@forEach
            it.onGroupUpdate(groupData)
        }
    }

    override fun onGroupDelete(group: JCGroupData) {
        if (groupCallbacks.isNullOrEmpty()) return
        val groupData = GroupDataMapper.mapToGroupData(group)
        groupCallbacks.forEach {
            if (groupData == null || it == null) return@forEach
            it.onGroupDelete(groupData)
        }
    }

    override fun onGroupMemberAdd(groupMember: JCGroupMemberData) {
        if (groupCallbacks.isNullOrEmpty()) return
        // Unlike the group events above, member events pass the mapper's result on without a null
        // check.
        val groupMemberData = GroupDataMapper.mapToGroupMemberData(groupMember)
        groupCallbacks.forEach {
            if (it == null) return@forEach
            it.onGroupMemberAdd(groupMemberData)
        }
    }

    override fun onGroupMemberUpdate(groupMember: JCGroupMemberData) {
        if (groupCallbacks.isNullOrEmpty()) return
        val groupMemberData = GroupDataMapper.mapToGroupMemberData(groupMember)
        groupCallbacks.forEach {
            if (it == null) return@forEach
            it.onGroupMemberUpdate(groupMemberData)
        }
    }

    override fun onGroupMemberDelete(groupMember: JCGroupMemberData) {
        if (groupCallbacks.isNullOrEmpty()) return
        val groupMemberData = GroupDataMapper.mapToGroupMemberData(groupMember)
        groupCallbacks.forEach {
            if (it == null) return@forEach
            it.onGroupMemberDelete(groupMemberData)
        }
    }

    override fun onServerContactChange() {
        // Server contact changes are routed to the group listeners rather than to a list of their
        // own.
        if (groupCallbacks.isNullOrEmpty()) return
        groupCallbacks.forEach {
            if (it == null) return@forEach
            it.onServerContactChange()
        }
    }

    /* -----------------------------------文件传输部分------------------------------------------*/
    fun registerFileTransferCallback(callback: IFileTransferCallback) {
        fileTransferCallback = callback
    }

    fun unregisterFilerTransferCallback(callback: IFileTransferCallback) {
        // Clears the slot whatever callback is passed, even if it is not the one currently
        // registered.
        fileTransferCallback = null
    }

    /**
     * Decided by the single file-transfer listener: returns false when the message cannot be
     * mapped or no listener is set, and otherwise whatever that listener answers.
     */
    override fun onPreDealFileTransfer(message: JCConversationMessageData): Boolean {
        val msgData = MessageDataMapper.mapToConversationMsgData(message) ?: return false
        return fileTransferCallback?.onPreDealFileTransfer(msgData) ?: false
    }

    /* -----------------------------------客户端部分------------------------------------------*/
    fun registerClientCallback(callback: IJCClientCallback) {
        if (clientCallbacks.contains(callback)) return
        clientCallbacks.add(callback)
    }

    fun unregisterClientCallback(callback: IJCClientCallback) {
        if (!clientCallbacks.contains(callback)) return
        clientCallbacks.remove(callback)
    }

    override fun onLogin(result: Boolean, error: Int) {
        // The login result and error code are forwarded unchanged to each client listener.
        if (clientCallbacks.isNullOrEmpty()) return
        clientCallbacks.forEach {
            if (it == null) return@forEach
            it.onLogin(result, error)
        }
    }

    override fun onLogout(error: Int) {
        if (clientCallbacks.isNullOrEmpty()) return
        clientCallbacks.forEach {
            // Logged inside the loop, so the reason is written once per registered listener and
            // not at all when the list is empty.
            RKLogger.d("logout reason = $error")
            if (it == null) return@forEach
            it.onLogout(error)
        }
    }

    /**
     * Status and app status code are passed through without interpretation.
     */
    override fun onClientStateChange(status: Int, appStatusCode: Int) {
        if (clientCallbacks.isNullOrEmpty()) return
        clientCallbacks.forEach {
            if (it == null) return@forEach
            it.onClientStateChange(status, appStatusCode)
        }
    }

    /**
     * The send result for an online message id is forwarded as is, with no mapping.
     */
    override fun onOnlineMessageSendResult(id: Int, success: Boolean) {
        if (clientCallbacks.isNullOrEmpty()) return
        clientCallbacks.forEach {
            if (it == null) return@forEach
            it.onOnlineMessageSendResult(id, success)
        }
    }

    /**
     * Sender and raw content strings are forwarded exactly as received.
     */
    override fun onOnlineMessageReceive(from: String, content: String) {
        if (clientCallbacks.isNullOrEmpty()) return
        clientCallbacks.forEach {
            if (it == null) return@forEach
            it.onOnlineMessageReceive(from, content)
        }
    }

    /* -----------------------------------其他服务端响应部分------------------------------------------*/
    override fun onQueryServerUidResult(
        error: Int,
        result: Boolean,
        resultMap: MutableMap<String, String>?
    ) {
        // Only logged, at error level whatever the outcome; no listener receives this result.
        Logger.error("onQueryServerUidResult: error=$error,result=$result,resultMap=$resultMap")
    }

    /**
     * Contact changes from the account module are ignored here.
     */
    override fun onContactsChange(items: MutableList<JCAccountContact>?) {
    }

    override fun onDealContact(error: Int, result: Boolean, operationID: Int) {
    }

    /**
     * Like the other empty overrides, this result is received and discarded.
     */
    override fun onQueryUserIdResult(
        error: Int,
        result: Boolean,
        userIdMap: MutableMap<String, String>?
    ) {
    }

    override fun onQueryUserStatusResult(
        error: Int,
        result: Boolean,
        users: MutableList<JCAccountItem>?
    ) {
    }

    /**
     * Refresh results, including syncVersion and the sync flag, are discarded.
     */
    override fun onRefreshContacts(
        error: Int,
        result: Boolean,
        items: MutableList<JCAccountContact>?,
        syncVersion: Long,
        sync: Boolean
    ) {
    }

    /**
     * Do-not-disturb results are discarded as well.
     */
    override fun onSetContactDnd(error: Int, result: Boolean, operationID: Int) {
    }
}
