/*
 * Request body carrying a required meetingId string and an int model.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveRequest(val meetingId:String,val model:Int)
