package com.qualerix.logger;

/**
 * The name the HTTP client and the chat package log through; every call goes to RKLogger.
 */
public class Logger {

    public static void d(String message, Object... args) {
        RKLogger.d(message, args);
    }

    public static void w(String message, Object... args) {
        RKLogger.w(message, args);
    }

    public static void e(String message, Object... args) {
        RKLogger.e(message, args);
    }

    public static void info(String message, Object... args) {
        RKLogger.info(message, args);
    }

    public static void error(String message, Object... args) {
        RKLogger.error(message, args);
    }
}
