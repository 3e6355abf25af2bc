/*
 * Gives every RKMeetingCallback method a default body, so a listener can extend this class and
 * override only the events it handles. Each method here does nothing, except onMeetingCreated,
 * which logs an empty debug message through RKLogger.
 */
package com.qualerix.android.meeting.inter.call;

import android.app.Activity;
import android.content.Context;

import com.qualerix.android.meeting.inter.bean.MeetingLife;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.logger.RKLogger;

import java.util.List;

/**
 * Because the class is abstract, a subclass is needed before an instance can be passed to
 * ICall.addMeetingCallback. Even an empty subclass is enough.
 */
public abstract class AbsRKMeetingCallback implements RKMeetingCallback {
    @Override
    public void onScreenshotEvent(String meetingId,String remoteId, Context context) {}

    @Override
    public void onMeetingCreated(String meetingId, String meetingName) {
        RKLogger.debug("");
    }

    @Override
    public void onJoined(String meetingId) {

    }

    @Override
    public void onInviteUser(String meetingId, UserInfo user, boolean result, int error) {

    }

    @Override
    public void onKickOutUser(String meetingId, UserInfo user, boolean result, int error) {

    }

    @Override
    public void onLeavedMeeting(String meetingId, String meetingStatus, List<UserInfo> users, Boolean finish) {

    }

    @Override
    public void onReceiveCall(String meetingId, MeetingLife life) {

    }

    @Override
    public void onCallAccept(String meetingId, UserInfo user) {

    }

    @Override
    public void onCallRejected(String meetingId, UserInfo user) {

    }

    @Override
    public void onCallBusy(String meetingId, UserInfo user) {

    }

    @Override
    public void onCallTimeout(String meetingId, UserInfo user) {

    }

    @Override
    public void onCallCanceled(String meetingId, UserInfo user) {

    }

    @Override
    public void onHangUp(String meetingId, UserInfo user) {

    }

    @Override
    public void onOneStreamChange(String meetingId) {

    }

    @Override
    public void onReceiveMeetingInfo(String meetingId) {

    }

    @Override
    public void onMeetingError(String meetingId, int errorCode) {

    }

    @Override
    public void onMeetingRecordEvent(String meetingId, String fileName, String bucketName) {

    }

    /**
     * By default the request is dropped, so nothing happens unless a subclass overrides this.
     */
    @Override
    public void requestInviteUser(String meetingId, Activity from, int reqCode, int meetingModel){

    }

    @Override
    public void onCloseCallPage(String meetingId) {

    }

}
