/*
 * Keeps a group's details and members, and indexes members by license in a map built only when
 * generateMembersMap is called.
 */
package com.qualerix.android.meeting.im.saas.bean

data class GroupInfoBean(
    var id: Long = 1,
    var groupId: String? = null,
    var companyId: String? = null,
    var groupName: String? = null,
    var groupIcon: String? = null,
    var groupState: Int = 1,
    var createdBy: String? = null,
    var modifiedBy: String? = null,
    var gmtCreated: String? = null,
    var gmtModified: String? = null,
    var subjectContent: String? = null,
    var subjectName: String? = null,
    var groupMembersInfoList: List<GroupMemberInfo> = emptyList()
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    val groupMembersMap: MutableMap<String, GroupMemberInfo> = mutableMapOf()
    fun generateMembersMap() {
        // An empty list leaves any earlier map entries in place.
        if (groupMembersInfoList.isNotEmpty()) {
            groupMembersMap.clear()
            groupMembersInfoList.forEach { item ->
                val license = item.license ?: return@forEach
                groupMembersMap[license] = item
            }
        }
    }

    override fun toString(): String {
        return "GroupInfoBean[id($groupId),name(${groupName}),members(${groupMembersInfoList.size})]"
    }
}
