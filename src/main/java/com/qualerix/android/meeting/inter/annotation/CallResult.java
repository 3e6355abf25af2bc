/*
 * Integer outcomes of a call, 1 to 5: unknown, success, rejected, busy or timed out. UNKNOWN takes
 * 1, so no outcome is coded 0.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface CallResult {
    int UNKNOWN = 1;
    int SUC = 2;
    int REJECT = 3;
    int BUSY = 4;
    int OUTTIME = 5;
}
