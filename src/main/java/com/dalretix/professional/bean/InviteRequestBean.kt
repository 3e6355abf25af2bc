/*
 * Invite request whose fields all default to empty strings; meetingId and imId can be reassigned
 * afterwards.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InviteRequestBean(val carModule :String = "", val problem : String = "",
                             var meetingId : String = "",
                             var imId : String = "")
