/*
 * Thin wrapper that looks up the IShare service when constructed and forwards doodle-list reads
 * and clears to it.
 */
package com.qualerix.android.meeting.bridge;

import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.share.IShare;

import java.util.List;

public class RKMeetingShareManager {
    private IShare mShare;

    public RKMeetingShareManager() {
        mShare = RKServiceManager.getService(IShare.class);
    }

    public List<String> getDoodleList() {
        return mShare.getDoodleList();
    }

    public void clearDoodleList() {
        mShare.cleanDoodleList();
    }
}
