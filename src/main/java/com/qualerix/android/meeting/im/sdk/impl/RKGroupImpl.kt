/*
 * Bridges group-chat operations between the IM service's group manager and a SaaS HTTP helper,
 * turning their callback results into simpler success flags and mapped data. Member-change events
 * from the IM service arrive through the IGroupCallback methods and trigger a refetch of that
 * group's members. Group list results are cached in a concurrent map: fetchGroupChatList replaces
 * its contents and getGroupChatList exposes it. Adding members runs in a fixed order: IM
 * addMembers, then SaaS registration, then a notification message to the group. Dissolving runs
 * the SaaS step first and the IM step second, with suspendCancellableCoroutine wrapping the
 * callback APIs so each chain can be awaited.
 */
package com.qualerix.android.meeting.im.sdk.impl

import android.os.Handler
import android.os.Looper
import com.qualerix.android.meeting.im.bean.RKGroupData
import com.qualerix.android.meeting.im.bean.RKGroupSearchData
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.saas.RKIMSaasHelper
import com.qualerix.android.meeting.im.saas.bean.GroupInfoBean
import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo
import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.QueryCallback
import com.qualerix.android.meeting.inter.im.IGroup
import com.qualerix.android.meeting.inter.im.IMClient
import com.qualerix.android.meeting.inter.im.callback.IGroupCallback
import com.qualerix.android.meeting.inter.im.model.GroupData
import com.qualerix.android.meeting.inter.im.model.GroupMember
import com.qualerix.android.meeting.inter.im.model.GroupMemberData
import com.qualerix.android.meeting.inter.im.model.GroupSearchData
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.logger.Logger
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The instance registers itself with the group manager in init, so the same object both issues
 * group calls and receives member-change events.
 */
class RKGroupImpl : IRKGroup, IGroupCallback {
    /**
     * When the IM service provides no group manager, every call that goes through it does nothing;
     * addToGroup resumes with "" and dissolve with false, and other callbacks are never invoked.
     */
    private val groupManager: IGroup? by lazy {
        RKServiceManager.getService(IMClient::class.java).get(IGroup::class.java)
    }

    /**
     * Resolved on first use; only notifyGroupMemberAdd needs it.
     */
    private val messageManager: IRKMessage by lazy {
        RKServiceManager.getService(IRKMessage::class.java)
    }

    /**
     * fetchGroupMembers posts its results through this handler, so those callbacks run on the main
     * thread whatever thread the HTTP callback arrives on.
     */
    private val mMainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Keyed by groupId and concurrent because HTTP callbacks clear and refill it while callers may
     * hold the reference returned by getGroupChatList.
     */
    private val groupInfoMap = ConcurrentHashMap<String, GroupInfoBean>()
    /**
     * In notifyCooperation, status 1 selects MEETING_START and any other value selects
     * MEETING_END.
     */
    private val MEETING_START = "start"
    private val MEETING_END = "end"

    init {
        // Registration happens during construction, so the member-change handlers below start
        // receiving events as soon as the object exists.
        groupManager?.registerGroupCallback(this)
    }

    override fun onGroupMemberAdd(data: GroupMemberData) {
        // Events without a groupServerUid are ignored.
        data.groupServerUid?.let { onGroupMembersChanged(it) }
    }

    override fun onGroupMemberDelete(data: GroupMemberData) {
        data.groupServerUid?.let { onGroupMembersChanged(it) }
    }

    override fun onGroupMemberUpdate(data: GroupMemberData) {
        data.groupServerUid?.let { onGroupMembersChanged(it) }
    }

    private fun onGroupMembersChanged(groupId: String) {
        fetchGroupMembers(groupId, null)
    }

    override fun createGroup(
        members: List<GroupMember>,
        groupName: String,
        type: Int,
        customProperties: Map<String, Any>,
        block: (succ: Boolean, ecode: Int, data: Any?) -> Unit
    ) {
        // The call is passed straight through, and the result data given to block is not mapped.
        groupManager?.createGroup(members, groupName, type, customProperties, block)
    }

    override fun getGroupChatList(): Map<String, GroupInfoBean> {
        // Returns the live cache rather than a snapshot, so callers see later refreshes.
        return groupInfoMap
    }

    override fun fetchGroupChatList(
        userId: String,
        callback: ((succ: Boolean, chatGroupList: Map<String, GroupInfoBean>) -> Unit)?
    ) {
        RKIMSaasHelper.getGroupChatList(userId, object : HttpCallback<List<GroupInfoBean>>() {
            override fun onSucceed(data: List<GroupInfoBean>?) {
                // A null or empty response reports failure and leaves the cache unchanged, so an
                // earlier list survives. For example, a response of [] gives callback(false, {})
                // while previously cached groups remain.
                if (data.isNullOrEmpty()) {
                    callback?.invoke(false, emptyMap())
                } else {
                    // Clearing before refilling drops groups that are absent from the new
                    // response. Entries with a null groupId get their members map generated but
                    // are not cached.
                    groupInfoMap.clear()
                    data?.forEach {
                        it?.generateMembersMap()
                        it?.groupId?.let { groupId ->
                            groupInfoMap[groupId] = it
                        }
                    }
                    callback?.invoke(true, groupInfoMap)
                }
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                Logger.error("getGroupChatList:->ecode=${errorCode},emsg=${errorMsg}")
                // A failed request also leaves the cache untouched.
                callback?.invoke(false, emptyMap())
            }
        })
    }

    override fun fetchGroupMembers(
        groupId: String,
        callback: ((succ: Boolean, members: List<GroupMemberInfo>) -> Unit)?
    ) {
        RKIMSaasHelper.getGroupMembersInfo(
            groupId,
            object : HttpCallback<List<GroupMemberInfo>>() {
                override fun onSucceed(data: List<GroupMemberInfo>?) {
                    // A successful response with null data posts nothing, so the callback is not
                    // invoked in that case.
                    data?.let {
                        mMainHandler.post {
                            callback?.invoke(true, it)
                        }
                    }
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    mMainHandler.post {
                        callback?.invoke(false, emptyList())
                    }
                }
            })
    }

    override fun queryGroup(
        serverUid: String,
        callback: ((succ: Boolean, data: RKGroupData?) -> Unit)?
    ) {
        // Unlike fetchGroupMembers, results arrive on whatever thread the group manager calls back
        // on, and ecode is discarded.
        groupManager?.queryGroup(serverUid) { succ: Boolean, ecode: Int, data: GroupData? ->
            if (succ) {
                callback?.invoke(succ, RKGroupDataMapper.mapToRKGroupData(data))
            } else {
                callback?.invoke(succ, null)
            }
        }
    }

    override fun searchGroup(
        key: String,
        includeNickName: Boolean,
        callback: ((succ: Boolean, groups: List<RKGroupSearchData>) -> Unit)?
    ) {
        groupManager?.searchGroup(key, includeNickName, { succ: Boolean, ecode: Int, groups: List<GroupSearchData?>? ->
            if (succ) {
                val list = mutableListOf<RKGroupSearchData>()
                // A success with null or empty groups yields succ true with an empty list, which
                // lets callers tell "no matches" apart from failure.
                if (!groups.isNullOrEmpty()) {
                    groups.forEach {
                        list.add(RKGroupDataMapper.mapToRKGroupSearchData(it))
                    }
                }
                callback?.invoke(succ, list)
            } else {
                callback?.invoke(succ, emptyList())
            }
        })
    }

    override fun notifyCooperation(serverUid: String, meetingId: String, status: Int) {
        RKLogger.info("notifyCooperation $serverUid, $meetingId, $status")
        // The group is queried first only to confirm that it exists; its data is checked for null
        // and not used otherwise. Outcomes are only logged, because this method has no callback.
        queryGroup(serverUid) { succ, data ->
            if (succ && data != null) {
                RKIMSaasHelper.setMeetingStatus(
                    serverUid,
                    meetingId,
                    if (status == 1) MEETING_START else MEETING_END,
                    object : HttpCallback<Int>() {
                        override fun onSucceed(data: Int?) {
                            if (data == null) {
                                RKLogger.error("notifyCooperation failed")
                                return
                            }
                            // Only a server value of 1 counts as accepted.
                            if (data == 1) {
                                RKLogger.info("notifyCooperation success")
                            } else {
                                RKLogger.info("notifyCooperation failed")
                            }
                        }

                        override fun onFailed(errorCode: String?, errorMsg: String?) {
                            RKLogger.error("notifyCooperation failed $errorCode $errorMsg")
                        }
                    }
                )
            } else {
                RKLogger.info("notifyCooperation failed")
            }
        }
    }

    override fun queryMeeting(meetingId: String, callback: QueryCallback) {
        groupManager?.queryMeeting(meetingId, callback)
    }

    /**
     * Fetches the group's current members and invites only users whose license is not already
     * among them. For example, if the group holds licenses [a, b] and the invitees have [b, c],
     * only c is added.
     */
    override fun inviteMeetingMember2Group(id: String, members: List<UserInfo>) {
        RKIMSaasHelper.getGroupMembersInfo(
            id,
            object : HttpCallback<List<GroupMemberInfo>>() {
                override fun onSucceed(data: List<GroupMemberInfo>?) {
                    val glicenseList = data?.map { it.license }
                    val invitList = mutableListOf<GroupMember>()
                    RKGroupDataMapper.mapUserInfoToRKGroupMember(members).forEach {
                        // When data is null, glicenseList is null and the check is not true, so
                        // every invitee is kept.
                        if (glicenseList?.contains(it.license) != true) {
                            invitList.add(it)
                        }
                    }
                    if (invitList.isEmpty()) {
                        RKLogger.info("invite member is also in this chat group")
                        return
                    }
                    // Runs in a new IO scope that is not tied to any lifecycle, and the id that
                    // addToGroup returns is discarded.
                    CoroutineScope(Dispatchers.IO).launch {
                        addToGroup(id, invitList)
                    }
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.info("invite meeting members to group failed $errorCode $errorMsg")
                }
            }
        )
    }


    /**
     * Resumes with id only when all three steps succeed: IM addMembers, SaaS registration
     * returning 1, and the group notification. Any other path resumes with "".
     */
    override suspend fun addToGroup(
        id: String,
        memberList: List<GroupMember>
    ): String = suspendCancellableCoroutine {
        groupManager?.addMembers(
            id,
            memberList
        ) { succ, ecode, data ->
            RKLogger.info("invite member to chat group result: $succ $ecode, $data")
            if (succ) {
                addGroupWithSaas(
                    id,
                    memberList,
                    object : HttpCallback<Number>() {
                        override fun onSucceed(data: Number?) {
                            // Only a SaaS result equal to 1 moves on to sending the group
                            // notification.
                            if (data == 1) {
                                if (notifyGroupMemberAdd(id, memberList)) {
                                    it.resume(id)
                                } else {
                                    it.resume("")
                                }
                            } else it.resume("")
                        }

                        override fun onFailed(errorCode: String?, errorMsg: String?) {
                            Logger.error("RKIMSaasHelper:->addToGroup group failed ecode=${errorCode},emsg=${errorMsg}")
                            it.resume("")
                        }
                    }
                )
            } else it.resume("")

        } ?: it.resume("")
    }

    /**
     * Builds the notice text from the current user's realName (or "" when there is no self user),
     * a fixed phrase, the invitees' display names joined by commas, and a closing phrase.
     */
    private fun notifyGroupMemberAdd(
        groupId: String,
        memberList: List<GroupMember>?
    ): Boolean {
        val mine = RKIMSaasHelper.getSelfUser()
        val inviteds = memberList?.let {
            StringBuilder().apply {
                it.forEach { member ->
                    append(member.displayName).append(",")
                }
            }.apply { deleteCharAt(length - 1) }.toString()
        }
        val msgContent = StringBuilder(mine?.realName ?: "").append("邀请了").append(inviteds)
            .append("加入了群聊").toString()
        val customMsg = QualerixChatMsg(0, msgContent)
        // sent as a notification rather than a plain text message
        customMsg.msgType = -1

        // The message body is the JSON of customMsg, so receivers get the msgType of -1 together
        // with the text.
        messageManager.sendText(
            1,
            groupId,
            "Text",
            RKGson.toJson(customMsg),
            mapOf(),
            false,
            listOf()
        )
        return true
    }

    override fun registerGroupCallback(callback: IGroupCallback) {
        // Callbacks registered here get events directly from the group manager and do not pass
        // through this class's member-change handlers.
        groupManager?.registerGroupCallback(callback)
    }

    override fun unregisterGroupCallback(callback: IGroupCallback) {
        groupManager?.unregisterGroupCallback(callback)
    }

    /**
     * The license list puts the current user's id first, when there is one, followed by each
     * member's non-empty userId. For example, self u0 with members [u1, null] gives [u0, u1].
     */
    private fun addGroupWithSaas(
        groupId: String,
        groupMembers: List<GroupMember>,
        callback: HttpCallback<Number>
    ) {
        val user = RKIMSaasHelper.getSelfUser()
        val license = mutableListOf<String>().apply {
            user?.userId?.let { add(it) }
            groupMembers.filter { it.userId.isNullOrEmpty().not() }.forEach {
                add(it.userId!!)
            }
        }
        RKIMSaasHelper.addImGroupMembers(groupId, license, callback)
    }

    override fun dissolutionGroup(groupId: String, callback: (Boolean) -> Unit) {
        // The SaaS dissolution runs first, and only a result of 1 goes on to the IM dissolve. In
        // that case the callback runs on the IO coroutine's thread; every other outcome invokes it
        // directly on the HTTP callback's thread.
        RKIMSaasHelper.dissolutionGroup(groupId, object : HttpCallback<Any>() {
            override fun onSucceed(data: Any?) {
                if (data == 1) {
                    CoroutineScope(Dispatchers.IO).launch {
                        callback.invoke(dissolve(groupId))
                    }
                } else callback.invoke(false)
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                callback.invoke(false)
            }
        })
    }

    private suspend fun dissolve(id: String): Boolean {
        return suspendCancellableCoroutine {
            groupManager?.dissolve(id) { succ, ecode, data ->
                RKLogger.info("dissolve $id result:$succ, $ecode, $data")
                // The coroutine is resumed only while it is still active, so a cancelled caller is
                // not resumed with a result.
                if (it.isActive) it.resume(succ)
            } ?: it.resume(false)
        }
    }
}
