/*
 * Routes meeting signaling between the app and the IChannel service. Outgoing sends are passed
 * straight to the channel. Incoming direct messages (onReceiveMsg) and in-meeting broadcasts
 * (onReceiveMeetingMsg) are dispatched on msgType. They become updates to the shared meeting-life,
 * share and one-stream view models, a reset of the participant list through
 * RKMeetingDeviceManager, and calls to each non-null RKMeetingCallback. The single instance comes
 * from getInstance, and init must run before any send or listener method, because it fills
 * mChannel and mShare. An invitation goes over the channel to each invitee and also as a push
 * request to the same users.
 */
package com.qualerix.android.meeting.bridge;

import com.google.common.base.Strings;
import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.bean.MeetingLife;
import com.qualerix.android.meeting.inter.bean.ShareInfo;
import com.qualerix.android.meeting.inter.bean.UserDevice;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.call.RKMeetingCallback;
import com.qualerix.android.meeting.inter.channel.IChannel;
import com.qualerix.android.meeting.inter.channel.MsgCallback;
import com.qualerix.android.meeting.inter.channel.OnMeetingMsgListener;
import com.qualerix.android.meeting.inter.login.IMeeting;
import com.qualerix.android.meeting.inter.message.BaseMsg;
import com.qualerix.android.meeting.inter.saas.BaseResp;
import com.qualerix.android.meeting.inter.saas.PushReq;
import com.qualerix.android.meeting.inter.share.IShare;
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM;
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.meeting.inter.viewmodel.SharedUserContactsVM;
import com.qualerix.common.mobile.GlobalViewModelProvider;
import com.qualerix.common.mobile.thirdparty.RKGson;
import com.qualerix.logger.RKLogger;
import com.qualerix.mcui.network.http.callback.HttpCallback;
import com.qualerix.utils.CollectionUtils;
import com.qualerix.utils.RKSingleton;
import com.qualerix.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RKMeetingChannelManager implements OnMeetingMsgListener {
    /**
     * Backs getInstance. The private constructor leaves this factory as the only place an instance
     * is created.
     */
    private static RKSingleton<RKMeetingChannelManager> singleton = new RKSingleton<RKMeetingChannelManager>() {
        @Override
        public RKMeetingChannelManager create() {
            return new RKMeetingChannelManager();
        }
    };
    /**
     * Stays null until init runs, so every send and listener method depends on init having been
     * called first.
     */
    private IChannel mChannel;
    /**
     * A non-null meeting life in this view model is treated as "currently in a meeting". It gates
     * busy replies, sync handling and all of onReceiveMeetingMsg.
     */
    private ShareMeetingLifeVM shareMeetingLifeVM = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM.class);
    private final SharedUserContactsVM userContactsVM = GlobalViewModelProvider.getSharedModel(SharedUserContactsVM.class);
    /**
     * Replaced with a fresh list on each incoming Call or SyncMeetingInfoResponse, and then handed
     * whole to RKMeetingDeviceManager.resetUsers.
     */
    private List<UserInfo> userList;
    /**
     * Keeps this object from being added as a channel listener more than once, even though the
     * services are looked up again on every init call.
     */
    private boolean isInit = false;
    private IShare mShare;

    /**
     * Re-fetches both services each time it is called, but registers for incoming messages only on
     * the first call.
     */
    public void init() {
        mChannel = RKServiceManager.getService(IChannel.class);
        mShare = RKServiceManager.getService(IShare.class);
        if (!isInit) {
            isInit = true;
            mChannel.addMeetingMsgListener(this);
        }
    }

    private RKMeetingChannelManager() {

    }

    public static RKMeetingChannelManager getInstance() {
        return singleton.get();
    }

    /**
     * Sends directly to the given license, outside any meeting broadcast. The callback receives
     * the channel's result.
     */
    public <T> void sendMessage(BaseMsg baseMsg, String fromLicense, MsgCallback<T> callback) {
        mChannel.sendMessage(baseMsg, fromLicense, callback);
    }

    /**
     * Broadcasts to the current meeting. Other members get it through their onReceiveMeetingMsg.
     */
    public <T> void sendMeetingMessage(BaseMsg baseMsg, MsgCallback<T> callback) {
        mChannel.sendMeetingMessage(baseMsg, callback);
    }

    /**
     * Sends within the meeting to a single user. The DoodleRequest reply in onReceiveMsg uses it
     * to answer only the requester.
     */
    public <T> void sendMeetingMessage(String toUserId, BaseMsg baseMsg, MsgCallback<T> callback) {
        mChannel.sendMeetingMessage(toUserId, baseMsg, callback);
    }

    public void addListener(OnMeetingMsgListener listener) {
        mChannel.addMeetingMsgListener(listener);
    }

    public void removeMsgListener(OnMeetingMsgListener roomMsgListener) {
        mChannel.removeMeetingMsgListener(roomMsgListener);
    }


    /**
     * Builds one "Call" message whose body is the meetingLife JSON. It sends a push request to all
     * invitees, then a channel message to each one. Each invitee's result reaches every callback
     * through onInviteUser: success is reported with code 1, failure with the channel's error
     * code. An empty or null set is logged and nothing is sent.
     */
    protected void sendInviteMeetingMsg(MeetingLife meetingLife, Set<UserInfo> set) {
        if (CollectionUtils.isEmpty(set)) {
            RKLogger.error("sendInviteMeetingMsg user is empty");
            return;
        }
        BaseMsg baseMsg = new BaseMsg();
        // Stamps the sender as the local user's license. A receiver replies to that sender, for
        // example with CallBusy.
        baseMsg.setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
        baseMsg.setMsgId(UUIDUtils.generateUUID());
        baseMsg.setMsgType("Call");
        baseMsg.setTimestamp(System.currentTimeMillis());
        baseMsg.setMsgBody(RKGson.toJson(meetingLife));
        RKLogger.info("invite msg: " + RKGson.toJson(baseMsg) + " " + RKGson.toJson(baseMsg).length());
        // The push runs before the channel sends. Its title and message come from
        // RKMeetingHelper's self and current meeting life, not from the meetingLife argument.
        reqPush(set, baseMsg);
        for (UserInfo userInfo : set) {
            // The same baseMsg instance, with one msgId, is sent to every invitee. Only the target
            // license changes between iterations.
            mChannel.sendMessage(baseMsg, userInfo.getLicense(), new MsgCallback<BaseMsg>() {
                @Override
                public void onSuccess(BaseMsg baseMsg) {
                    RKLogger.info("send invite message success " + userInfo.getLicense());
                    for (RKMeetingCallback meetingCallback : RKMeetingCallManager.getInstance().getMeetingCallbacks()) {
                        if (meetingCallback != null) {
                            meetingCallback.onInviteUser(meetingLife.getMeetingId(), userInfo, true, 1);
                        }
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    RKLogger.info("send invite message failed " + userInfo.getLicense() + " error: " + errorCode + errorMsg);
                    for (RKMeetingCallback meetingCallback : RKMeetingCallManager.getInstance().getMeetingCallbacks()) {
                        if (meetingCallback != null) {
                            meetingCallback.onInviteUser(meetingLife.getMeetingId(), userInfo, false, errorCode);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onReceiveMsg(String fromUserId, BaseMsg msg) {
        RKLogger.d("onReceiveMsg fromUserId = " + fromUserId + " msg = " + msg.toString());
        MeetingLife meetingLife;
        // Read once before dispatch. The Accept, Reject, Cancel and Share branches compare against
        // this snapshot rather than the live value.
        MeetingLife currentMeeting = shareMeetingLifeVM.getMeetingLife().getValue();
        try {
            // A body that fails to parse leaves meetingLife null. Only the Accept, Reject and
            // Cancel branches test for null before using it.
            meetingLife = RKGson.fromJson(msg.getMsgBody(), MeetingLife.class);
        } catch (Exception e) {
            e.printStackTrace();
            RKLogger.info("receive error msg:" + msg.getMsgBody());
            meetingLife = null;
        }
        String msgType = msg.getMsgType();
        if (msgType != null) {
            switch (msgType) {
                case "Call":
                    // When already in a meeting that checkStatusBusy reports busy, the invitation
                    // is refused at once. No callback hears about the incoming call.
                    if (shareMeetingLifeVM.getMeetingLife().getValue() != null && checkStatusBusy(shareMeetingLifeVM.getMeetingLife().getValue())) {
                        // Aliases the received message instead of copying it. The reply keeps the
                        // original msgId and body, and msg itself is changed to a CallBusy from
                        // the local user.
                        BaseMsg baseMsg = msg;
                        baseMsg.setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                        baseMsg.setMsgType("CallBusy");
                        baseMsg.setTimestamp(System.currentTimeMillis());
                        mChannel.sendMessage(baseMsg, fromUserId, new MsgCallback<BaseMsg>() {
                            @Override
                            public void onSuccess(BaseMsg baseMsg) {
                                RKLogger.info("send CallBusy msg success");
                            }

                            @Override
                            public void onFailed(int code, String message) {
                                RKLogger.info("send CallBusy msg failed");
                            }
                        });
                        return;
                    }
                    // The participant list is the invite's devices plus the local user appended
                    // last. It replaces the device manager's users before any callback runs.
                    userList = new ArrayList<>();
                    for (UserDevice userDevice : meetingLife.getUserDevices()) {
                        RKLogger.d("addUserInfo userinfo = " + userDevice.getUserInfo().toString());
                        userList.add(userDevice.getUserInfo());
                    }
                    userList.add(RKMeetingHelper.getInstance().getSelf());
                    addUserInfo();
                    // Records the sender of the invitation on the meeting life before it is
                    // posted.
                    meetingLife.setInviteId(fromUserId);
                    RKMeetingHelper.getInstance().getMeetingLife().postValue(meetingLife);
                    // Share state is only posted when the invite carries one, so an earlier share
                    // value is left as is otherwise.
                    if (meetingLife.getShareInfo() != null) {
                        shareMeetingLifeVM.getShareDevice().postValue(meetingLife.getShareInfo());
                        shareMeetingLifeVM.getShareAction().postValue(meetingLife.getShareInfo());
                    }
                    shareMeetingLifeVM.getOneStreamUserId().postValue(meetingLife.getOneStreamUserId());
                    for (RKMeetingCallback meetingCallback : RKMeetingCallManager.getInstance().getMeetingCallbacks()) {
                        if (meetingCallback != null) {
                            meetingCallback.onReceiveCall(meetingLife.getMeetingId(), meetingLife);
                        }
                    }
                    break;
                case "CallAccept":
                    // Accept counts only when it names the meeting currently held. Otherwise the
                    // method returns. The switch is the last statement, so return and break have
                    // the same effect here.
                    if (currentMeeting != null && currentMeeting.getMeetingId() != null && meetingLife != null && currentMeeting.getMeetingId().equals(meetingLife.getMeetingId())) {
                        for (RKMeetingCallback meetingCallback : RKMeetingCallManager.getInstance().getMeetingCallbacks()) {
                            if (meetingCallback != null) {
                                meetingCallback.onCallAccept(meetingLife.getMeetingId(), RKMeetingDeviceManager.getInstance().getUserInfo(fromUserId));
                            }
                        }
                        break;
                    } else {
                        return;
                    }
                case "CallReject":
                    if (currentMeeting != null && currentMeeting.getMeetingId() != null && meetingLife != null && currentMeeting.getMeetingId().equals(meetingLife.getMeetingId())) {
                        for (RKMeetingCallback meetingCallback : RKMeetingCallManager.getInstance().getMeetingCallbacks()) {
                            if (meetingCallback != null) {
                                meetingCallback.onCallRejected(meetingLife.getMeetingId(), RKMeetingDeviceManager.getInstance().getUserInfo(fromUserId));
                            }
                        }
                        break;
                    } else {
                        return;
                    }
                case "CallCancel":
                    if (currentMeeting != null && currentMeeting.getMeetingId() != null && meetingLife != null && currentMeeting.getMeetingId().equals(meetingLife.getMeetingId())) {
                        for (RKMeetingCallback meetingCallback : RKMeetingCallManager.getInstance().getMeetingCallbacks()) {
                            if (meetingCallback != null) {
                                meetingCallback.onCallCanceled(meetingLife.getMeetingId(), RKMeetingDeviceManager.getInstance().getUserInfo(fromUserId));
                            }
                        }
                        break;
                    } else {
                        return;
                    }
                // Unlike the other replies, CallBusy is passed on without comparing meeting ids.
                case "CallBusy":
                    for (RKMeetingCallback meetingCallback : RKMeetingCallManager.getInstance().getMeetingCallbacks()) {
                        if (meetingCallback != null) {
                            meetingCallback.onCallBusy(meetingLife.getMeetingId(), RKMeetingDeviceManager.getInstance().getUserInfo(fromUserId));
                        }
                    }
                    break;
                // Re-parses the body as ShareInfo. A share carrying a meeting id that differs from
                // the current meeting is dropped. An empty id, or no current meeting, lets it
                // through.
                case "Share":
                    ShareInfo shareInfo = RKGson.fromJson(msg.getMsgBody(), ShareInfo.class);
                    if (shareInfo != null) {
                        if (!Strings.isNullOrEmpty(shareInfo.getMeetingId()) && currentMeeting != null && !shareInfo.getMeetingId().equals(currentMeeting.getMeetingId())) {
                            return;
                        }
                        // Type 0 clears the stored doodles. A non-zero type is refused while the
                        // current share device already has a non-zero type. For example, current 2
                        // and incoming 1 is rejected, while incoming 0 is always accepted.
                        if (shareInfo.getShareType() == 0) {
                            mShare.cleanDoodleList();
                        }
                        if (shareInfo.getShareType() != 0 && shareMeetingLifeVM.getShareDevice().getValue() != null && shareMeetingLifeVM.getShareDevice().getValue().getShareType() != 0) {
                            RKLogger.error("is already in sharing " + RKGson.toJson(shareMeetingLifeVM.getShareDevice().getValue()));
                            return;
                        }
                        shareMeetingLifeVM.getShareDevice().postValue(shareInfo);
                        shareMeetingLifeVM.getShareAction().postValue(shareInfo);
                        break;
                    } else {
                        return;
                    }
                case "DoodleRequest":
                    // Answers with one DoodleResponse per stored doodle string, in list order,
                    // sent only to the requester within the meeting. With no doodles, nothing is
                    // sent.
                    List<String> list = mShare.getDoodleList();
                    if (CollectionUtils.isEmpty(list)) {
                        return;
                    }
                    try {
                        for (String datas : list) {
                            sendMeetingMessage(fromUserId, new BaseMsg()
                                    .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense())
                                    .setMsgBody(datas)
                                    .setTimestamp(System.currentTimeMillis())
                                    .setMsgType("DoodleResponse"), new MsgCallback<BaseMsg>() {
                                @Override
                                public void onSuccess(BaseMsg baseMsg) {
                                    RKLogger.d("sendMeetingMessage doodle suc");
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    RKLogger.d("sendMeetingMessage doodle fail");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Replies directly to the requester with the current meeting life serialized as
                // the body, tagged SyncMeetingInfoResponse.
                case "SyncMeetingInfoRequest":
                    sendMessage(new BaseMsg()
                            .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense())
                            .setMsgBody(RKGson.toJson(shareMeetingLifeVM.getMeetingLife().getValue()))
                            .setTimestamp(System.currentTimeMillis())
                            .setMsgType("SyncMeetingInfoResponse"), fromUserId, new MsgCallback<BaseMsg>() {
                        @Override
                        public void onSuccess(BaseMsg baseMsg) {
                            RKLogger.d("sendMeetingMessage SyncMeetingInfoRequest suc");
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            RKLogger.d("sendMeetingMessage SyncMeetingInfoRequest fail");
                        }
                    });
                    break;
                case "SyncMeetingInfoResponse":
                    dealSyncMeetingInfoRequest(fromUserId, msg);
                    break;


            }
        }
    }

    /**
     * Busy if the meeting service reports an active meeting, or if the given meeting was created
     * at most 60 000 ms ago. For example, created 10 s ago is busy and created 61 s ago is not,
     * unless the service says otherwise.
     */
    private boolean checkStatusBusy(MeetingLife meetingLife) {
        Long time = meetingLife.getCreateTime();
        if (RKServiceManager.getService(IMeeting.class).queryCurrentMeetingStatus()) {
            RKLogger.info("checkStatusBusy busy");
            return true;
        } else if ((System.currentTimeMillis() - time) <= 60 * 1000) {
            RKLogger.info("checkStatusBusy time in 60 seconds");
            return true;
        }
        return false;

    }

    @Override
    public void onReceiveMeetingMsg(String fromUserId, BaseMsg msg) {
        RKLogger.info("onReceiveMeetingMsg msg = " + msg.toString());
        if (shareMeetingLifeVM.getMeetingLife().getValue() == null) {
            return;
        }
        String msgType = msg.getMsgType();

        if (Strings.isNullOrEmpty(msgType)) {
            return;
        }
        try {
            switch (msgType) {
                // Same share rules as the direct Share case, except that no meeting-id comparison
                // is made, because broadcasts already arrive within the meeting.
                case "Share":
                    ShareInfo shareInfo = RKGson.fromJson(msg.getMsgBody(), ShareInfo.class);
                    if (shareInfo == null) {
                        return;
                    }
                    if (shareInfo.getShareType() == 0) {
                        mShare.cleanDoodleList();
                    }
                    if (shareInfo.getShareType() != 0 && shareMeetingLifeVM.getShareDevice().getValue() != null && shareMeetingLifeVM.getShareDevice().getValue().getShareType() != 0) {
                        RKLogger.error("is already in sharing " + RKGson.toJson(shareMeetingLifeVM.getShareDevice().getValue()));
                        return;
                    }
                    shareMeetingLifeVM.getShareDevice().postValue(shareInfo);
                    shareMeetingLifeVM.getShareAction().postValue(shareInfo);
                    break;
                // Passes one parsed UserDevice to the device manager. A parse or sync failure is
                // printed and the next message is handled normally.
                case "SyncUserInfo":
                    try {
                        UserDevice userDevice1 = RKGson.fromJson(msg.getMsgBody(), UserDevice.class);
                        RKMeetingDeviceManager.getInstance().syncUserInfo(userDevice1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "DoodleRequest":
                    // Same doodle replay as in onReceiveMsg, but each DoodleResponse is broadcast
                    // to the whole meeting rather than to the requester.
                    List<String> list = mShare.getDoodleList();
                    if (CollectionUtils.isEmpty(list)) {
                        return;
                    }
                    try {
                        for (String datas : list) {
                            sendMeetingMessage(new BaseMsg()
                                    .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense())
                                    .setMsgBody(datas)
                                    .setTimestamp(System.currentTimeMillis())
                                    .setMsgType("DoodleResponse"), new MsgCallback<BaseMsg>() {
                                @Override
                                public void onSuccess(BaseMsg baseMsg) {
                                    RKLogger.d("sendMeetingMessage doodle suc");
                                }

                                @Override
                                public void onFailed(int code, String message) {
                                    RKLogger.d("sendMeetingMessage doodle fail");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Switches the local microphone off through the shared device config. Nothing here
                // switches it back on.
                case "KeepSilence":
                    GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class).isMicEnable().set(false);
                    break;
                case "OneStreamUserChange":
                    // Ignores the change when it came from the local user, so the user's own
                    // broadcast is not applied twice.
                    if (Objects.equals(fromUserId, RKMeetingHelper.getInstance().getSelf().getLicense())) {
                        return;
                    }
                    // The body is the new one-stream user id. It is set on the held meeting life,
                    // which is then re-posted, and also posted to shareMeetingLifeVM before the
                    // callbacks run.
                    RKMeetingHelper.getInstance().getMeetingLife().postValue(RKMeetingHelper.getInstance().getMeetingLife().getValue().setOneStreamUserId(msg.getMsgBody()));
                    shareMeetingLifeVM.getOneStreamUserId().postValue(msg.getMsgBody());
                    for (RKMeetingCallback meetingCallback : RKMeetingCallManager.getInstance().getMeetingCallbacks()) {
                        if (meetingCallback != null) {
                            meetingCallback.onOneStreamChange(msg.getMsgBody());
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Joins a meeting from another member's sync response, but only while none is held. It is
     * synchronized, so concurrent responses run one at a time. A body that fails to parse is
     * logged and ignored.
     */
    private synchronized void dealSyncMeetingInfoRequest(String fromUserId, BaseMsg msg) {
        if (shareMeetingLifeVM.getMeetingLife().getValue() != null) {
            return;
        }
        MeetingLife meetingLife = null;
        try {
            meetingLife = RKGson.fromJson(msg.getMsgBody(), MeetingLife.class);
        } catch (Exception e) {
            e.printStackTrace();
            RKLogger.info("receive error msg:" + msg.getMsgBody());
            return;
        }
        // Iterates over a copy because the loop removes entries from meetingLife's own list.
        // Removing while iterating that list would throw ConcurrentModificationException.
        List<UserDevice> copyList = new ArrayList<>();
        copyList.addAll(meetingLife.getUserDevices());
        userList = new ArrayList<>();
        for (UserDevice userDevice : copyList) {
            // Drops every device entry carrying the local license from the received list. The
            // local user is re-added once below, at index 0, with this device's own data.
            if (userDevice.getUserInfo().getLicense().equals(RKMeetingHelper.getInstance().getSelf().getLicense())) {
                meetingLife.getUserDevices().remove(userDevice);
            } else {
                userList.add(userDevice.getUserInfo());
            }
            RKLogger.d("addUserInfo userinfo = " + userDevice.getUserInfo().toString());
        }
        meetingLife.getUserDevices().add(0, RKMeetingHelper.getInstance().getSelfDevice());
        // The local user goes last in userList but first in the device list. The two orders differ
        // on purpose of neither; only the device list position is fixed by index.
        userList.add(RKMeetingHelper.getInstance().getSelf());
        addUserInfo();
        meetingLife.setInviteId(fromUserId);
        RKMeetingHelper.getInstance().getMeetingLife().postValue(meetingLife);
        if (meetingLife.getShareInfo() != null) {
            shareMeetingLifeVM.getShareDevice().postValue(meetingLife.getShareInfo());
            shareMeetingLifeVM.getShareAction().postValue(meetingLife.getShareInfo());
        }
        shareMeetingLifeVM.getOneStreamUserId().postValue(meetingLife.getOneStreamUserId());
        // Uses onReceiveMeetingInfo rather than onReceiveCall, so listeners can tell a synced join
        // apart from an incoming invitation.
        for (RKMeetingCallback meetingCallback : RKMeetingCallManager.getInstance().getMeetingCallbacks()) {
            if (meetingCallback != null) {
                meetingCallback.onReceiveMeetingInfo(meetingLife.getMeetingId());
            }
        }
    }

    /**
     * Hands the whole current userList to the device manager, replacing its user set.
     */
    private void addUserInfo() {
        RKMeetingDeviceManager.getInstance().resetUsers(userList);
    }

    /**
     * Sends a push notification to every invitee's user id. The full invite message JSON travels
     * under "RKMessage". The title is the inviter's real name followed by "invites to join", and
     * the text is the held meeting's title. NOTIFICATION_INTENT names the component that a
     * notification tap opens.
     */
    private void reqPush(Set<UserInfo> userInfo, BaseMsg msg) {
        RKLogger.info("reqPush send");
        HashMap<String, String> extra = new HashMap<>();
        extra.put("RKMessage", RKGson.toJson(msg));
        ArrayList<String> userIds = new ArrayList<>();
        for (UserInfo user : userInfo) {
            userIds.add(user.getUserId());
        }
        HashMap<String, String> msgInfo = new HashMap<>();
        msgInfo.put("title", RKMeetingHelper.getInstance().getSelf().getRealName() + "邀请加入");
        msgInfo.put("message", RKMeetingHelper.getInstance().getMeetingLife().getValue().getMeetingTitle());
        msgInfo.put("NOTIFICATION_INTENT", "com.dalretix.professional/com.dalretix.professional.jpush.OpenClickActivity");
        // The result is only logged. A failed push does not affect the channel invitations sent
        // afterwards.
        RKSaasManager.reqPush(new PushReq(userIds, msgInfo, extra), new HttpCallback<BaseResp<Object>>() {

            @Override
            public void onSucceed(BaseResp<Object> data) {
                RKLogger.info("add meeting user success");
            }

            @Override
            public void onFailed(String msg, String errorMsg) {
                RKLogger.info("add meeting user failed " + msg + ", " + errorMsg);
            }

        });
    }

}
