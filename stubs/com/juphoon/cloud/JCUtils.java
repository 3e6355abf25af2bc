/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class JCUtils {

    private JCUtils() {
    }

    /**
     * A JSON object as a map (numbers come back as Double, nested objects as maps). Null, empty or
     * anything that is not a JSON object gives an empty map.
     */
    public static Map<String, Object> jsonToMap2(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new HashMap<>();
        }
        try {
            Map<String, Object> map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
            return map != null ? map : new HashMap<>();
        } catch (JsonParseException e) {
            return new HashMap<>();
        }
    }
}
