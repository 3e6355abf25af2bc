/*
 * Runtime-retained annotation for int fields, parameters and methods whose values are the SLAM
 * result codes listed inside it, with 0 meaning success and 100 a catch-all error.
 */
package com.qualerix.android.meeting.slam;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SlamMessageCode {

    int OK = 0;
    int ExceedTheMaximumNumberLimit = 1;
    int SceneLost = 2;
    int WithdrawalNothing = 3;
    int MarkNoFeatures = 4;
    int MarkNotSupport = 5;
    int OtherError = 100;

}
