/*
 * Reports per-member device events, each keyed by license: audio energy and level, audio or video
 * configuration changes, and members joining or leaving. Listeners are registered through
 * IDevice.addDeviceCallback.
 */
package com.qualerix.android.meeting.inter.device;

import com.qualerix.android.meeting.inter.annotation.AudioStatus;
import com.qualerix.android.meeting.inter.bean.AudioCfg;
import com.qualerix.android.meeting.inter.bean.VideoCfg;

public interface RKDeviceCallback {

    /**
     *
     * @param license
     * @param energy
     * @param level {@link com.qualerix.android.meeting.inter.annotation.AudioStatus}
     */
    void audioEnergyUpdate(String license, int energy, @AudioStatus int level);

    void audioStatusChanged(String license, AudioCfg config);

    void videoStatusChanged(String license, VideoCfg config);

    /**
     * Carries the member's audio and video setup and display name at the moment of joining.
     */
    void onUserJoinMeeting(String license, AudioCfg audioCfg,VideoCfg videoCfg,String name);

    void onUserLeaveMeeting(String license);



}
