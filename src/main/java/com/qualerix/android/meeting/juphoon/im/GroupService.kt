/*
 * Implements IGroup by passing group operations to the Juphoon group API and to the local cloud
 * database. Calls that change groups go to JCGroupWrapper, and the wrapper's callback result is
 * passed to the caller's block unchanged. Query calls read cloudDatabase inside JCCloudManager's
 * dispatchIm and map the rows through GroupDataMapper. They then hand the result to
 * MainDispatcher, so block runs on the main looper, and they always report success true with code
 * 0. Group callback registration is kept in the shared CallbackRegistry, and meeting lookup is
 * delegated to JuphoonCall.
 */
package com.qualerix.android.meeting.juphoon.im

import com.juphoon.cloud.JCGroup
import com.juphoon.cloud.JCGroupMember
import com.juphoon.cloud.wrapper.JCCloudDatabase
import com.juphoon.cloud.wrapper.JCCloudManager
import com.juphoon.cloud.wrapper.JCGroupMemberData
import com.juphoon.cloud.wrapper.JCGroupWrapper
import com.qualerix.android.meeting.inter.call.QueryCallback
import com.qualerix.android.meeting.inter.im.IGroup
import com.qualerix.android.meeting.inter.im.callback.IGroupCallback
import com.qualerix.android.meeting.inter.im.model.GroupData
import com.qualerix.android.meeting.inter.im.model.GroupMember
import com.qualerix.android.meeting.inter.im.model.GroupMemberData
import com.qualerix.android.meeting.inter.im.model.GroupSearchData
import com.qualerix.android.meeting.juphoon.JuphoonCall
import com.qualerix.android.meeting.juphoon.im.mapper.GroupDataMapper

/**
 * Group service
 */
class GroupService(
    manager: JCCloudManager,
    private val registry: CallbackRegistry
) : IGroup {

    /**
     * Both manager fields are read lazily, on first use rather than at construction. The first
     * query reads manager.mCloudDatabase and keeps that reference for the life of this service.
     */
    private val cloudDatabase: JCCloudDatabase by lazy { manager.mCloudDatabase }
    private val jcGroup: JCGroup by lazy { manager.mGroup }

    override fun createGroup(
        members: List<GroupMember>,
        groupName: String?,
        type: Int,
        customProperties: Map<String, Any>,
        block: (Boolean, Int, Any?) -> Unit
    ) {
        // An empty member list returns here without calling block, so the caller gets no result at
        // all for that request.
        if (members.isEmpty()) {
            return
        }
        val mem = mutableListOf<JCGroupMember>()
        // Each GroupMember is converted one to one, in the caller's order, before the list is
        // handed to the wrapper.
        members.forEach { mem.add(GroupDataMapper.mapToJCGroupMember(it)) }
        // The wrapper's result triple is passed to block unchanged; its non-null errorData fits
        // block's nullable third parameter.
        JCGroupWrapper.createGroup(
            mem,
            groupName,
            type,
            customProperties
        ) { success: Boolean, errorCode: Int, errorData: Any ->
            block.invoke(success, errorCode, errorData)
        }

    }


    override fun dissolve(id: String, block: (Boolean, Int, Any?) -> Unit) {
        JCGroupWrapper.dissolve(id) { success: Boolean, errorCode: Int, errorData: Any ->
            block.invoke(success, errorCode, errorData)
        }
    }

    override fun addMembers(
        id: String,
        members: List<GroupMember>,
        block: (Boolean, Int, Any?) -> Unit
    ) {
        // As with createGroup, an empty list returns without invoking block.
        if (members.isEmpty()) {
            return
        }
        val jcMemberList = mutableListOf<JCGroupMember>()
        for (member in members) {
            if (member == null) {
                continue
            }
            jcMemberList.add(GroupDataMapper.mapToJCGroupMember(member))
        }
        JCGroupWrapper.addMembers(id, jcMemberList) { success: Boolean, errorCode: Int, errorData: Any ->
            block.invoke(success, errorCode, errorData)
        }
    }

    override fun kickMembers(
        id: String,
        memberServerUids: List<String>,
        block: (Boolean, Int, Any?) -> Unit
    ) {
        // Members are identified by server uid strings, so no mapping is needed; the list, even an
        // empty one, goes straight to the wrapper.
        JCGroupWrapper.kickMembers(id, memberServerUids) { success: Boolean, errorCode: Int, errorData: Any ->
            block.invoke(success, errorCode, errorData)
        }
    }

    override fun leave(id: String, block: (Boolean, Int, Any?) -> Unit) {
        JCGroupWrapper.leave(id) { success: Boolean, errorCode: Int, errorData: Any ->
            block.invoke(success, errorCode, errorData)
        }

    }

    override fun setGroupCustomProperties(
        id: String,
        customProperties: Map<String, Any>,
        block: (Boolean, Int, Any?) -> Unit
    ) {
        JCGroupWrapper.setGroupCustomProperties(id, customProperties) { success: Boolean, errorCode: Int, errorData: Any ->
            block.invoke(success, errorCode, errorData)
        }
    }

    override fun updateComment(
        id: String,
        nickName: String,
        tagMap: Map<String, Any>,
        block: (Boolean, Int, Any?) -> Unit
    ) {
        JCGroupWrapper.updateComment(
            id,
            nickName,
            tagMap
        ) { success: Boolean, errorCode: Int, errorData: Any ->
            block.invoke(success, errorCode, errorData)
        }
    }

    override fun changeGroupName(
        id: String,
        groupName: String,
        block: (Boolean, Int, Any?) -> Unit
    ) {
        JCGroupWrapper.changeGroupName(id, groupName) { success: Boolean, errorCode: Int, errorData: Any ->
            block.invoke(success, errorCode, errorData)
        }
    }

    override fun refreshGroupInfo(id: String, block: (Boolean, Int, Any?) -> Unit) {
        JCGroupWrapper.refreshGroupInfo(id) { success: Boolean, errorCode: Int, errorData: Any ->
            block.invoke(success, errorCode, errorData)
        }
    }

    override fun refreshGroups(block: (Boolean, Int, Any?) -> Unit) {
        JCGroupWrapper.refreshGroups { success: Boolean, errorCode: Int, errorData: Any ->
            block.invoke(success, errorCode, errorData)
        }
    }

    override fun queryGroup(id: String, block: (Boolean, Int, GroupData?) -> Unit) {
        // The database read runs inside the closure given to dispatchIm. The mapping and the block
        // call are then posted to the main looper, so block is invoked only from the main looper.
        JCCloudManager.getInstance().dispatchIm {
            val data = cloudDatabase.queryGroup(id)
            MainDispatcher.dispatchMain {
                // The raw lookup result, possibly null, is mapped here on the main looper, unlike
                // the list queries, which map before posting.
                val data = GroupDataMapper.mapToJCGroupData(data)
                // A missing group still reaches block, with success true, code 0 and null data.
                block?.invoke(true, 0, data)
            }
        }
    }

    override fun queryGroups(block: (Boolean, Int, List<GroupData>?) -> Unit) {
        JCCloudManager.getInstance().dispatchIm {
            // Rows are mapped inside dispatchIm, and only the finished list is posted to the main
            // looper.
            val list = cloudDatabase.queryGroups()
            val queryList = mutableListOf<GroupData>()
            // A null or empty database result still yields an empty list rather than null, so
            // block always receives a non-null list with success true.
            if (list?.isNotEmpty() == true) {
                for (data in list) {
                    // Rows that the mapper turns into null are dropped: for three rows where one
                    // maps to null, block gets a list of two.
                    val item = GroupDataMapper.mapToGroupData(data) ?: continue
                    queryList.add(item)
                }
            }
            MainDispatcher.dispatchMain {
                block?.invoke(
                    true,
                    0,
                    queryList
                )
            }
        }
    }

    override fun queryOwnedGroups(serverUid: String, block: (Boolean, Int, List<GroupData>?) -> Unit) {
        JCCloudManager.getInstance().dispatchIm {
            // This follows the same flow as queryGroups, but the database filters the rows to
            // groups owned by serverUid.
            val list = cloudDatabase.queryOwnedGroups(serverUid)
            val queryList = mutableListOf<GroupData>()
            if (list?.isNotEmpty() == true) {
                for (data in list) {
                    val item = GroupDataMapper.mapToGroupData(data) ?: continue
                    queryList.add(item)
                }
            }
            MainDispatcher.dispatchMain {
                block?.invoke(
                    true,
                    0,
                    queryList
                )
            }
        }
    }

    override fun queryJoinedGroups(serverUid: String, block: (Boolean, Int, List<GroupData>?) -> Unit) {
        JCCloudManager.getInstance().dispatchIm {
            // This follows the same flow again, filtered to the groups that serverUid has joined.
            val list = cloudDatabase.queryJoinedGroups(serverUid)
            val queryList = mutableListOf<GroupData>()
            if (list?.isNotEmpty() == true) {
                for (data in list) {
                    val item = GroupDataMapper.mapToGroupData(data) ?: continue
                    queryList.add(item)
                }
            }
            MainDispatcher.dispatchMain {
                block?.invoke(
                    true,
                    0,
                    queryList
                )
            }
        }
    }

    override fun queryGroupMember(
        id: String,
        memberServerUid: String,
        block: (Boolean, Int, GroupMemberData?) -> Unit
    ) {
        JCCloudManager.getInstance().dispatchIm {
            // The lookup is typed nullable, and a null result is still passed to the mapper.
            val data: JCGroupMemberData? =
                cloudDatabase.queryGroupMember(id, memberServerUid)
            MainDispatcher.dispatchMain {
                val member: GroupMemberData =
                    GroupDataMapper.mapToGroupMemberData(data)
                // Success stays true with code 0 whatever the lookup found, and block always gets
                // a non-null GroupMemberData.
                block?.invoke(true, 0, member)
            }
        }
    }

    override fun queryGroupMembers(id: String, block: (Boolean, Int, List<GroupMemberData>?) -> Unit) {
        JCCloudManager.getInstance().dispatchIm {
            val list =
                cloudDatabase.queryGroupMembers(id)
            val queryList = mutableListOf<GroupMemberData>()
            if (list?.isNotEmpty() == true) {
                for (data in list) {
                    // Unlike the group queries, this mapper returns a non-null value, so every
                    // database row yields one item and no rows are dropped.
                    val item: GroupMemberData =
                        GroupDataMapper.mapToGroupMemberData(data)
                    queryList.add(item)
                }
            }
            MainDispatcher.dispatchMain {
                block?.invoke(
                    true,
                    0,
                    queryList
                )
            }
        }

    }

    override fun searchGroup(
        key: String,
        includeNickName: Boolean,
        block: (Boolean, Int, List<GroupSearchData>?) -> Unit
    ) {
        JCCloudManager.getInstance().dispatchIm {
            // key and includeNickName go straight to the database search, and each hit is mapped
            // one to one into GroupSearchData.
            val list =
                cloudDatabase.searchGroup(key, includeNickName)
            val queryList = mutableListOf<GroupSearchData>()
            if (list?.isNotEmpty() == true) {
                for (data in list) {
                    val item: GroupSearchData =
                        GroupDataMapper.mapToGroupSearchData(data)
                    queryList.add(item)
                }
            }
            MainDispatcher.dispatchMain {
                block?.invoke(
                    true,
                    0,
                    queryList
                )
            }
        }

    }

    override fun registerGroupCallback(callback: IGroupCallback) {
        // Registration lives in the shared registry passed to the constructor, so callbacks
        // registered here are held there rather than in this service.
        registry.registerGroupCallback(callback)
    }

    override fun unregisterGroupCallback(callback: IGroupCallback) {
        registry.unregisterGroupCallback(callback)
    }

    override fun queryMeeting(meetingId: String, callback: QueryCallback) {
        // Meeting lookup does not use the group API; it goes to the JuphoonCall singleton, and
        // callback is passed through to it.
        JuphoonCall.getInstance().queryMeeting(meetingId, callback)
    }


}
