/*
 * Annotation colour codes 0 to 4 in the order green, blue, yellow, red, orange; zero is a real
 * colour, green.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MarkColor {
    int GREEN = 0;
    int BLUE = 1;
    int YELLOW = 2;
    int RED = 3;
    int ORANGE = 4;
}
