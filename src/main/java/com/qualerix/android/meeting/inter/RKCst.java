/*
 * Fields here are implicitly public static final constants shared across the app.
 */
package com.qualerix.android.meeting.inter;

/**
 * app的一些静态常量
 */
public interface RKCst {
    double sdkVersion = 0.8;
    double msgVersion = 0.8;
    String jcPwd= "123456";
    int DEFAULT_OUT_NUMBER = 15;
    String KEY_SP_TOKEN = "key_sp_token";
}
