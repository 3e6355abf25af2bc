/*
 * Extends IShare with starting and stopping a share of a URL, reading the current share
 * information, and asking which share type a URL started.
 */
package com.qualerix.android.meeting.inter.share;

import com.qualerix.android.meeting.inter.annotation.ShareType;
import com.qualerix.android.meeting.inter.bean.ShareInfo;

public abstract class IMeetingShare implements IShare {
    public abstract void startShare(String url, @ShareType int type);

    public abstract void stopShare(String url);

    public abstract ShareInfo getShareInfo();

    public abstract @ShareType int isShareStarted(String url);
}
