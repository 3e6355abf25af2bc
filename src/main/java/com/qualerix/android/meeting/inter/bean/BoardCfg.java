package com.qualerix.android.meeting.inter.bean;

/**
 * 描述 ：白板设置
 */
public class BoardCfg {
    /**
     * 用户设备id
     */
    String userId;

}
