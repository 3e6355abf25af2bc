/*
 * Mutable group member record; every field has a default, so it builds with no arguments.
 */
package com.qualerix.android.meeting.inter.im.model

data class GroupMember(
    var groupId: String? = null,
    var userId: String? = null,
    var license: String? = null,
    var uid: String? = null,
    var displayName: String? = null,
    var memberType: Int = 0,
    var changeState: Int = 0
)
