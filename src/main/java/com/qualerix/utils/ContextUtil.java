package com.qualerix.utils;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * The process's Application, found through the framework's ActivityThread, so no one has to hand
 * it in.
 */
public class ContextUtil {

    @SuppressLint("PrivateApi")
    public static Application getApplicationContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application in this process", e);
        }
    }
}
