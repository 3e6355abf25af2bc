/*
 * Converts between maps and flat JSON object strings with org.json.
 */
package com.qualerix.android.meeting.im.util

import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject

object JsonUtil {
    fun mapToJson(map: Map<*, *>?): String {
        return if (map != null) {
            // A null map gives an empty string rather than "{}".
            JSONObject(map).toString()
        } else ""
    }

    fun jsonToMap(json: String?): Map<String, String> {
        // Null or empty input skips parsing and returns an empty map.
        if (!TextUtils.isEmpty(json)) {
            return try {
                val jsonObject = JSONObject(json)
                val map = HashMap<String, String>()
                val iterator: Iterator<String> = jsonObject.keys()
                var key: String? = null
                var value: String? = null
                while (iterator.hasNext()) {
                    key = iterator.next()
                    // optString stores every value as a string, so numbers and nested objects
                    // arrive in their text form.
                    value = jsonObject.optString(key)
                    map[key] = value
                }
                map
            } catch (e: JSONException) {
                e.printStackTrace()
                // Malformed text, or text that is not a JSON object, yields an empty map instead
                // of an exception.
                emptyMap()
            }
        }
        return emptyMap()
    }
}
