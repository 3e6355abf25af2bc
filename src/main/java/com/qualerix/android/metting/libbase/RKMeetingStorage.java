package com.qualerix.android.metting.libbase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the meeting SDK keeps across restarts, as JSON strings in its own preferences file: the
 * login user, the auth token, the licence, the own user info and the chosen video resolution.
 */
public class RKMeetingStorage {

    private static final String FILE_NAME = "RKMeetingStorage";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN_USER = "login_user";
    private static final String KEY_LICENSE_INFO = "license_info";
    private static final String KEY_SELF_USER = "self_user";
    private static final String KEY_RESOLUTION = "resolution";
    private static final String DEFAULT_RESOLUTION = "720P";

    private static final RKMeetingStorage INSTANCE = new RKMeetingStorage();

    public static RKMeetingStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppGlobals.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    public String getLoginUser() {
        return prefs().getString(KEY_LOGIN_USER, null);
    }

    public void setLoginUser(String loginUser) {
        put(KEY_LOGIN_USER, loginUser);
    }

    public String getLicenseInfo() {
        return prefs().getString(KEY_LICENSE_INFO, null);
    }

    public void saveLicenseInfo(String licenseInfo) {
        put(KEY_LICENSE_INFO, licenseInfo);
    }

    public String getSelfUser() {
        return prefs().getString(KEY_SELF_USER, null);
    }

    public void saveSelfUser(String selfUser) {
        put(KEY_SELF_USER, selfUser);
    }

    // "360P", "720P" or "1080P"; 720P until one is chosen.
    public String getResolution() {
        return prefs().getString(KEY_RESOLUTION, DEFAULT_RESOLUTION);
    }

    public void setResolution(String resolution) {
        put(KEY_RESOLUTION, resolution);
    }
}
