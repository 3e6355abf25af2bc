/*
 * Integer states 1 to 4 for an item: in the room, waiting, rejected or no answer; no state is
 * coded 0.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ItemStatus {
    int INROOM = 1;
    int WAITING = 2;
    int REJECTED = 3;
    int NOANSWER = 4;
}
