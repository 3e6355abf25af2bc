/*
 * Groups the settings passed at initialisation: app key, log level, display name, environment
 * flag, SDK device type and optional recording settings. debugEnv is false unless set. Of the
 * setters, only setSdkDeviceType returns this, so it alone can be chained.
 */
package com.qualerix.android.meeting.inter.bean;

import com.qualerix.android.meeting.inter.annotation.LogLevel;
import com.qualerix.android.meeting.inter.annotation.SDKDeviceType;

/**
 * 描述 ：初始化的参数
 */
public class InitParam {
    /**
     * 云侧申请的appKey
     */
    private String appKey;
    /**
     * log的输出等级
     */
    @LogLevel
    private int LogLevel;
    /**
     * 显示名称
     */
    private String showName;
    /**
     * 是否以测试环境为依据, 默认是生产环境
     */
    private boolean debugEnv = false;
    /**
     * sdk来源的设备类型
     */
    @SDKDeviceType
    private String sdkDeviceType;
    /**
     * 录制的参数
     */
    private RecordParams recordParams;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Null unless setRecordParams was called, because the field has no default.
     */
    public RecordParams getRecordParams() {
        return recordParams;
    }

    public void setRecordParams(RecordParams recordParams) {
        this.recordParams = recordParams;
    }

    public int getLogLevel() {
        return LogLevel;
    }

    /**
     * The field is named LogLevel and the parameter logLevel, so the two differ only in case and
     * the assignment needs no this qualifier.
     */
    public void setLogLevel(int logLevel) {
        LogLevel = logLevel;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public boolean isDebugEnv() {
        return debugEnv;
    }

    public void setDebugEnv(boolean debugEnv) {
        this.debugEnv = debugEnv;
    }

    @SDKDeviceType
    public String getSdkDeviceType() {
        return sdkDeviceType;
    }

    /**
     * Unlike the other setters here, it returns this so it can end a chain.
     */
    public InitParam setSdkDeviceType(String sdkDeviceType) {
        this.sdkDeviceType = sdkDeviceType;
        return this;
    }
}
