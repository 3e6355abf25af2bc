/*
 * Holds one user's profile for JSON; Moshi uses a matching adapter, and the nullable types here
 * decide which fields may be null or absent.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    var icon: String?,
    val deviceUserName: String,
    val realName: String,
    val fcompanyName: String,
    var phoneNumber: String,
    var shortNumber: String,
    var email: String,
    val brandList: List<Brand>,
    val brandName: String?,
    val postName: String,
    val carModuleList: List<CarModule>,
    val carModule: String?,
    var userStatus: Int
)
