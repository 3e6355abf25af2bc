/*
 * Request body with an optional meetingId and imId and a required operate string, of which RESTART
 * is one value.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OperateRequest(val meetingId: String?,val imId:String?, val operate: String) {
    companion object {
        const val RESTART = "restart"
    }
}
