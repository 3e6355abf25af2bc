/*
 * True only for a non-null map holding at least one entry.
 */
package com.qualerix.utils;

import java.util.Map;

public class MapUtils {

    public static boolean isNotNullAndNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }
}
