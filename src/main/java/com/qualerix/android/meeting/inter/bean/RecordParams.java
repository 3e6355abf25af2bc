/*
 * Bundles the recording choices: two booleans for recording to a server and to the local device,
 * and optional parameter objects for each target. The shown code never ties a flag to its
 * parameter object, so either can be set without the other. Every setter returns this so a whole
 * configuration can be built in one chain.
 */
package com.qualerix.android.meeting.inter.bean;

/**
 * 描述 ：录制的参数
 */
public class RecordParams {
    /**
     * 是否录制到服务器
     */
    private boolean recordServer;
    /**
     * 是否录制到本地设备
     */
    private boolean recordNative;
    /**
     * 服务器录像参数
     */
    private RecordServerParams serverParams;
    /**
     * 本地录像参数
     */
    private RecordNativeParams nativeParams;

    public boolean isRecordServer() {
        return recordServer;
    }

    public RecordParams setRecordServer(boolean recordServer) {
        this.recordServer = recordServer;
        return this;
    }

    public boolean isRecordNative() {
        return recordNative;
    }

    public RecordParams setRecordNative(boolean recordNative) {
        this.recordNative = recordNative;
        return this;
    }

    /**
     * Null until setServerParams is called.
     */
    public RecordServerParams getServerParams() {
        return serverParams;
    }

    public RecordParams setServerParams(RecordServerParams serverParams) {
        this.serverParams = serverParams;
        return this;
    }

    /**
     * Null until setNativeParams is called.
     */
    public RecordNativeParams getNativeParams() {
        return nativeParams;
    }

    public RecordParams setNativeParams(RecordNativeParams nativeParams) {
        this.nativeParams = nativeParams;
        return this;
    }
}
