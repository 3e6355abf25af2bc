/*
 * Request body holding a mutable list of user id strings.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChooseRequest(
    val userIds: MutableList<String>
)
