/*
 * Platform names held as plain strings and compared as text, not numbers; SDKDeviceType reuses the
 * same Android and Glass strings.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//  设备类型枚举
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface DeviceType {
    /**
     * 平台常量约定
     */
    String Android = "Android";
    String IOS = "IOS";
    String Web = "Web";
    String Glass = "Glass";
    String PC = "PC";

}
