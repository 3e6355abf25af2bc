/*
 * Declares group management: refreshing, creating, dissolving, leaving and renaming groups,
 * changing membership, setting custom properties and comments, plus queries and search. Every
 * method except queryMeeting and the two registration methods reports through an
 * OperationValueBlock. Mutations receive an Any? payload, while queries receive typed, nullable
 * objects or lists. Groups are addressed by string id. Existing members are addressed by server
 * uid, while new members are passed as GroupMember objects. IGroupCallback listeners are added and
 * removed through registerGroupCallback and unregisterGroupCallback.
 */
package com.qualerix.android.meeting.inter.im

import com.qualerix.android.meeting.inter.call.QueryCallback
import com.qualerix.android.meeting.inter.im.callback.IGroupCallback
import com.qualerix.android.meeting.inter.im.model.GroupData
import com.qualerix.android.meeting.inter.im.model.GroupMember
import com.qualerix.android.meeting.inter.im.model.GroupMemberData
import com.qualerix.android.meeting.inter.im.model.GroupSearchData

interface IGroup {
    fun refreshGroups(block: OperationValueBlock<Any?>)
    fun refreshGroupInfo(id: String, block: OperationValueBlock<Any?>)
    /**
     * groupName is nullable and type is a plain Int with no annotation restricting its values.
     * customProperties is an untyped map whose values may be of any type.
     */
    fun createGroup(
        members: List<GroupMember>,
        groupName: String?,
        type: Int,
        customProperties: Map<String, Any>,
        block: OperationValueBlock<Any?>,
    )

    fun dissolve(id: String, block: OperationValueBlock<Any?>)
    fun leave(id: String, block: OperationValueBlock<Any?>)
    fun changeGroupName(id: String, groupName: String, block: OperationValueBlock<Any?>)
    fun addMembers(id: String, members: List<GroupMember>, block: OperationValueBlock<Any?>)
    /**
     * Members are removed by server uid rather than by the GroupMember objects that addMembers
     * takes.
     */
    fun kickMembers(id: String, memberServerUids: List<String>, block: OperationValueBlock<Any?>)
    fun queryGroups(block: OperationValueBlock<List<GroupData>?>)
    fun queryOwnedGroups(serverUid: String, block: OperationValueBlock<List<GroupData>?>)
    fun queryJoinedGroups(serverUid: String, block: OperationValueBlock<List<GroupData>?>)
    fun queryGroup(id: String, block: OperationValueBlock<GroupData?>)
    fun queryGroupMembers(id: String, block: OperationValueBlock<List<GroupMemberData>?>)
    fun queryGroupMember(id: String, memberServerUid: String, block: OperationValueBlock<GroupMemberData?>)
    fun searchGroup(key: String, includeNickName: Boolean, block: OperationValueBlock<List<GroupSearchData>?>)
    fun setGroupCustomProperties(id: String, customProperties: Map<String, Any>, block: OperationValueBlock<Any?>)
    fun updateComment(id: String, nickName: String, tagMap: Map<String, Any>, block: OperationValueBlock<Any?>)
    /**
     * Unlike every other query here, this takes a meeting id and answers through QueryCallback
     * with a success flag and a member count, not through a block.
     */
    fun queryMeeting(meetingId: String, callback: QueryCallback)
    fun registerGroupCallback(callback: IGroupCallback)
    fun unregisterGroupCallback(callback: IGroupCallback)
}
