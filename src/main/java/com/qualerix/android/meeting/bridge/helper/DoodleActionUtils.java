/*
 * A lazily created, single shared listener that passes "Doodle" meeting messages from the meeting
 * channel to the share service. The constructor looks up IShare once. After registChannelListener,
 * onReceiveMeetingMsg hands matching message bodies to that service until unregistChannelListener
 * is called.
 */
package com.qualerix.android.meeting.bridge.helper;

import com.qualerix.android.meeting.bridge.RKMeetingChannelManager;
import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.channel.OnMeetingMsgListener;
import com.qualerix.android.meeting.inter.message.BaseMsg;
import com.qualerix.android.meeting.inter.share.IShare;
import com.qualerix.logger.RKLogger;

public class DoodleActionUtils implements OnMeetingMsgListener {

    private IShare mShare;
    /**
     * volatile makes the double-checked locking in getInstance work, so another thread never sees
     * a reference to a half-built instance.
     */
    private static volatile DoodleActionUtils instance =null;

    /**
     * The outer check skips locking once the instance exists. The inner check, under the class
     * lock, stops two racing threads from each creating one.
     */
    public static DoodleActionUtils getInstance(){
        if (instance ==null){
            synchronized (DoodleActionUtils.class){
                if (instance ==null){
                    instance =new DoodleActionUtils();
                }
            }
        }
        return instance;
    }

    private DoodleActionUtils() {

        mShare = RKServiceManager.getService(IShare.class);

    }

    /**
     * 注册接收监听
     */
    public void registChannelListener() {
        RKMeetingChannelManager.getInstance().addListener(this);
    }

    /**
     * 注销接收监听
     */
    public void unregistChannelListener() {
        RKMeetingChannelManager.getInstance().removeMsgListener(this);
    }

    @Override
    public void onReceiveMsg(String fromUserId, BaseMsg baseMsg) {
        // Only logs; doodle handling happens solely on the meeting-message path below.
        RKLogger.d("DoodleUtils onReceiveMsg ");
    }

    @Override
    public void onReceiveMeetingMsg(String fromUserId, BaseMsg msg) {
        RKLogger.d("DoodleUtils onReceiveMeetingMsg");
        // Exact, case-sensitive match on the type; any other message type is dropped after the log
        // line.
        if (msg.getMsgType().equals("Doodle")) {
            mShare.getDoodleReceiveAction(msg.getMsgBody());
        }
    }

}
