/*
 * Holds the settings for storing recordings on a remote service: protocol code, custom tag, target
 * directory, endpoint, key pair and bucket. The three static factories fill the shared fields with
 * the same chained setters and differ only in their protocol value, 1, 2 or 3, and in whether an
 * endpoint is set. setCustomExtra returns void, so it cannot be chained, and the factories leave
 * customExtra null.
 */
package com.qualerix.android.meeting.inter.bean;

import com.qualerix.android.meeting.inter.annotation.RecordProtocol;

/**
 * 描述 ：录制到服务器参数
 */
public class RecordServerParams {
    /**
     * 录制文件需要用的第三方的类型
     */
    @RecordProtocol
    private int protocol;
    /**
     * 自定义标签
     */
    private String customExtra;
    /**
     * 录制文件生成目录
     */
    private String directory;
    /**
     * aws end point
     */
    private String endPoint;
    /**
     * aws accessKey
     * 七牛appId
     * aliyun App id
     */
    private String accessKey;
    /**
     * aws secretKey
     * 七牛secret key
     * aliyun Secret key
     */
    private String secretKey;
    /**
     * aws bucket name
     * 七牛bucket name
     * aliyun Bucket name
     */
    private String bucketName;

    public int getProtocol() {
        return protocol;
    }

    public RecordServerParams setProtocol(@RecordProtocol int protocol) {
        this.protocol = protocol;
        return this;
    }

    public String getCustomExtra() {
        return customExtra;
    }

    /**
     * Returns void, so it has to be called on its own statement after any chain.
     */
    public void setCustomExtra(String customExtra) {
        this.customExtra = customExtra;
    }

    public String getDirectory() {
        return directory;
    }

    public RecordServerParams setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public RecordServerParams setEndPoint(String endPoint) {
        this.endPoint = endPoint;
        return this;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public RecordServerParams setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public RecordServerParams setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    public String getBucketName() {
        return bucketName;
    }

    public RecordServerParams setBucketName(String bucketName) {
        this.bucketName = bucketName;
        return this;
    }

    /**
     * Sets all five string fields and then protocol 1. For example, buildAws(k, s, "b", "e", "d")
     * yields bucketName "b", endPoint "e", directory "d" and protocol 1.
     */
    public static RecordServerParams buildAws(String accessKey, String secretKey, String bucketName, String endPoint, String rootDir) {
        return new RecordServerParams()
            .setAccessKey(accessKey)
            .setSecretKey(secretKey)
            .setEndPoint(endPoint)
            .setBucketName(bucketName)
            .setDirectory(rootDir)
            .setProtocol(1);
    }

    /**
     * Takes no endPoint parameter, so endPoint stays null on the result, and it sets protocol 2.
     */
    public static RecordServerParams buildQiNiu(String accessKey, String secretKey, String bucketName, String rootDir) {
        return new RecordServerParams()
            .setAccessKey(accessKey)
            .setSecretKey(secretKey)
            .setBucketName(bucketName)
            .setDirectory(rootDir)
            .setProtocol(2);
    }

    /**
     * Fills the same five fields as buildAws in the same order, differing only in setting protocol
     * 3.
     */
    public static RecordServerParams buildALiYun(String accessKey, String secretKey, String bucketName, String endPoint, String rootDir) {
        return new RecordServerParams()
            .setAccessKey(accessKey)
            .setSecretKey(secretKey)
            .setEndPoint(endPoint)
            .setBucketName(bucketName)
            .setDirectory(rootDir)
            .setProtocol(3);
    }

}
