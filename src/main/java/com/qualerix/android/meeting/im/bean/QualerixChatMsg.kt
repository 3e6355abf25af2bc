/*
 * Chat message payload: a QualerixMsgType code plus optional text, remote and local media URLs and
 * dimensions, built from JSON by the companion parser.
 */
package com.qualerix.android.meeting.im.bean

import com.qualerix.common.mobile.thirdparty.RKGson

class QualerixChatMsg(
    @QualerixMsgType var msgType: Int,
    var text: String? = null,
    var url: String? = null,
    var thumbUrl: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var localUrl :String? = null ,
    var localThumbUrl : String? = null
) {
    companion object {
        fun parseQualerixMsg(content: String?): QualerixChatMsg? {
            try {
                // Null content fails at !!; that and any parse exception yield null.
                val msg = RKGson.fromJson<QualerixChatMsg>(content!!, QualerixChatMsg::class.java)
                return msg
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
