package com.qualerix.android.metting.libbase;

import android.app.Application;

import com.qualerix.utils.ContextUtil;

/**
 * Process-wide state of the meeting libraries.
 */
public class AppGlobals {

    public static Application getApplication() {
        return ContextUtil.getApplicationContext();
    }
}
