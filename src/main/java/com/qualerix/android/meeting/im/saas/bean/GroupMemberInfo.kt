package com.qualerix.android.meeting.im.saas.bean

/**
 * One member of an IM group as the SaaS server lists it (GET im/group/members, and each group's
 * groupMembersInfoList): the JSON keys are the property names. license is the member's IM
 * account, so message senders are matched to members by it (GroupInfoBean.groupMembersMap).
 *
 * Every property has a default, so Gson builds it through the no-argument constructor.
 */
data class GroupMemberInfo(
    var userId: String? = null,
    var license: String? = null,
    var realName: String? = null,
    var userIcon: String? = null,
    var jobName: String? = null
) {
    /**
     * Checked state of the member's row on the invite screen. Kept out of equals and hashCode, so
     * a member stays equal to itself while it is ticked and unticked, and transient, so Gson never
     * reads or writes it.
     */
    @Transient
    var isSelected: Boolean = false

    /**
     * The name to show for this member: realName, or the userId when the server has no real name,
     * or the license as the last resort; "" when all three are missing or blank.
     */
    fun displayName(): String {
        return realName?.takeIf { it.isNotBlank() }
            ?: userId?.takeIf { it.isNotBlank() }
            ?: license?.takeIf { it.isNotBlank() }
            ?: ""
    }
}
