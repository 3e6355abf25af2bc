/*
 * Holds one meeting member's five required string fields; Moshi generates its JSON adapter, and
 * Serializable permits Java serialization.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MeetingMember(
  val companyUserId: String,
  val licenseCode: String,
  val realName: String,
  val roleName: String,
  val icon: String
) : Serializable
