/*
 * Holds one process-wide default SharedPreferences handle and offers typed reads and writes on it,
 * plus shortcuts for a few fixed keys. init must run first, because it stores the handle and every
 * other method dereferences it with !!, so a call before init throws NullPointerException. Each
 * write goes through edit() and commit(), which writes synchronously and returns whether the write
 * succeeded.
 */
package com.qualerix.common.mobile.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object SharedPreferencesUtil {

    private var mSharedPreference: SharedPreferences? = null

    /**
     * Returns the cached handle once one exists, so only the first context passed in decides which
     * preferences file is used and later calls ignore their argument.
     */
    fun init(context: Context?): SharedPreferences? {
        return mSharedPreference ?: PreferenceManager.getDefaultSharedPreferences(context).also {
            mSharedPreference = it
        }
    }

    /**
     * The key names are mutable vars, apart from KEY_CONFERENCE_NAME, so reassigning one changes
     * where every later read and write for that key goes.
     */
    var KEY_TOKEN = "access_token"
    var KEY_TOKEN_REFRESH = "refresh_token"
    var KEY_ACCOUNT = "account"
    var KEY_SERVER_ADDRESS = "server_address"
    var KEY_VISTOR_CLOUD_ADDRESS = "visitor_cloud_address"
    var KEY_USERNAME = "username"
    var KEY_PASSWORD = "password"
    var KEY_AUTO_LOGIN = "auto_login"
    var KEY_PASSWORD_REMEMBER_IS_CHECKED = "password_remember_is_checked"
    var KEY_MAX_RESOLUTION = "key_max_resolution"
    var KEY_MAX_SENDER = "key_max_sender"
    var KEY_AUTO_RECEIVE = "key_auto_receive"
    const val KEY_CONFERENCE_NAME = "key_conference_name"
    var KEY_VERSION = "key_version"
    var KEY_FLAVOR = "key_flavor"
    var KEY_CONFERENCE_NUM = "conference_num"
    var KEY_CONFERENCE_SEARCHID = "key_conference_searchid"

    fun getIntValue(key: String?, def_value: Int): Int {
        return mSharedPreference!!.getInt(key, def_value)
    }

    fun setIntValue(key: String?, value: Int): Boolean {
        return mSharedPreference!!.edit().putInt(key, value).commit()
    }

    fun getStringValue(key: String?, def_value: String?): String? {
        return mSharedPreference!!.getString(key, def_value)
    }

    fun getStringValue(key: String?): String? {
        return mSharedPreference!!.getString(key, null)
    }

    fun setStringValue(key: String?, value: String?): Boolean {
        return mSharedPreference!!.edit().putString(key, value).commit()
    }

    fun setBooleanValue(key: String?, value: Boolean): Boolean {
        return mSharedPreference!!.edit().putBoolean(key, value).commit()
    }

    fun getBooleanValue(key: String?): Boolean {
        return mSharedPreference!!.getBoolean(key, false)
    }

    fun getBooleanValue(key: String?, def: Boolean): Boolean {
        return mSharedPreference!!.getBoolean(key, def)
    }

    /**
     * Version and flavor read back as an empty string when they were never stored.
     */
    fun getVersion(): String? {
        return mSharedPreference!!.getString(KEY_VERSION, "")
    }

    fun setVersion(value: String?): Boolean {
        return mSharedPreference!!.edit().putString(KEY_VERSION, value).commit()
    }

    fun getFlavor(): String? {
        return mSharedPreference!!.getString(KEY_FLAVOR, "")
    }

    fun setFlavor(value: String?): Boolean {
        return mSharedPreference!!.edit().putString(KEY_FLAVOR, value).commit()
    }

    fun getMaxResolution(): Int {
        return mSharedPreference!!.getInt(KEY_MAX_RESOLUTION, 0)
    }

    fun setMaxResolution(value: Int): Boolean {
        return mSharedPreference!!.edit().putInt(KEY_MAX_RESOLUTION, value).commit()
    }

    fun setMaxSender(value: Int): Boolean {
        return mSharedPreference!!.edit().putInt(KEY_MAX_SENDER, value).commit()
    }

    /**
     * An unset sender limit reads as 63, unlike the 0 default of the resolution getter above.
     */
    fun getMaxSender(): Int {
        return mSharedPreference!!.getInt(KEY_MAX_SENDER, 63)
    }

    /**
     * Removes one key and commits at once, returning false if the write to storage failed.
     */
    fun Delect(key: String?): Boolean {
        val edit = mSharedPreference!!.edit()
        edit.remove(key)
        return edit.commit()
    }
}
