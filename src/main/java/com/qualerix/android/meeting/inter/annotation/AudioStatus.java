/*
 * Integer codes for audio closed (1) or open (2); VideoStatus numbers OPEN and CLOSE the other way
 * round.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AudioStatus {
    int CLOSE = 1;
    int OPEN = 2;
}
