/*
 * Generic response envelope whose status code and timestamp are required; message, uuid and the
 * typed data are optional.
 */
package com.qualerix.android.meeting.inter.saas

data class BaseResp<T>(
    var code: Int,
    var msg: String? = null,
    var uuid: String? = null,
    var timestamp: Long,
    var data: T? = null
)
