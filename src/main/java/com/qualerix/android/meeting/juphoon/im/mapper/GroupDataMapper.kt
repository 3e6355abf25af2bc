/*
 * Converts group, group member and group search results from the Juphoon SDK types to the app's
 * models, and converts one member type back to the SDK. Functions with nullable return types pass
 * null through. The member and search mappers use checkNotNull instead, which throws
 * IllegalStateException on null input. mapToGroupSearchData combines mapToGroupData and
 * mapToGroupMemberData, so its group can come back null, and its member is mapped only when
 * present.
 */
package com.qualerix.android.meeting.juphoon.im.mapper

import com.juphoon.cloud.JCGroupMember
import com.juphoon.cloud.wrapper.JCGroupData
import com.juphoon.cloud.wrapper.JCGroupMemberData
import com.juphoon.cloud.wrapper.JCGroupSearchData
import com.qualerix.android.meeting.inter.im.model.GroupData
import com.qualerix.android.meeting.inter.im.model.GroupMember
import com.qualerix.android.meeting.inter.im.model.GroupMemberData
import com.qualerix.android.meeting.inter.im.model.GroupSearchData

/**
 * 群组数据映射工具（GroupData / GroupMemberData <-> JCGroup*）
 */
object GroupDataMapper {

    /**
     * 将 JCGroupData 映射为 GroupData
     */
    fun mapToGroupData(data: JCGroupData?): GroupData? {
        if (data == null) return null

        return GroupData().apply {
            id = data.id
            serverUid = data.serverUid
            name = data.name
            nickName = data.nickName
            icon = data.icon
            type = data.type
            // Custom properties are copied entry by entry into a new mutable map only when the
            // source map is non-null and non-empty. For a null or empty map, customProperties
            // keeps whatever value GroupData starts with.
            data.customProperties?.let { map ->
                if (map.isNotEmpty()) {
                    val javaMap = mutableMapOf<String, Any>()
                    map.forEach {
                        javaMap[it.key] = it.value
                    }
                    customProperties = javaMap
                }
            }
            tag = data.tag
            dnd = data.isDnd
            updateTime = data.updateTime
            activeTime = data.activeTime
        }
    }

    /**
     * 将 JCGroupData 映射为 GroupData（不含 updateTime / activeTime）
     */
    fun mapToJCGroupData(data: JCGroupData?): GroupData? {
        if (data == null) return null
        // Uses the nine-argument constructor and passes the SDK's customProperties map in as is,
        // even when it is empty. It does not set updateTime or activeTime.
        return GroupData(data.id, data.serverUid, data.name, data.nickName, data.icon, data.type, data.customProperties, data.tag, data.isDnd)
    }

    /**
     * 将 JCGroupMemberData 映射为 GroupMemberData
     */
    fun mapToGroupMemberData(data: JCGroupMemberData?): GroupMemberData {
        checkNotNull(data)
        return GroupMemberData().apply {
            id = data.id
            memberServerUid = data.memberServerUid
            userId = data.userId
            icon = data.icon
            displayName = data.displayName
            role = data.role
            status = data.status
            groupServerUid = data.groupServerUid
        }
    }

    /**
     * 将 GroupMember 映射为 JCGroupMember
     */
    fun mapToJCGroupMember(data: GroupMember?): JCGroupMember {
        checkNotNull(data)
        // The constructor arguments are positional: groupId, license, uid, displayName,
        // memberType, changeState. This direction reads the model's license, while
        // mapToGroupMember fills userId from the SDK member.
        return JCGroupMember(data.groupId, data.license, data.uid, data.displayName, data.memberType, data.changeState)
    }

    /**
     * 将 JCGroupMember 映射为 GroupMember
     */
    fun mapToGroupMember(data: JCGroupMember?): GroupMember {
        checkNotNull(data)
        return GroupMember().apply {
            groupId = data.groupId
            userId = data.userId
            uid = data.uid
            displayName = data.displayName
            memberType = data.memberType
            changeState = data.changeState
        }
    }

    /**
     * 将 JCGroupSearchData 映射为 GroupSearchData
     */
    fun mapToGroupSearchData(data: JCGroupSearchData?): GroupSearchData {
        checkNotNull(data)
        return GroupSearchData().apply {
            group = mapToGroupData(data.group)
            // The guard is needed because mapToGroupMemberData throws on null. Without a member,
            // the search result's member keeps its initial value.
            if (data.member != null) {
                member = mapToGroupMemberData(data.member)
            }
        }
    }
}
