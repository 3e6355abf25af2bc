/*
 * Request for refreshing a token, carrying a grant type, a refresh token and a timestamp.
 */
package com.qualerix.android.meeting.inter.saas

import java.util.HashMap

data class RefreshTokenReq(
    var grantType: String,
    var refreshToken: String,
    var timestamp: Long
) : BaseReq() {
    /**
     * Builds a new HashMap on each call, holding the three fields plus the inherited appKey, with
     * the timestamp turned into text (for example, 42 becomes "42").
     */
    fun toMap(): MutableMap<String, String> {
        return HashMap<String, String>().apply {
            put("grantType", grantType)
            put("refreshToken", refreshToken)
            put("timestamp", timestamp.toString())
            put("appKey", appKey)
        }
    }
}
