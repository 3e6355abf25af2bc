/*
 * Plain-function wrappers over Int's stringRes and color properties.
 */
package com.dalretix.professional.util

fun getStringRes(id: Int): String = id.stringRes

@JvmName("stringResOf")
fun Int.getStringRes(): String = stringRes

fun getColor(id: Int): Int = id.color
