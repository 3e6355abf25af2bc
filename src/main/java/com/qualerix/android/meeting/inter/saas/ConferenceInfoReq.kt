package com.qualerix.android.meeting.inter.saas

/**
 * Conference returned by the create and query meeting calls. Every field has a default, so Gson
 * can build it with no argument and a missing key stays null.
 */
data class ConferenceInfoReq(
    var id: String? = null,
    var meetingId: String? = null
)
