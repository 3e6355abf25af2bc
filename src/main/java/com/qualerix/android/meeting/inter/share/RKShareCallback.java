/*
 * Listener told when a share starts, with its share type, and when it stops.
 */
package com.qualerix.android.meeting.inter.share;

import com.qualerix.android.meeting.inter.annotation.ShareType;

/**
 * 文档分享回调
 **/
public interface RKShareCallback {
    void notifyShareStarted(@ShareType int type);

    void notifyShareStopped();
}
