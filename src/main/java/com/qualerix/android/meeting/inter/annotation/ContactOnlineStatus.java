/*
 * Contact presence codes: Offline is 0 and Online is 1, so unlike most code sets in this package
 * the range starts at 0.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ContactOnlineStatus {

    int Offline = 0;
    int Online = 1;

}
