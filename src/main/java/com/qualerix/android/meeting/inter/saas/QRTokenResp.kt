/*
 * Response holding a QR bind token with its type and token time; the type and token default to
 * empty strings.
 */
package com.qualerix.android.meeting.inter.saas

class QRTokenResp(
    var type: String = "",
    var bindToken: String = "",
    var tokenTime: Int
) {

}
