package com.qualerix.android.meeting.inter.channel;

import com.qualerix.android.meeting.inter.message.BaseMsg;

/**
 * Two sources: meeting-wide messages tagged with a code, and messages from one member named by
 * from.
 */
public interface  OnMeetingMsgListener {


    /**
     * 来自会议的类型
     *
     * @param msg
     */
    void onReceiveMeetingMsg(String code,BaseMsg msg);

    /**
     * 来当前会议人员 某个人的类型
     * @param from
     * @param msg
     */
    void onReceiveMsg(String from , BaseMsg msg);

}
