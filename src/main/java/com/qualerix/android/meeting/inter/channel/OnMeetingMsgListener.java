package com.qualerix.android.meeting.inter.channel;

import com.qualerix.android.meeting.inter.message.BaseMsg;

/**
 * Two sources: messages sent in the meeting and online messages, each named by its sender.
 */
public interface  OnMeetingMsgListener {


    /**
     * 来自会议的类型
     *
     * @param msg
     */
    void onReceiveMeetingMsg(String fromUserId,BaseMsg msg);

    /**
     * 来当前会议人员 某个人的类型
     * @param from
     * @param msg
     */
    void onReceiveMsg(String from , BaseMsg msg);

}
