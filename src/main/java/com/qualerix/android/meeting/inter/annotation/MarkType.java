/*
 * Annotation shape codes 0 to 6, from arrow to local image.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkType {
    int ARROW = 0;
    int DOODLE = 1;
    int CIRCLE = 2;
    int ICON = 3;
    int IMAGE = 4;
    int TEXT = 5;
    int IMAGE_LOCAL = 6;
    // NOTHING is 100, far from the 0 to 6 shapes, so it cannot be confused with any shape code.
    int NOTHING = 100;
}
