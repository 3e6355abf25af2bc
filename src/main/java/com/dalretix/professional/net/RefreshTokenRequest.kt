/*
 * Request body that supplies fixed defaults for grant type and app key.
 */
package com.dalretix.professional.net

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    val grantType: String = "refresh_token",
    val appKey: String = "app",
    val refreshToken: String
)
