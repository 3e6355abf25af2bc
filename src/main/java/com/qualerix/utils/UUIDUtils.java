/*
 * Returns a new random UUID as its hyphenated string.
 */
package com.qualerix.utils;

import java.util.UUID;

public class UUIDUtils {

    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }
}
