/*
 * Carries what starting a meeting returns: the meeting id and a @CallResult code, with setters
 * that return this for chaining.
 */
package com.qualerix.android.meeting.inter.bean;

import com.qualerix.android.meeting.inter.annotation.CallResult;

/**
 * 发起会议返回的call info
 */
public class CallInfo {
    /**
     * 发起的会议信息
     */
    private String meetingId;
    /**
     * 呼叫结果
     */
    @CallResult
    private int result;

    public String getMeetingId() {
        return meetingId;
    }

    public CallInfo setMeetingId(String meetingId) {
        this.meetingId = meetingId;
        return this;
    }

    @CallResult
    public int getResult() {
        return result;
    }

    public CallInfo setResult(@CallResult int result) {
        this.result = result;
        return this;
    }
}
