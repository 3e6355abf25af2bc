/*
 * Request to create a meeting under a licence. The resolution is the string "720" unless another
 * value is given.
 */
package com.qualerix.android.meeting.inter.saas

data class NewMeetingReq(
    var meetingId: String,
    var licence: String,
    var resolutionRatio: String = "720",
    var name: String
) : BaseReq() {

}
