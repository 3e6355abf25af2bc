/*
 * Moshi-serialized holder of a single required carModule string.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CarModule (
    val carModule: String
)
