/*
 * Static helpers that read one key from a properties file, read an Android system property by
 * reflection, and store or read string, long, int and float values in the global settings table.
 * Every method catches its own exceptions, prints the stack trace and returns a fallback instead
 * of throwing: null for strings, zero for numbers and false from the save methods. The methods
 * share no state, so they can be called in any order.
 */
package com.qualerix.glass.channelsdk.util;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class PropertiesUtil {

    private static final String TAG = PropertiesUtil.class.getSimpleName();

    /**
     * Parses the whole file again on each call. A missing file returns null without reading, and
     * an absent key also yields null. After an IOException the lookup still runs on whatever the
     * Properties object holds.
     */
    public static String loadConfig(String config_path, String KEY) {
        Properties config = new Properties();
        File file = new File(config_path);
        if (!file.exists()) {
            Log.v(TAG, "---- " + config_path + " didn't exist ----");
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            config.load(in);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Log.v(TAG, "---- KEY " + KEY + " : " + config.getProperty(KEY) + " ----");
        return config.getProperty(KEY);
    }

    public static String getSystemProp(String key) {
        String value = null;
        try {
            // SystemProperties is reached by reflection because it is not part of the public SDK.
            // Any lookup or invocation failure leaves value null, and the null is logged and
            // returned.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Prop " + key + "、" + value);
        return value;
    }

    public static boolean saveStringToSetting(Context context, String key, String value) {
        boolean state = false;
        // True means only that putString did not throw; its own boolean return value is not
        // consulted.
        try {
            Settings.Global.putString(context.getContentResolver(), key, value);
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public static String getStringBySetting(Context context, String key) {
        // Returns null both when the setting is absent and when the read throws, so the two cases
        // cannot be told apart.
        String value = null;
        try {
            value = Settings.Global.getString(context.getContentResolver(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean saveLongToSetting(Context context, String key, long value) {
        boolean state = false;
        try {
            Settings.Global.putLong(context.getContentResolver(), key, value);
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public static long getLongBySetting(Context context, String key) {
        // Zero is the fallback, so a stored 0 and a missing or unparsable setting (getLong throws
        // SettingNotFoundException) both return 0.
        long value = 0;
        try {
            value = Settings.Global.getLong(context.getContentResolver(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean saveIntToSetting(Context context, String key, int value) {
        boolean state = false;
        try {
            Settings.Global.putInt(context.getContentResolver(), key, value);
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public static int getIntBySetting(Context context, String key) {
        // As with longs, a missing or non-numeric setting makes getInt throw, and the method then
        // returns 0.
        int value = 0;
        try {
            value = Settings.Global.getInt(context.getContentResolver(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean saveFloatToSetting(Context context, String key, float value) {
        boolean state = false;
        try {
            Settings.Global.putFloat(context.getContentResolver(), key, value);
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public static float getFloatBySetting(Context context, String key) {
        // A missing setting and a stored 0.0 both come back as 0.
        float value = 0;
        try {
            value = Settings.Global.getFloat(context.getContentResolver(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
