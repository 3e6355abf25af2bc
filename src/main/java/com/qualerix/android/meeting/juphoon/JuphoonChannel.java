/*
 * Moves app messages, BaseMsg objects serialised with Gson, along two paths: online messages
 * through JCClient.sendOnlineMessage, whose result arrives later in sendOnlineMessageSendResult,
 * and in-meeting messages through the JuphoonCall media channel, whose result is known at once.
 * Pending online sends are tracked in two static maps, from operation id to msgId and from msgId
 * to callback. An incoming message whose msgId matches a pending callback is parsed as that
 * callback's reply type and completes it; any other message goes to every registered
 * OnMeetingMsgListener. The singleton registers itself with JuphoonCall as the meeting message
 * receiver when first created.
 */
package com.qualerix.android.meeting.juphoon;

import android.util.SparseArray;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.juphoon.cloud.JCClient;
import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.channel.IChannel;
import com.qualerix.android.meeting.inter.channel.MsgCallback;
import com.qualerix.android.meeting.inter.channel.OnMeetingMsgListener;
import com.qualerix.android.meeting.inter.im.IMClient;
import com.qualerix.android.meeting.inter.message.BaseMsg;
import com.qualerix.logger.RKLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JuphoonChannel implements IChannel, JuphoonCall.MeetingMsgCallback {

    public static final String UNKNOWN_ERROR = "unknown error";

    /**
     * Static, so pending sends are shared across the class; 100 is only an initial capacity.
     */
    private static final SparseArray<String> operationIdToMsgId = new SparseArray<>(100);
    private static final Map<String, MsgCallback> mMsgMapping = new HashMap<>(100);

    private final List<OnMeetingMsgListener> mMsgListeners = new CopyOnWriteArrayList<>();

    private static volatile JuphoonChannel instance;

    /**
     * Registration replaces any MeetingMsgCallback that JuphoonCall held before.
     */
    private JuphoonChannel() {
        JuphoonCall.getInstance().registerMeetingMsg(this);
    }

    public static JuphoonChannel getInstance() {
        if (instance == null) {
            synchronized (JuphoonChannel.class) {
                if (instance == null) {
                    instance = new JuphoonChannel();
                }
            }
        }
        return instance;
    }

    @Override
    public <T> void sendMessage(BaseMsg msg, String destUid, MsgCallback<T> callback) {
        // -1 fails the callback at once with 102 and stores nothing; any other id keeps the
        // callback by msgId until either the send result or a reply with that msgId completes it.
        int operationId = RKServiceManager.getService(IMClient.class).get(JCClient.class).sendOnlineMessage(destUid, new Gson().toJson(msg));
        if (-1 == operationId) {
            callback.onFailed(102, UNKNOWN_ERROR);
        } else {
            mMsgMapping.put(msg.getMsgId(), callback);
            operationIdToMsgId.append(operationId, msg.getMsgId());
        }

        RKLogger.info("JuphoonChannel sendOnlineMessage:->" + "msgId=" + msg.getMsgId() + "," + "operationId=" + operationId);
    }

    @Override
    public <T> void sendMeetingMessage(BaseMsg msg, MsgCallback<T> callback) {
        doSendMeeting(null, msg, callback);
    }

    @Override
    public <T> void sendMeetingMessage(String toUserId, BaseMsg msg, MsgCallback<T> callback) {
        doSendMeeting(toUserId, msg, callback);
    }

    private <T> void doSendMeeting(String toUserId, BaseMsg msg, MsgCallback<T> callback) {
        boolean result;
        RKLogger.info("sendMeetingMessage:  " + new Gson().toJson(msg));
        // A null toUserId comes from the overload without an id. The result is known
        // synchronously, so the callback fires right away.
        result = JuphoonCall.getInstance().getMediaChannel().sendMessage("text", new Gson().toJson(msg), toUserId);
        if (!result) {
            RKLogger.error("sendMeetingMessage failed : " + msg.getMsgId());
            callback.onFailed(102, UNKNOWN_ERROR);
        } else {
            RKLogger.error("sendMeetingMessage success : " + msg.getMsgId());
            callback.onSuccess(msg);
        }
    }

    @Override
    public void addMeetingMsgListener(OnMeetingMsgListener msgListener) {
        // The contains check makes a listener receive each message once even if it is added
        // repeatedly.
        if (!mMsgListeners.contains(msgListener)) {
            mMsgListeners.add(msgListener);
        }
    }

    @Override
    public void removeMeetingMsgListener(OnMeetingMsgListener msgListener) {
        mMsgListeners.remove(msgListener);
    }

    /**
     * Online messages end in onReceiveMsg for listeners.
     */
    public void onOnlineMessageReceive(String fromUserId, String content) {
        handleMessage(fromUserId, content, true);
    }

    /**
     * The outer try swallows malformed JSON; a message without a msgId is dropped.
     */
    public void handleMessage(String fromUserId, String content, boolean isOnlineMessage) {
        try {
            BaseMsg baseMsg = new Gson().fromJson(content, BaseMsg.class); // 这里有可异常
            if (baseMsg == null || Strings.isNullOrEmpty(baseMsg.getMsgId())) {
                return;
            }
            RKLogger.info("handleMessage: " + baseMsg.getMsgId());
            // Removing the callback means it completes at most once, so a later send result for
            // the same msgId finds nothing.
            MsgCallback msgCallback = mMsgMapping.remove(baseMsg.getMsgId());
            if (null != msgCallback) {
                BaseMsg reply;
                try {
                    // The raw content is parsed again as the callback's own reply type; a parse
                    // failure turns into onFailed.
                    reply = new Gson().fromJson(content, msgCallback.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    msgCallback.onFailed(102, UNKNOWN_ERROR);
                    return;
                }
                msgCallback.onSuccess(reply);
            } else {
                for (OnMeetingMsgListener listener : mMsgListeners) {
                    // Each listener runs in its own try, so one throwing listener does not stop
                    // the rest.
                    try {
                        if (isOnlineMessage) {
                            listener.onReceiveMsg(fromUserId, baseMsg);
                        } else {
                            listener.onReceiveMeetingMsg(fromUserId, baseMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendOnlineMessageSendResult(int operationId, boolean result) {
        String msgId = operationIdToMsgId.get(operationId);
        // The operation id entry is dropped whether or not a callback is still waiting.
        operationIdToMsgId.remove(operationId);
        MsgCallback msgCallback = mMsgMapping.get(msgId);
        if (null == msgCallback) {
            return;
        }
        if (result) {
            // Success carries an empty BaseMsg, not a reply from the peer.
            msgCallback.onSuccess(new BaseMsg());
        } else {
            msgCallback.onFailed(102, UNKNOWN_ERROR);
        }
        mMsgMapping.remove(msgId);
        RKLogger.info("JuphoonChannel:->" + "sendOnlineMessageSendResult callback operationId=" + operationId + "," + "result=" + result);
    }

    @Override
    public void onMeetingMsgReceive(String type, String content, String fromUserId) {
        // Meeting messages are routed with isOnlineMessage false, so listeners get
        // onReceiveMeetingMsg.
        handleMessage(fromUserId, content, false);
    }

    public void deinit() {

    }
}
