/*
 * Serialises any object to JSON through one shared Gson instance.
 */
package com.qualerix.utils;

import com.google.gson.Gson;

public class JSONHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
