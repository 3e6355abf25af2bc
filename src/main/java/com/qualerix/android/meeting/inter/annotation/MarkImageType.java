/*
 * Source of an image annotation: 0 for a photo, 1 for a local picture; zero is a valid value here.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkImageType {
    int PHOTO = 0;
    int LOCAL_PIC = 1;
}
