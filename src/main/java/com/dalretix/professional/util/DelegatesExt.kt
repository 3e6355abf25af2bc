/*
 * Builds a Preference delegate from the given key and default value.
 */
package com.dalretix.professional.util

object DelegatesExt {
    fun <T> preference(key: String, default: T) = Preference(key, default)
}
