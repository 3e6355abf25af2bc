/*
 * Moshi-serialized holder of a single required brandName string.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Brand (
    val brandName: String
)
