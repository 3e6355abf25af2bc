/*
 * A property delegate that stores Int, Float, Long, Boolean or String values under a key in the
 * private preferences file "dalretix". Reads pick the getter from the runtime type of the default,
 * and writes pick the setter from the type of the new value. Any other type throws
 * IllegalArgumentException.
 */
package com.dalretix.professional.util

import android.content.Context
import com.dalretix.professional.CustomApplication
import kotlin.reflect.KProperty

class Preference<T>(private val key: String, private val default_: T) {
    /**
     * Lazy, so the application is looked up on first access instead of when the delegate is
     * created.
     */
    private val prefs by lazy {
        CustomApplication.instance().getSharedPreferences("dalretix", Context.MODE_PRIVATE)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>) = getSharedPreferences(key, default_)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = putSharedPreferences(key, value)

    /**
     * apply() commits the edit asynchronously, so a read right after the write may happen before
     * it reaches disk.
     */
    private fun putSharedPreferences(key: String, value: T): Unit = with(prefs.edit()) {
        when (value) {
            is Int -> putInt(key, value)
            is Float -> putFloat(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is String -> putString(key, value)
            else -> throw IllegalArgumentException("SharedPreference can't be save this type")
        }.apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getSharedPreferences(key: String, default_: T): T = with(prefs) {
        val req: Any? = when (default_) {
            is Int -> getInt(key, default_)
            is Float -> getFloat(key, default_)
            is Long -> getLong(key, default_)
            is Boolean -> getBoolean(key, default_)
            is String -> getString(key, default_)
            else -> throw IllegalArgumentException("SharedPreference can't be get this type")
        }
        // A String read that yields null fails here with a NullPointerException.
        return req!! as T
    }
}
