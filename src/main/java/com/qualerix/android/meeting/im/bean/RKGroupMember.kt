/*
 * Holds one group member's identity and display data, with memberType limited by GroupMemberType.
 */
package com.qualerix.android.meeting.im.bean

data class RKGroupMember(
    var userId: String? = null,
    var license: String? = null,
    var displayName: String? = null,
    var userIcon: String? = null,
    @GroupMemberType var memberType: Int = 0
)
