/*
 * Pairs a meeting id with an int model; Moshi generates its adapter.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MeetingSave(
  val meetingId: String,
  val model: Int
)
