/*
 * Video state codes: OPEN is 1 and CLOSE is 2, the reverse of AudioStatus, with UNKNOWN last at 3.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface VideoStatus {
    int OPEN = 1;
    int CLOSE = 2;
    int UNKNOWN = 3;
}
