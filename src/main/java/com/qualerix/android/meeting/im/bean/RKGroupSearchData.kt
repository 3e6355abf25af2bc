/*
 * Pairs an optional group with an optional member for a search entry.
 */
package com.qualerix.android.meeting.im.bean

class RKGroupSearchData(
    var group: RKGroupData? = null,
    var member: RKGroupMemberData? = null
)
