/*
 * Resolution names kept as strings such as "360P", so a value is a label to match as text, not a
 * number.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ResolutionType {
    String RESOLUTION_360 = "360P";
    String RESOLUTION_720 = "720P";
    String RESOLUTION_1080 = "1080P";
}
