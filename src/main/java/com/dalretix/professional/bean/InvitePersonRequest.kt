/*
 * Request body naming a meeting, a chat id and invited expert ids.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InvitePersonRequest(val meetingId: String?, val imId: String?,val expertIds: MutableList<String?>)
