/*
 * The two device type strings this SDK declares, Android and Glass, with the same values as the
 * matching DeviceType constants.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//  设备类型枚举
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface SDKDeviceType {
    /**
     * 设备类型
     */
    String Android = "Android";
    String Glass = "Glass";

}
