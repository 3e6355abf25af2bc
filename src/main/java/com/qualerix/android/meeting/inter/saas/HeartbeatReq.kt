/*
 * Heartbeat request that carries only a licence string besides the inherited app key.
 */
package com.qualerix.android.meeting.inter.saas

data class HeartbeatReq(
    var licence: String
) : BaseReq()
