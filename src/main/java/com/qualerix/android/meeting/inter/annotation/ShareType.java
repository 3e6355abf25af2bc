/*
 * What is being shared: None at 0, then screen share, whiteboard and 3D AR-SLAM at 1 to 3, so 0
 * means nothing is shared.
 */
package com.qualerix.android.meeting.inter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ShareType {
    int None        = 0;
    // 投屏
    int ScreenShare = 1;
    // 白板
    int Board       = 2;
    // 3D AR-SLAM
    int ArSlam      = 3;
}
