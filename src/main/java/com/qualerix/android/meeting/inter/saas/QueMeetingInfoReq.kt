/*
 * Query request that identifies a meeting by id and also carries the app key from BaseReq.
 */
package com.qualerix.android.meeting.inter.saas

data class QueMeetingInfoReq(
    var id: String
) : BaseReq()
