/*
 * Holds login credentials plus four request fields that take fixed default values when not
 * supplied.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequest(
    val deviceUserName: String,
    val password: String,
    val companyIndex: String = "dalretix",
    val grantType: String = "companyUser",
    val appKey: String = "app",
    val loginApp: String = "expert"
)
