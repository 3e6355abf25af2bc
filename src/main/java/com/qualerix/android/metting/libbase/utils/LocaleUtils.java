/*
 * Returns the app's primary locale, reading the first entry of the configuration's locale list on
 * API 24 and above, and the single locale field below.
 */
package com.qualerix.android.metting.libbase.utils;

import android.os.Build;

import com.qualerix.utils.ContextUtil;

import java.util.Locale;

public class LocaleUtils {

    public static Locale getCurrentLocale() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return ContextUtil.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
        }
        else {
            return ContextUtil.getApplicationContext().getResources().getConfiguration().locale;
        }
    }
}
