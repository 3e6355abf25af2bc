package com.qualerix.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text to and from Base64 on one line, as doodle messages travel.
 */
public class Base64Utils {

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
