// STAND-IN for the vendor IM SDK's wrapper layer (com.juphoon.cloud.wrapper): not the real SDK, no
// network; everything lives in memory in this process. Written from the app's calls only.
package com.juphoon.cloud.wrapper

import com.juphoon.cloud.JCGroupMember
import com.juphoon.cloud.wrapper.JCCloudManager.Companion.ERROR_INVALID_PARAM
import com.juphoon.cloud.wrapper.JCCloudManager.Companion.ERROR_NOT_FOUND
import com.juphoon.cloud.wrapper.JCCloudManager.Companion.ERROR_NOT_LOGGED_IN
import com.juphoon.cloud.wrapper.JCCloudManager.Companion.ERROR_NO_PERMISSION
import org.json.JSONObject

/**
 * Group operations of the logged-in user on the in-memory store. Each changes the store, fires the
 * group events (onGroupAdd/Update/Delete, onGroupMember*) and then calls back, posted to the main
 * looper: (true, 0, the group's server uid) or (false, error code, reason text). The app's
 * callbacks take a non-null data argument, so failures carry the reason text instead of null.
 */
object JCGroupWrapper {
    const val ROLE_OWNER = 0
    const val ROLE_MANAGER = 1
    const val ROLE_MEMBER = 2

    private val manager get() = JCCloudManager.getInstance()
    private val db get() = manager.mCloudDatabase

    private class Failure(val code: Int, val reason: String) : Exception(reason)

    /**
     * Runs [op] under the store's lock for the logged-in user and the group [groupId] (must exist
     * and have the user as a member), then calls back.
     */
    private fun withGroup(
        groupId: String, callback: (Boolean, Int, Any) -> Unit,
        op: (self: JCCloudManager.Self, group: JCGroupData, myRole: Int) -> Any,
    ) {
        val result: Any = try {
            val self = manager.self() ?: throw Failure(ERROR_NOT_LOGGED_IN, "not logged in")
            db.locked {
                val g = db.storedGroup(groupId) ?: throw Failure(ERROR_NOT_FOUND, "group $groupId not found")
                val me = db.storedMembers(groupId)[self.serverUid]
                    ?: throw Failure(ERROR_NOT_FOUND, "not a member of $groupId")
                op(self, g, me.role)
            }
        } catch (f: Failure) {
            JCCloudManager.post { callback(false, f.code, f.reason) }
            return
        }
        JCCloudManager.post { callback(true, 0, result) }
    }

    private fun memberServerUid(m: JCGroupMember): String? =
        m.uid?.takeIf { it.isNotEmpty() } ?: m.userId?.takeIf { it.isNotEmpty() }?.let { JCCloudManager.serverUidOf(it) }

    private fun memberRole(m: JCGroupMember) = if (m.memberType == ROLE_MANAGER) ROLE_MANAGER else ROLE_MEMBER

    private fun addAll(groupId: String, list: List<JCGroupMember>) = list.forEach { m ->
        val uid = memberServerUid(m) ?: return@forEach
        db.putMember(groupId, uid, m.userId ?: uid.removePrefix("uid-"), m.displayName, memberRole(m))
    }

    /**
     * A new group (server uid "group-<uuid>") owned by the logged-in user, with [members] (server
     * uid = member uid, or "uid-" + userId; memberType 1 makes a manager), and its conversation
     * (type 1). Events: onGroupAdd, onGroupMemberAdd per member, onConversationAdd. Data: the
     * group's server uid.
     */
    @JvmStatic
    fun createGroup(
        members: List<JCGroupMember>, groupName: String?, type: Int, customProperties: Map<String, Any?>,
        callback: (Boolean, Int, Any) -> Unit,
    ) {
        val self = manager.self() ?: return JCCloudManager.post { callback(false, ERROR_NOT_LOGGED_IN, "not logged in") }
        if (members.none { memberServerUid(it) != null }) {
            return JCCloudManager.post { callback(false, ERROR_INVALID_PARAM, "no members") }
        }
        val name = groupName.orEmpty()
        val groupId = db.locked {
            @Suppress("UNCHECKED_CAST")
            val g = db.putGroup(name, type, customProperties.filterValues { it != null } as Map<String, Any>)
            val id = g.serverUid!!
            db.putMember(id, self.serverUid, self.userId, self.displayName, ROLE_OWNER)
            addAll(id, members)
            db.findConversation(id)?.let { db.updateConversationNameIfNeed(id, name) }
                ?: db.createConversation(1, id, name, g.activeTime)
            id
        }
        JCCloudManager.post { callback(true, 0, groupId) }
    }

    /** Adds the members not in the group yet (onGroupMemberAdd each, then onGroupUpdate). */
    @JvmStatic
    fun addMembers(groupId: String, members: List<JCGroupMember>, callback: (Boolean, Int, Any) -> Unit) =
        withGroup(groupId, callback) { _, g, _ ->
            addAll(groupId, members)
            db.groupChanged(g)
            groupId
        }

    /** Owner or manager only; removes those members (onGroupMemberDelete each, then onGroupUpdate). */
    @JvmStatic
    fun kickMembers(groupId: String, memberServerUids: List<String>, callback: (Boolean, Int, Any) -> Unit) =
        withGroup(groupId, callback) { self, g, role ->
            if (role == ROLE_MEMBER) throw Failure(ERROR_NO_PERMISSION, "only owner or manager may kick")
            memberServerUids.filter { it != self.serverUid }.forEach { db.removeMember(groupId, it) }
            db.groupChanged(g)
            groupId
        }

    /** Owner only; the group and its members go (onGroupDelete). The conversation stays. */
    @JvmStatic
    fun dissolve(groupId: String, callback: (Boolean, Int, Any) -> Unit) =
        withGroup(groupId, callback) { _, _, role ->
            if (role != ROLE_OWNER) throw Failure(ERROR_NO_PERMISSION, "only the owner may dissolve")
            db.removeGroup(groupId)
            groupId
        }

    /** The user leaves: the group is no longer in this user's store (onGroupDelete). */
    @JvmStatic
    fun leave(groupId: String, callback: (Boolean, Int, Any) -> Unit) =
        withGroup(groupId, callback) { self, _, _ ->
            db.removeMember(groupId, self.serverUid)
            db.removeGroup(groupId)
            groupId
        }

    /** Reports the stored group again (onGroupUpdate). */
    @JvmStatic
    fun refreshGroupInfo(groupId: String, callback: (Boolean, Int, Any) -> Unit) =
        withGroup(groupId, callback) { _, g, _ ->
            db.groupChanged(g)
            groupId
        }

    /** Merges [customProperties] into the group's (a null value removes the key); onGroupUpdate. */
    @JvmStatic
    fun setGroupCustomProperties(groupId: String, customProperties: Map<String, Any?>, callback: (Boolean, Int, Any) -> Unit) =
        withGroup(groupId, callback) { _, g, _ ->
            val merged = LinkedHashMap(g.customProperties ?: emptyMap())
            customProperties.forEach { (k, v) -> if (v == null) merged.remove(k) else merged[k] = v }
            g.customProperties = merged
            db.groupChanged(g)
            groupId
        }

    /** The user's own nick name for the group and tag (the map as JSON); onGroupUpdate. */
    @JvmStatic
    fun updateComment(groupId: String, nickName: String, tag: Map<String, Any?>, callback: (Boolean, Int, Any) -> Unit) =
        withGroup(groupId, callback) { _, g, _ ->
            g.nickName = nickName
            g.tag = JSONObject(tag.filterValues { it != null }).toString()
            db.groupChanged(g)
            groupId
        }

    /** Renames the group and its conversation (onGroupUpdate, onConversationUpdate). */
    @JvmStatic
    fun changeGroupName(groupId: String, groupName: String, callback: (Boolean, Int, Any) -> Unit) =
        withGroup(groupId, callback) { _, g, _ ->
            g.name = groupName
            db.groupChanged(g)
            db.updateConversationNameIfNeed(groupId, groupName)
            groupId
        }

    /** Reports every stored group again (onGroupUpdate each). Data: the list of their server uids. */
    @JvmStatic
    fun refreshGroups(callback: (Boolean, Int, Any) -> Unit) {
        manager.self() ?: return JCCloudManager.post { callback(false, ERROR_NOT_LOGGED_IN, "not logged in") }
        val ids = db.locked {
            db.queryGroups().mapNotNull { it.serverUid }.onEach { id -> db.storedGroup(id)?.let { db.groupChanged(it) } }
        }
        JCCloudManager.post { callback(true, 0, ids) }
    }
}
