/*
 * Integer codes 1 to 4 for where call audio is routed: the handset receiver, the loudspeaker, a
 * Bluetooth device or a wired headset.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface AudioMode {
    int RECEIVER = 1;
    int SPEAKER = 2;
    int BLUETOOTH = 3;
    int WIRED_HEADSET = 4;

}
