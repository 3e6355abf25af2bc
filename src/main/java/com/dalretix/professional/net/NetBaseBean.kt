package com.dalretix.professional.net

import com.squareup.moshi.JsonClass

/**
 * The server's envelope; code 1 is success.
 */
@JsonClass(generateAdapter = true)
data class NetBaseBean<T>(
    val code: Int,
    val msg: String,
    val timestamp: Long,
    val uuid: String,
    val data: T?
) {
    fun isOk() = code == 1
}
