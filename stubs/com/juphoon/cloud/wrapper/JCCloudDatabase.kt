// STAND-IN for the vendor IM SDK's wrapper layer (com.juphoon.cloud.wrapper): not the real SDK, no
// network; everything lives in memory in this process. Written from the app's calls only.
package com.juphoon.cloud.wrapper

import java.util.UUID

/**
 * The IM store, in memory: conversations, messages, groups and group members. Reads return copies.
 * Changes fire the manager callback's events (posted to the main looper). Thread-safe; none of
 * these calls needs a logged-in client. Ids of conversations and messages start at 1; "not found"
 * ids are -1. Each client (JCCloudManager) has its own; a group message its user sends reaches the
 * stores of the other members' clients ([deliver]).
 */
class JCCloudDatabase internal constructor(private val manager: JCCloudManager) {
    private val lock = Any()
    private val conversations = LinkedHashMap<Long, JCConversationData>()
    private val messages = LinkedHashMap<Long, JCConversationMessageData>()
    private val groups = LinkedHashMap<String, JCGroupData>()
    private val members = HashMap<String, LinkedHashMap<String, JCGroupMemberData>>()
    private var conversationIds = 0L
    private var messageIds = 0L
    private var serverMessageIds = 0L
    private var groupIds = 0L
    private var memberIds = 0L
    private var lastTimestamp = 0L

    // ---------------- conversations ----------------

    /** Id of the conversation with server uid [id], created (name, type, time) if there is none. */
    fun getOrCreateConversation(type: Int, id: String, name: String, lastActiveTime: Long): Long = locked {
        findConversation(id)?.id ?: createConversation(type, id, name, lastActiveTime).id
    }

    fun getConversation(id: String): Long = locked { findConversation(id)?.id ?: -1L }

    fun getConversationByMessageId(messageId: Long): Long = locked { messages[messageId]?.conversationId ?: -1L }

    fun queryConversation(conversationId: Long): JCConversationData? = locked { conversations[conversationId]?.copy() }

    fun queryConversationByServerUid(serverUid: String): JCConversationData? = locked { findConversation(serverUid)?.copy() }

    /** All conversations, priority ones first, then newest activity (sortTimestamp) first. */
    fun queryConversations(): List<JCConversationData> = locked {
        conversations.values.sortedWith(compareByDescending<JCConversationData> { it.isPriority }
            .thenByDescending { it.sortTimestamp }).map { it.copy() }
    }

    /** Sum of the conversations' unread counts; do-not-disturb ones only if [includeDndConversation]. */
    fun getToltalUnreadMessageCount(includeDndConversation: Boolean): Int = locked {
        conversations.values.filter { includeDndConversation || !it.isDnd }.sumOf { it.unread }
    }

    /** Removes the conversation and its messages. */
    fun deleteConversation(conversationId: Long): Boolean = locked {
        conversations.remove(conversationId) ?: return@locked false
        messages.values.removeAll { it.conversationId == conversationId }
        manager.notify { it.onConversationDelete(conversationId) }
        true
    }

    fun deleteAllConversations() = locked { conversations.keys.toList().forEach { deleteConversation(it) } }

    /**
     * Writes [data] over the stored conversation with its id (name, icon, flags, drafts, unread,
     * snippet...); id, type and server uid stay. False when there is none.
     */
    fun updateConversation(data: JCConversationData?): Boolean = locked {
        data ?: return@locked false
        val c = conversations[data.id] ?: return@locked false
        val keep = c.copy()
        val copy = data.copy().apply { id = keep.id; type = keep.type; serverUid = keep.serverUid }
        conversations[c.id] = copy
        conversationChanged(copy)
        true
    }

    fun updateConversationNameIfNeed(id: String, name: String): Boolean = locked {
        val c = findConversation(id) ?: return@locked false
        if (c.name == name) return@locked false
        c.name = name
        conversationChanged(c)
        true
    }

    fun updateConversationIconIfNeed(id: String, icon: String): Boolean = locked {
        val c = findConversation(id) ?: return@locked false
        if (c.icon == icon) return@locked false
        c.icon = icon
        conversationChanged(c)
        true
    }

    fun saveDraft(conversationId: Long, content: String, contentType: String, filePath: String): Boolean = locked {
        val c = conversations[conversationId] ?: return@locked false
        c.draftSnippetText = content; c.draftContentType = contentType; c.draftPreviewPath = filePath
        c.draftTimestamp = now()
        conversationChanged(c)
        true
    }

    fun clearDraft(conversationId: Long): Boolean = locked {
        val c = conversations[conversationId] ?: return@locked false
        c.draftSnippetText = null; c.draftContentType = null; c.draftPreviewPath = null; c.draftTimestamp = 0L
        conversationChanged(c)
        true
    }

    /** Sets unread (and @-unread) to 0 and marks the received messages read. */
    fun markConversationRead(conversationId: Long): Boolean = locked {
        val c = conversations[conversationId] ?: return@locked false
        messages.values.filter { it.conversationId == conversationId && it.direction == 1 }.forEach { it.read = 1 }
        if (c.unread == 0 && c.atUnreadCount == 0) return@locked true
        c.unread = 0; c.atUnreadCount = 0
        conversationChanged(c)
        true
    }

    // ---------------- groups ----------------

    fun queryGroup(id: String): JCGroupData? = locked { groups[id]?.copy() }

    fun queryGroups(): List<JCGroupData> = locked { groups.values.map { it.copy() } }

    /** Groups in which [serverUid] is the owner. */
    fun queryOwnedGroups(serverUid: String): List<JCGroupData> = locked {
        groups.values.filter { members[it.serverUid]?.get(serverUid)?.role == JCGroupWrapper.ROLE_OWNER }.map { it.copy() }
    }

    /** Groups in which [serverUid] is a member but not the owner. */
    fun queryJoinedGroups(serverUid: String): List<JCGroupData> = locked {
        groups.values.filter {
            val m = members[it.serverUid]?.get(serverUid)
            m != null && m.role != JCGroupWrapper.ROLE_OWNER
        }.map { it.copy() }
    }

    fun queryGroupMember(id: String, memberServerUid: String): JCGroupMemberData? =
        locked { members[id]?.get(memberServerUid)?.copy() }

    fun queryGroupMembers(id: String): List<JCGroupMemberData> =
        locked { members[id]?.values?.map { it.copy() } ?: emptyList() }

    /** One hit per group whose name holds [key] (member null). */
    fun searchGroup(key: String, includeNickName: Boolean): List<JCGroupSearchData> = locked {
        if (key.isEmpty()) return@locked emptyList()
        groups.values.filter { it.name.has(key) }.map { JCGroupSearchData(it.copy(), null) }
    }

    // ---------------- messages ----------------

    fun deleteMessage(messageId: Long): Boolean = locked {
        val m = messages.remove(messageId) ?: return@locked false
        manager.notify { it.onConversationMessageDelete(m.conversationId, m.copy()) }
        conversations[m.conversationId]?.let { c ->
            if (m.direction == 1 && m.read == 0 && c.unread > 0) c.unread--
            if (c.latestMessageId == messageId) setLatest(c, latestOf(c.id))
            conversationChanged(c)
        }
        true
    }

    fun deleteMessages(messageIdList: List<Long>) = locked { messageIdList.forEach { deleteMessage(it) } }

    fun deleteMessagesByConversationId(conversationId: Long) = locked {
        messages.values.filter { it.conversationId == conversationId }.map { it.id }.forEach { deleteMessage(it) }
    }

    /** state: 0 init, 1 transferring, 2 ok, 3 failed. */
    fun updateMessageState(messageId: Long, state: Int): Boolean = locked {
        val m = messages[messageId] ?: return@locked false
        m.state = state
        messageChanged(m)
        true
    }

    fun updateMessageProgress(messageId: Long, transferSize: Int, totalSize: Int): Boolean = locked {
        val m = messages[messageId] ?: return@locked false
        m.tranferSize = transferSize; m.totalSize = totalSize
        messageChanged(m)
        true
    }

    /** Writes what mMessageChannel.sendFile sent to the message with id item.cookie. */
    fun updateMessage(item: JCMessageChannelItem): Boolean = locked {
        val m = messages[item.cookie] ?: return@locked false
        m.state = item.state; m.fileUrl = item.fileUrl; m.thumbUrl = item.thumbUrl
        if (item.fileSize > 0) { m.totalSize = item.fileSize; m.tranferSize = item.fileSize }
        if (item.duration > 0) m.duration = item.duration
        m.serverMessageId = item.serverMessageId; m.serverTimestamp = item.serverTimestamp; m.errorCode = 0
        messageChanged(m)
        true
    }

    /**
     * Up to [count] messages of the conversation, oldest first: the newest ones before
     * [lastTimestamp] when [before] (lastTimestamp <= 0 means "from the newest"), else the oldest
     * ones after it.
     */
    fun queryMessages(conversationId: Long, count: Int, lastTimestamp: Long, before: Boolean): List<JCConversationMessageData> = locked {
        val all = messagesOf(conversationId)
        val page = if (before) {
            val limit = if (lastTimestamp <= 0) Long.MAX_VALUE else lastTimestamp
            all.filter { it.timestamp < limit }.takeLast(count.coerceAtLeast(0))
        } else {
            all.filter { it.timestamp > lastTimestamp }.take(count.coerceAtLeast(0))
        }
        page.map { it.copy() }
    }

    /**
     * Messages whose content contains [key], of one of [contentTypes] (empty = any),
     * in the conversation [conversationId] (<= 0 = all); newest first.
     */
    fun searchMessage(key: String, contentTypes: List<String>, conversationId: Long): List<JCConversationMessageData> = locked {
        matching(key, contentTypes).filter { conversationId <= 0 || it.conversationId == conversationId }
            .sortedByDescending { it.timestamp }.map { it.copy() }
    }

    /** Per conversation with matches (as in [searchMessage]): the newest match and the match count; newest first. */
    fun searchMessageConversationInfo(key: String, contentTypes: List<String>): List<JCConversationSearchData> = locked {
        matching(key, contentTypes).groupBy { it.conversationId }.mapNotNull { (cid, list) ->
            val c = conversations[cid] ?: return@mapNotNull null
            JCConversationSearchData(c.copy(), list.maxByOrNull { it.timestamp }!!.copy(), list.size.toLong())
        }.sortedByDescending { it.lastMessageData.timestamp }
    }

    // ---------------- internals (for the wrapper classes) ----------------

    internal fun <T> locked(block: () -> T): T = synchronized(lock, block)

    /** A strictly increasing wall-clock time, so messages keep their order when paged by time. */
    internal fun now(): Long = locked {
        lastTimestamp = maxOf(System.currentTimeMillis(), lastTimestamp + 1)
        lastTimestamp
    }

    internal fun nextServerMessageId(): Long = locked { ++serverMessageIds }

    internal fun clear() = locked {
        conversations.clear(); messages.clear(); groups.clear(); members.clear()
    }

    internal fun findConversation(serverUid: String): JCConversationData? =
        conversations.values.firstOrNull { it.serverUid == serverUid }

    internal fun createConversation(type: Int, serverUid: String, name: String?, time: Long): JCConversationData {
        val c = JCConversationData().apply {
            id = ++conversationIds; this.type = type; recipient = serverUid; this.serverUid = serverUid
            this.name = name; createTimestamp = if (time > 0) time else now(); sortTimestamp = createTimestamp
        }
        conversations[c.id] = c
        manager.notify { it.onConversationAdd(c.id) }
        return c
    }

    /**
     * The conversation to send to: the existing one for [serverUid], or (auto-create on) a new one
     * of [type] (null type: 1 if a group with that uid is known, else 0) named after the group.
     */
    internal fun conversationForSend(type: Int?, serverUid: String): JCConversationData? {
        findConversation(serverUid)?.let { return it }
        if (!manager.autoCreateConversation || serverUid.isEmpty()) return null
        val group = groups[serverUid]
        return createConversation(type ?: if (group != null) 1 else 0, serverUid, group?.name, 0L)
    }

    internal fun storedConversation(id: Long): JCConversationData? = conversations[id]

    internal fun storedMessage(id: Long): JCConversationMessageData? = messages[id]

    internal fun messagesOf(conversationId: Long): List<JCConversationMessageData> =
        messages.values.filter { it.conversationId == conversationId }.sortedBy { it.timestamp }

    /** A message from the logged-in user to [conv] (not stored yet). */
    internal fun newOwnMessage(self: JCCloudManager.Self, conv: JCConversationData, contentType: String) =
        JCConversationMessageData(
            conversationId = conv.id, direction = 0, userId = self.userId, displayName = self.displayName,
            isGroup = conv.type == 1, contentType = contentType, read = 1, uniqueId = UUID.randomUUID().toString(),
            serverUid = conv.serverUid, serverSenderUid = self.serverUid,
        )

    /**
     * Stores [msg] in [conv] (id, time), makes it the conversation's last message, counts it unread
     * when it is not from this user, fires onConversationMessageAdd and onConversationUpdate; this
     * user's message sent (state ok) goes to the group's other members ([deliver]).
     */
    internal fun addMessageLocked(conv: JCConversationData, msg: JCConversationMessageData): JCConversationMessageData {
        msg.id = ++messageIds
        msg.conversationId = conv.id
        if (msg.timestamp <= 0) msg.timestamp = now()
        if (msg.serverTimestamp <= 0 && msg.state == 2) msg.serverTimestamp = msg.timestamp
        messages[msg.id] = msg
        if (msg.direction == 1) {
            conv.unread++
            if (msg.isAtMe || msg.isAtAll) conv.atUnreadCount++
        }
        setLatest(conv, msg)
        val copy = msg.copy()
        manager.notify { it.onConversationMessageAdd(conv.id, listOf(copy)) }
        conversationChanged(conv)
        if (msg.state == 2) deliver(conv, msg)
        return copy
    }

    /**
     * As the IM service hands a group message to every other member of the group: this user's
     * message [msg] of the group conversation [conv] goes, posted, to each other client logged in in
     * this process whose user the group lists (in this store, in the cloud's [JCServerGroups] or in
     * that client's store), as an incoming unread message in its own store, with its own callbacks
     * (see [receive]).
     */
    internal fun deliver(conv: JCConversationData, msg: JCConversationMessageData) {
        val groupUid = conv.serverUid
        if (conv.type != 1 || msg.direction != 0 || groupUid.isNullOrEmpty()) return
        val sent = msg.copy()
        val name = conv.name
        JCCloudManager.post {
            val listed = locked { members[groupUid]?.keys?.toSet() ?: emptySet() } +
                JCServerGroups.membersOf(groupUid).map { JCCloudManager.serverUidOf(it) }
            JCCloudManager.clients().filter { it !== manager }.forEach { it.mCloudDatabase.receive(groupUid, name, listed, sent) }
        }
    }

    /**
     * [sent], from another client, when this client's user is a member of the group (in [listed],
     * from the sender's store and the cloud, or in this store): added to the group's conversation (made when there is
     * none, firing onConversationAdd) as received and unread, without the sender's local files.
     */
    private fun receive(groupUid: String, name: String?, listed: Set<String>, sent: JCConversationMessageData) {
        val self = manager.self() ?: return
        if (self.serverUid == sent.serverSenderUid) return
        locked {
            if (self.serverUid !in listed && members[groupUid]?.containsKey(self.serverUid) != true) return@locked
            val conv = findConversation(groupUid) ?: createConversation(1, groupUid, groups[groupUid]?.name ?: name, 0L)
            addMessageLocked(conv, sent.copy(id = 0L, direction = 1, read = 0, timestamp = 0L, filePath = null,
                thumbPath = null, isAtMe = sent.atServerUidList?.contains(self.serverUid) == true))
        }
    }

    /**
     * The groups the cloud's server side made that list [self]'s user ([JCServerGroups]) and their
     * conversations (type 1, named after the group), each made where the store has none. Their
     * members stay in the cloud ([deliver] reads them there).
     */
    internal fun takeServerGroups(self: JCCloudManager.Self) = locked {
        JCServerGroups.of(self.userId).forEach {
            groups[it.serverUid] ?: putGroup(it.name, 0, emptyMap(), it.serverUid)
            findConversation(it.serverUid) ?: createConversation(1, it.serverUid, it.name, 0L)
        }
    }

    /** Fires onConversationMessageUpdate, and onConversationUpdate when it is the last message. */
    internal fun messageChanged(m: JCConversationMessageData) {
        val copy = m.copy()
        manager.notify { it.onConversationMessageUpdate(copy.conversationId, copy) }
        conversations[m.conversationId]?.takeIf { it.latestMessageId == m.id }?.let { setLatest(it, m); conversationChanged(it) }
    }

    internal fun conversationChanged(c: JCConversationData) {
        val id = c.id
        manager.notify { it.onConversationUpdate(id) }
    }

    internal fun latestOf(conversationId: Long) = messagesOf(conversationId).lastOrNull()

    private fun setLatest(c: JCConversationData, m: JCConversationMessageData?) {
        c.latestMessageId = m?.id ?: 0L
        c.snippetText = m?.let { it.content ?: it.mergeForwardData?.title ?: "" }
        c.contentType = m?.contentType
        c.previewPath = m?.thumbPath
        c.serverSenderUid = m?.serverSenderUid
        c.senderDisplayName = m?.displayName
        if (m != null) c.sortTimestamp = maxOf(c.sortTimestamp, m.timestamp)
    }

    private fun matching(key: String, contentTypes: List<String>) =
        if (key.isEmpty()) emptyList()
        else messages.values.filter { it.content.has(key) && (contentTypes.isEmpty() || it.contentType in contentTypes) }

    private fun String?.has(key: String) = this != null && contains(key)

    // groups and members, used by JCGroupWrapper under the lock

    internal fun storedGroup(serverUid: String): JCGroupData? = groups[serverUid]

    /** A new group (firing onGroupAdd) with no members yet; [serverUid] new unless the cloud's server side gave one. */
    internal fun putGroup(name: String, type: Int, properties: Map<String, Any>, serverUid: String = "group-" + UUID.randomUUID()): JCGroupData {
        val time = now()
        val g = JCGroupData(id = ++groupIds, serverUid = serverUid, name = name, type = type,
            customProperties = properties, updateTime = time, activeTime = time)
        groups[g.serverUid!!] = g
        members[g.serverUid!!] = LinkedHashMap()
        manager.notify { it.onGroupAdd(g.copy()) }
        return g
    }

    internal fun removeGroup(serverUid: String): JCGroupData? {
        val g = groups.remove(serverUid) ?: return null
        members.remove(serverUid)
        val copy = g.copy()
        manager.notify { it.onGroupDelete(copy) }
        return g
    }

    internal fun groupChanged(g: JCGroupData) {
        g.updateTime = now()
        val copy = g.copy()
        manager.notify { it.onGroupUpdate(copy) }
    }

    internal fun storedMembers(groupServerUid: String): MutableMap<String, JCGroupMemberData> =
        members.getOrPut(groupServerUid) { LinkedHashMap() }

    internal fun putMember(groupServerUid: String, serverUid: String, userId: String?, displayName: String?, role: Int): JCGroupMemberData? {
        val map = storedMembers(groupServerUid)
        if (map.containsKey(serverUid)) return null
        val m = JCGroupMemberData(id = ++memberIds, memberServerUid = serverUid, userId = userId,
            displayName = displayName, role = role, groupServerUid = groupServerUid)
        map[serverUid] = m
        val copy = m.copy()
        manager.notify { it.onGroupMemberAdd(copy) }
        return m
    }

    internal fun removeMember(groupServerUid: String, serverUid: String): Boolean {
        val m = members[groupServerUid]?.remove(serverUid) ?: return false
        val copy = m.copy()
        manager.notify { it.onGroupMemberDelete(copy) }
        return true
    }
}
