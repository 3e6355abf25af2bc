/*
 * Moshi-serialized holder of three nullable strings: taskCode, meetingId, imId.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BindTaskRequest (
    var taskCode: String?,
    var meetingId: String?,
    var imId: String?
)
