/*
 * Sends meeting messages, either to the whole meeting or to a named target, and reports each
 * result through a MsgCallback. Also registers listeners for incoming messages.
 */
package com.qualerix.android.meeting.inter.channel;

import com.qualerix.android.meeting.inter.message.BaseMsg;

public interface IChannel {
    /**
     * 发送会议类消息
     *
     * @param message
     * @param callback
     * @param <T>
     */
    <T> void sendMeetingMessage(BaseMsg message,MsgCallback<T> callback);

    <T> void sendMeetingMessage(String target, BaseMsg message,MsgCallback<T> callback);

    <T> void sendMessage(BaseMsg message,String target,MsgCallback<T> callback);

    /**
     * Listeners get both meeting-wide messages and messages from single senders.
     */
    void addMeetingMsgListener(OnMeetingMsgListener onMsgListener);

    void removeMeetingMsgListener(OnMeetingMsgListener onMsgListener);

}
