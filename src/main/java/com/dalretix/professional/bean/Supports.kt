/*
 * Holds three required strings, name, url and title, for Moshi JSON.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Supports(
    val name: String,
    val url: String,
    val title:String
)
