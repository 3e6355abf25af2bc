/*
 * Holds the access and refresh tokens with their type and expiry; the strings default to null and
 * createTime defaults to 0.
 */
package com.qualerix.android.meeting.inter.saas

data class RKAuthToken(var accessToken: String? = null,
                       var tokenType: String? = null,
                       var refreshToken: String? = null,
                       var expiresIn: String? = null,
                       var createTime: Long = 0
)
