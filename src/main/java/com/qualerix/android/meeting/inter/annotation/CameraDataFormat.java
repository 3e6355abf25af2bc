/*
 * Integer codes for the pixel or stream format of camera data, numbered from 1 so that no format
 * is coded 0.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Video data format enumeration
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CameraDataFormat {

    int I420 = 1; // YUV420P
    int IYUV = 2;
    int RGB24 = 3;
    int ABGR = 4;
    int ARGB = 5;
    int ARGB444 = 6;
    int RGB565 = 7;
    int ARGB1555 = 8;
    int YUY2 = 9;
    int YV12 = 10;
    int UYVY = 11;
    int MJPG = 12;
    int NV21 = 13;
    int NV12 = 14;
    int BGRA = 15;


    // H264 sits at 100, apart from the block numbered 1 to 15, so it can never be confused with
    // any of those formats.
    int H264 = 100;

}
