package com.qualerix.android.meeting.inter.bean;

/**
 * 描述 ：本地录像参数
 */
public class RecordNativeParams {
    /**
     * 本地录像的路径
     */
    private String filePath;
    /**
     * 本地录像的文件名
     */
    private String fileName;
}
