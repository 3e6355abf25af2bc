package com.qualerix.android.meeting.im.sdk.impl

import com.qualerix.android.meeting.im.bean.GroupMemberType
import com.qualerix.android.meeting.im.bean.RKGroupData
import com.qualerix.android.meeting.im.bean.RKGroupMemberData
import com.qualerix.android.meeting.im.bean.RKGroupSearchData
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.im.model.GroupData
import com.qualerix.android.meeting.inter.im.model.GroupMember
import com.qualerix.android.meeting.inter.im.model.GroupMemberData
import com.qualerix.android.meeting.inter.im.model.GroupSearchData

// GroupData / GroupMemberData / GroupSearchData 为内部数据结构，对应对象 RKGroupData / RKGroupMemberData / RKGroupSearchData

object RKGroupDataMapper {

    /**
     * Field-by-field copy. A null input returns null.
     */
    fun mapToRKGroupData(data: GroupData?): RKGroupData? {
        return data?.let {
            RKGroupData(
                id = it.id,
                serverUid = it.serverUid,
                name = it.name,
                nickName = it.nickName,
                icon = it.icon,
                type = it.type,
                customProperties = it.customProperties,
                tag = it.tag,
                dnd = it.dnd,
                updateTime = it.updateTime,
                activeTime = it.activeTime
            )
        }
    }

    /**
     * Always returns an object, so a search result list keeps one entry per hit. A null input, or
     * a null group or member inside it, gives null fields rather than an exception.
     */
    fun mapToRKGroupSearchData(data: GroupSearchData?): RKGroupSearchData {
        return RKGroupSearchData(
            group = mapToRKGroupData(data?.group),
            member = mapToRKGroupMemberData(data?.member)
        )
    }

    private fun mapToRKGroupMemberData(data: GroupMemberData?): RKGroupMemberData? {
        return data?.let {
            RKGroupMemberData(
                id = it.id,
                memberServerUid = it.memberServerUid,
                userId = it.userId,
                icon = it.icon,
                displayName = it.displayName,
                role = it.role,
                status = it.status,
                groupServerUid = it.groupServerUid
            )
        }
    }

    /**
     * Turns meeting users into members to add to an IM group, in the same order. The license is
     * the member's IM account; the name shown in the group (and in the "invited ... to the group"
     * notice) is the real name, falling back to the user name and then the userId. They join as
     * ordinary members. groupId and uid stay null: the group is named by the add call and the IM
     * service finds each member's uid from the license.
     */
    fun mapUserInfoToRKGroupMember(members: List<UserInfo>): List<GroupMember> {
        return members.map {
            GroupMember(
                userId = it.userId,
                license = it.license,
                displayName = displayNameOf(it),
                memberType = GroupMemberType.MEMBER
            )
        }
    }

    private fun displayNameOf(user: UserInfo): String? {
        return user.realName?.takeIf { it.isNotBlank() }
            ?: user.userName?.takeIf { it.isNotBlank() }
            ?: user.userInfoName?.takeIf { it.isNotBlank() }
            ?: user.userId
    }
}
