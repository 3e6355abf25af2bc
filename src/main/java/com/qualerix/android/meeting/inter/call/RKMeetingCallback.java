/*
 * Listens for meeting and call events: creation, joining, incoming calls, replies from the other
 * side, leaving, errors, recording and screenshots. Listeners are registered through
 * ICall.addMeetingCallback. AbsRKMeetingCallback supplies empty bodies for every method, so
 * implementers can override only the events they need.
 */
package com.qualerix.android.meeting.inter.call;

import android.app.Activity;
import android.content.Context;

import com.qualerix.android.meeting.inter.annotation.RKErrorCode;
import com.qualerix.android.meeting.inter.bean.MeetingLife;
import com.qualerix.android.meeting.inter.bean.UserInfo;

import java.util.List;

/**
 * Every method returns void, so a listener can only react to an event and cannot change or veto
 * it.
 */
public interface RKMeetingCallback {

    /**
     * 创建会议完成回调
     *
     * @param code
     * @param meetingId
     */
    void onMeetingCreated(String code, String meetingId);

    /**
     * Carries only the meeting id, with no member list or status.
     */
    void onJoined(String meetingId);

    /**
     * 截图回调
     *
     * @param meetingId
     */

    void onScreenshotEvent(String meetingId, String base64JpegScreenShort, Context context);

    /**
     * 邀请用户回调
     *
     * @param user
     */
    void onInviteUser(String meetingId, UserInfo user, boolean result, int error);

    /**
     * 踢出用户回调
     *
     * @param user
     */
    void onKickOutUser(String meetingId, UserInfo user, boolean result, int error);

    /**
     * 离开会议
     *
     * @param meetingStatus
     * @param users
     * @param finish        是否结束会议
     */

    void onLeavedMeeting(String meetingId, String meetingStatus, List<UserInfo> users, Boolean finish);

    /**
     * 收到会议来电
     *
     * @param life
     */
    void onReceiveCall(String meetingId, MeetingLife life);

    /**
     * 会议对方接受
     */
    void onCallAccept(String meetingId, UserInfo user);

    /**
     * 对方拒接
     */
    void onCallRejected(String meetingId, UserInfo user);

    /**
     * 对方忙
     */
    void onCallBusy(String meetingId, UserInfo user);

    /**
     * 通话超时
     */
    void onCallTimeout(String meetingId, UserInfo user);

    /**
     * 通话被取消
     */
    void onCallCanceled(String meetingId, UserInfo user);

    /**
     * 通话挂断
     */
    void onHangUp(String meetingId, UserInfo user);

    /**
     * 关闭 接通、呼叫页面
     */
    void onCloseCallPage(String meetingId);

    /**
     * Carries nothing but the meeting id, so this call alone does not say which stream changed.
     */
    void onOneStreamChange(String meetingId);

    /**
     * Like onOneStreamChange, it passes only the meeting id and no info object, so any details
     * must be obtained elsewhere.
     */
    void onReceiveMeetingInfo(String meetingId);

    /**
     * 会议异常
     */
    void onMeetingError(String meetingId, @RKErrorCode int errorCode);

    /**
     * 会议录制状态
     */
    void onMeetingRecordEvent(String meetingId, String fileName, String bucketName);

    /**
     * 请求邀请成员
     */
    void requestInviteUser(String meetingId, Activity from, int reqCode, int meetingModel);
}
