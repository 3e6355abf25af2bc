/*
 * Keeps one shared Gson instance and exposes its JSON conversions as static calls for Java and
 * Kotlin callers.
 */
package com.qualerix.common.mobile.thirdparty

import com.google.gson.Gson
import java.lang.reflect.Type

object RKGson {
    private val gson = Gson()

    @JvmStatic
    fun toJson(src: Any): String = gson.toJson(src)

    @JvmStatic
    fun <T> fromJson(src: String?, typeOfT: Type): T = gson.fromJson(src, typeOfT)
}
