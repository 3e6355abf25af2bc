/*
 * Plain holder for one group's id, name and members, all nullable and null by default.
 */
package com.qualerix.android.meeting.inter.saas

import com.qualerix.android.meeting.inter.bean.UserInfo

data class RKGroupContact(
    var groupId: String? = null,
    var groupName: String? = null,
    var members: List<UserInfo>? = null
)
