package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MeetingStatus {
    // Starts at 1, so an unset int field matches no status.
    int UNKNOWN = 1;
    int CALL = 2;
    int MEETING = 3;
    int EXIT = 4;
}
