package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 相机类型
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CameraType {
    //Android 前置
    int CAMERA_FRONT = 1;
    //Android 后置
    int CAMERA_BACK = 2;
    //未知
    int CAMERA_UNKNOWN = 3;
    // uvc外设
    int CAMERA_UVC = 4;

}
