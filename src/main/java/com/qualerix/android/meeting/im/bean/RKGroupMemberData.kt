/*
 * One group member, tied to its group by groupServerUid; data-class equality compares all eight
 * fields.
 */
package com.qualerix.android.meeting.im.bean

data class RKGroupMemberData constructor(
    var id: Long = 0,
    var memberServerUid: String? = null,
    var userId: String? = null,
    var icon: String? = null,
    var displayName: String? = null,
    var role: Int = 0,
    var status: Int = 0,
    var groupServerUid: String? = null
)
