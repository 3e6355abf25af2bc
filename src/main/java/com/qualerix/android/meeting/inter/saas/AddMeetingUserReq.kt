/*
 * Request body that adds the listed user ids to a meeting with a session status; the app key comes
 * from BaseReq.
 */
package com.qualerix.android.meeting.inter.saas

data class AddMeetingUserReq(
    var meetingId: String,
    var userIdList: List<String>,
    var sessionStatus: Int
) : BaseReq()
