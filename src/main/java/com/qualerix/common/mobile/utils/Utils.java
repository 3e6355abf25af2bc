/*
 * Hands out the process's Application through ContextUtil.getApplicationContext.
 */
package com.qualerix.common.mobile.utils;

import android.app.Application;

import com.qualerix.utils.ContextUtil;

public class Utils {

    public static Application getApp() {
        return ContextUtil.getApplicationContext();
    }
}
