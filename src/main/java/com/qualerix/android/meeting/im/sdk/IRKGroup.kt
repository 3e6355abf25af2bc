/*
 * Declares the group operations: meeting lookup, group lookup and search, group lists, creation,
 * membership, dissolution, cooperation notices and group observers. Results arrive through several
 * styles: a QueryCallback, nullable success-flag lambdas, a non-null Boolean lambda, a
 * three-argument block for createGroup, a suspend return value and a synchronous map.
 */
package com.qualerix.android.meeting.im.sdk

import com.qualerix.android.meeting.im.bean.RKGroupData
import com.qualerix.android.meeting.im.bean.RKGroupSearchData
import com.qualerix.android.meeting.im.saas.bean.GroupInfoBean
import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.QueryCallback
import com.qualerix.android.meeting.inter.im.callback.IGroupCallback
import com.qualerix.android.meeting.inter.im.model.GroupMember

interface IRKGroup {

    // 根据 meeting id 查询meetingInfo
    fun queryMeeting(meetingId: String, callback: QueryCallback)

    /**
     * A nullable callback lets the caller ignore the result; the RKGroupData is null when none is
     * delivered.
     */
    fun queryGroup(serverUid: String, callback: ((Boolean, RKGroupData?) -> Unit)?)

    // 异步获取群列表
    fun fetchGroupChatList(userId: String, callback: ((Boolean, Map<String, GroupInfoBean>) -> Unit)?)

    // 搜索群聊
    fun searchGroup(key: String, includeNickName: Boolean, callback: ((Boolean, List<RKGroupSearchData>) -> Unit)?)

    // 同步获取群列表
    fun getGroupChatList(): Map<String, GroupInfoBean>

    // 创建群
    fun createGroup(
        members: List<GroupMember>,
        groupName: String,
        type:Int,
        customProperties: Map<String, Any>,
        block: Function3<Boolean, Int, Any?, Unit>
    )

    /**
     * Suspending, so it needs a coroutine; it returns a String instead of using a callback.
     */
    suspend fun addToGroup(id: String, memberList: List<GroupMember>): String

    // 解散群聊
    fun dissolutionGroup(groupId: String, callback: (Boolean) -> Unit)

    fun inviteMeetingMember2Group(id: String, members: List<UserInfo>)

    fun notifyCooperation(serverUid: String, meetingId: String, status: Int)


    fun fetchGroupMembers(serverUid: String, callback: ((Boolean, List<GroupMemberInfo>) -> Unit)?)

    /**
     * Pairs with unregisterGroupCallback, which should receive the same IGroupCallback instance.
     */
    fun registerGroupCallback(callback: IGroupCallback)

    fun unregisterGroupCallback(callback: IGroupCallback)
}
