package com.qualerix.android.meeting.inter.im.model

import java.io.Serializable

/**
 * @see GroupMember
 */
data class GroupMemberData(
    var id: Long = 0,
    var memberServerUid: String? = null,
    var userId: String? = null,
    var icon: String? = null,
    var displayName: String? = null,
    var role: Int = 0,
    var status: Int = 0,
    var groupServerUid: String? = null
): Serializable
