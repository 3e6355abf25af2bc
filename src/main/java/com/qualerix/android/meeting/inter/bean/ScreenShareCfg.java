/*
 * Holds one package-private userId string; the class has no methods.
 */
package com.qualerix.android.meeting.inter.bean;

public class ScreenShareCfg {
    /**
     * 屏幕推流用户的设备id
     */
    String userId;

}
