/*
 * Controls a meeting from the app side: placing and answering calls, leaving or ending a meeting,
 * querying it, and changing its membership. It also registers the RKMeetingCallback listeners that
 * receive the resulting events.
 */
package com.qualerix.android.meeting.inter.call;

import com.qualerix.android.meeting.inter.bean.AudioCfg;
import com.qualerix.android.meeting.inter.bean.RecordParams;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.bean.VideoCfg;

import java.util.List;

public interface ICall {

    boolean acceptCall( String caller,String audio,RecordParams params,AudioCfg audioCfg,VideoCfg videoCfg);

    boolean rejectCall( String caller,String meetingId);

    boolean busyCall(String caller,String meetingId);

    boolean cancelCall(String callee,String meetingId);

    void hangUp(String meetingId);

    void finishMeeting(String meetingId);

    void dissolveMeeting();

    /**
     * Every callee arrives in one list, so a single call can address several users. The caller id
     * is passed explicitly rather than taken from a login.
     */
    void call(List<UserInfo> callee, String meetingName, String callerId,
              RecordParams recordParams, AudioCfg audio, VideoCfg vidio);

    void queryMeeting(String meetingId, QueryCallback callback);

    boolean joinExitMeeting(String meetingId,RecordParams recordParams,AudioCfg audioCfg,VideoCfg videoCfg);

    void inviteUsers(List<UserInfo> userInfos);

    void kickOutUsers(List<UserInfo> userInfos);

    void addMeetingCallback(RKMeetingCallback callback);

    void removeMeetingCallback(RKMeetingCallback callback);
}
