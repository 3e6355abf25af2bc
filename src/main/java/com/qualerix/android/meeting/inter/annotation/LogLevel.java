/*
 * Log level codes numbered 1 to 4.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface LogLevel {
    /**
     * 日志级别
     */
    int Info = 1;
    // Debug is 2 and Info is 1, so comparing levels by number ranks Debug above Info.
    int Debug = 2;
    int Warning = 3;
    int Error = 4;
}
