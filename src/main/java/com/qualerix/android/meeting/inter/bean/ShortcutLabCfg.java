/*
 * Holds one package-private userId string; the class has no methods.
 */
package com.qualerix.android.meeting.inter.bean;

public class ShortcutLabCfg {
    /**
     * 实验室所属设备id
     */
    String userId;

}
