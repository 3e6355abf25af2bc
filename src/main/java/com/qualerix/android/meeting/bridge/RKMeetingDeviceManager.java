/*
 * Tracks who is in the current meeting and their audio and video settings, keyed by license
 * string, and passes local camera, mic and share changes to the IDevice service. init wires it all
 * together: it registers device callbacks that add or remove members on join or leave, a meeting
 * callback that rebuilds the member table after a create or join, a contacts observer that
 * refreshes the license-to-UserInfo map, property callbacks that push camera and audio settings to
 * the device, and a share observer that broadcasts share messages. The MeetingLife held by
 * ShareMeetingLifeVM carries the member list shown to users, and these paths keep it in step with
 * mDevices. hangUp ends a meeting and clears member state. Calls that reach mDevice need init to
 * have run first, because the field is null until then.
 */
package com.qualerix.android.meeting.bridge;

import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.annotation.CameraDataFormat;
import com.qualerix.android.meeting.inter.bean.AudioCfg;
import com.qualerix.android.meeting.inter.bean.MeetingLife;
import com.qualerix.android.meeting.inter.bean.ShareInfo;
import com.qualerix.android.meeting.inter.bean.UserDevice;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.bean.VideoCfg;
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback;
import com.qualerix.android.meeting.inter.call.RKMeetingCallback;
import com.qualerix.android.meeting.inter.channel.MsgCallback;
import com.qualerix.android.meeting.inter.device.IDevice;
import com.qualerix.android.meeting.inter.device.RKDeviceCallback;
import com.qualerix.android.meeting.inter.message.BaseMsg;
import com.qualerix.android.meeting.inter.share.IShare;
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM;
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre;
import com.qualerix.android.meeting.inter.viewmodel.SharedUserContactsVM;
import com.qualerix.common.mobile.GlobalViewModelProvider;
import com.qualerix.common.mobile.thirdparty.RKGson;
import com.qualerix.logger.RKLogger;
import com.qualerix.utils.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A single eagerly built instance; as an Observer it receives the contact list from
 * SharedUserContactsVM once init registers it.
 */
public class RKMeetingDeviceManager implements Observer<List<UserInfo>> {
    /**
     * Meeting members keyed by license. meetingCreated and onUserJoinMeeting fill it,
     * meetingCreated and hangUp empty it, and isUserInMeeting and the status callbacks read it.
     */
    private final Map<String, UserDevice> mDevices = new ConcurrentHashMap<>();
    /**
     * Fetched from RKServiceManager in init and null before it.
     */
    private IDevice mDevice;
    private static final RKMeetingDeviceManager instance = new RKMeetingDeviceManager();
    /**
     * Stops repeat init calls from registering callbacks and observers a second time; mDevice is
     * still fetched again on every call.
     */
    private boolean isInit = false;
    /**
     * Contacts by license, replaced as a whole by onChanged or resetUsers; used to enrich members
     * with full user info.
     */
    private final Map<String, UserInfo> mGlobalContactsMapping = new ConcurrentHashMap<>();
    private final ShareMeetingLifeVM meetingLifeVM = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM.class);
    private final SharedUserContactsVM userContactsVM = GlobalViewModelProvider.getSharedModel(SharedUserContactsVM.class);
    private final SharedDeviceConfigVM sharedDeviceConfigVM =
            GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class);
    /**
     * Slam-support flags by license, recorded by syncUserInfo and cleared at the start of each
     * rebuild and in hangUp.
     */
    private final Map<String, Boolean> supportSlamDevices = new HashMap<>();


    /**
     * Creating and joining a meeting both lead to the same rebuild of the member table.
     */
    private final RKMeetingCallback meetingCallback = new AbsRKMeetingCallback() {

        @Override
        public void onMeetingCreated(String roomId, String roomName) {
            meetingCreated();
        }


        @Override
        public void onJoined(String roomId) {
            meetingCreated();
        }
    };


    // 会议创建或加入后，根据底层成员列表重建设备表和会议成员列表
    private void meetingCreated() {
        // Clearing first drops members of any earlier meeting. If the device reports no members,
        // or no MeetingLife exists yet, the method returns here and mDevices stays empty.
        mDevices.clear();
        supportSlamDevices.clear();
        // Reads the device's own list directly, not this class's queryAllMembers, which would
        // return the MeetingLife list being rebuilt.
        List<UserDevice> members = mDevice.queryAllMembers();
        if (members == null || members.size() == 0) {
            return;
        }
        MeetingLife meetingLife = meetingLifeVM.getMeetingLife().getValue();
        if (meetingLife == null) {
            return;
        }
        // Walks the list MeetingLife holds before the rebuild and copies any recorded slam flag
        // onto the matching entry in mDevices.
        for (UserDevice device : meetingLife.getUserDevices()) {
            RKMeetingHelper.getInstance().getSelf().getLicense().equals(device.getUserInfo().getLicense());
            if (supportSlamDevices.containsKey(device.getUserInfo().getLicense())) {
                RKLogger.info("device support slam: "
                        + String.valueOf(supportSlamDevices.get(device.getUserInfo().getLicense()))
                        + device.getUserInfo().getRealName());
                mDevices.get(device.getUserInfo().getLicense())
                        .setSupportSlam(supportSlamDevices.get(device.getUserInfo().getLicense()));
            }
        }
        // Each reported member takes one of three paths. A license already in mDevices has its
        // show name and audio and video config refreshed in place. The local user's license is
        // swapped for the helper's self device and not stored. Any other license is enriched from
        // contacts and added.
        for (UserDevice member : members) {
            if (mDevices.containsKey(member.getUserInfo().getLicense())) {
                mDevices.get(member.getUserInfo().getLicense())
                        .setShowName(member.getShowName())
                        .setAudioCfg(member.getAudioCfg())
                        .setVideoCfg(member.getVideoCfg());
            } else if (RKMeetingHelper.getInstance().getSelfDevice().getUserInfo().getLicense()
                    .equals(member.getUserInfo().getLicense())) {
                // The reassignment only affects the log line below; the self device is added to
                // the final list separately, at index 0.
                member = RKMeetingHelper.getInstance().getSelfDevice();
            } else {
                // A known contact's UserInfo replaces the one the device reported.
                if (mGlobalContactsMapping.get(member.getUserInfo().getLicense()) != null) {
                    member.setUserInfo(mGlobalContactsMapping.get(member.getUserInfo().getLicense()));
                }
                // A member with no user info ends the whole rebuild here, so the MeetingLife list
                // is not replaced.
                if (member.getUserInfo() == null) {
                    RKLogger.d("userDevice.getUserInfo() == null");
                    return;
                }
                // Applies a recorded slam flag only when one exists and it is non-null.
                if (supportSlamDevices.containsKey(member.getUserInfo().getLicense())
                        && supportSlamDevices.get(member.getUserInfo().getLicense()) != null) {
                    member.setSupportSlam(supportSlamDevices.get(member.getUserInfo().getLicense()));
                    RKLogger.error("meetingCreated: " + member.getUserInfo().getLicense() + " supportSlam: "
                            + member.isSupportSlam());
                }
                mDevices.put(member.getUserInfo().getLicense(), member);
            }
            RKLogger.error("meetingCreated all members : " + member.getUserInfo().getLicense());
        }
        // 自己始终排在第一位
        List<UserDevice> userDevices = new ArrayList<>();
        // The other members follow in the map's iteration order, which ConcurrentHashMap does not
        // define. For example, three reported members, one of them the local user, produce [self,
        // other A, other B] in some order for A and B.
        userDevices.addAll(mDevices.values());
        userDevices.add(0, RKMeetingHelper.getInstance().getSelfDevice());
        // Sets the list on the current MeetingLife object; no postValue is made, so LiveData
        // observers are not notified by this step.
        meetingLife.setUserDevices(userDevices);
        RKLogger.info("meetingCreate members count: " + userDevices.size());
    }


    /**
     * Returns the instance created when the class loads.
     */
    public static RKMeetingDeviceManager getInstance() {
        return instance;
    }


    public void setVideoFileFrame(
            byte[] frameData,
            @CameraDataFormat int format,
            int width,
            int height,
            int rotate,
            int mirror,
            boolean isLocalRendered) {
        // The parameters are captured and passed unchanged to the device on the UI thread, so this
        // method returns before the frame is delivered.
        ThreadPoolHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDevice.setVideoFileFrame(frameData, format, width, height, rotate, mirror, isLocalRendered);
            }
        });
    }


    /**
     * Prefers the MeetingLife list, which has self first after a rebuild, and falls back to the
     * device's raw list when no meeting is active.
     */
    public List<UserDevice> queryAllMembers() {
        if (meetingLifeVM.getMeetingLife().getValue() == null) {
            return mDevice.queryAllMembers();
        }
        return meetingLifeVM.getMeetingLife().getValue().getUserDevices();
    }


    /**
     * Same result as queryAllMembers.
     */
    public List<UserDevice> getUserDevices() {
        return queryAllMembers();
    }


    public void init() {
        mDevice = RKServiceManager.getService(IDevice.class);
        //是否被初始化过
        if (isInit) {
            return;
        }
        isInit = true;
        //监听底层的回调。
        mDevice.addDeviceCallback(mCallback);
        // The device callback and meeting callback are registered once, before the observers, so
        // that member events reach this class.
        RKMeetingCallManager.getInstance().addMeetingCallback(meetingCallback);
        //监听本地contact
        userContactsVM.getContacts().observeForever(this);
        setDeviceObserve();

        // 监听共享设备
        meetingLifeVM.getShareDevice().observeForever((shareInfo -> {
            // Runs whenever the shared share-device value changes. A null value or the lack of an
            // active meeting is ignored.
            if (shareInfo == null) {
                return;
            }
            if (meetingLifeVM.getMeetingLife().getValue() == null) {
                return;
            }
            // A share started by another user is only recorded in MeetingLife. Only shares started
            // by the local user are rebroadcast and acted on below.
            if (!RKMeetingHelper.getInstance().getSelf().getLicense().equals(shareInfo.getSponsorLicense())) {
                meetingLifeVM.getMeetingLife().getValue().setShareInfo(shareInfo);
                return;
            }
            RKLogger.info("share device changed: " + shareInfo);
            // The meeting id is stamped onto shareInfo before it is serialized into the message
            // body.
            shareInfo.setMeetingId(
                    meetingLifeVM.getMeetingLife().getValue() != null
                            ? meetingLifeVM.getMeetingLife().getValue().getMeetingId()
                            : null
            );
            // One message object is built and sent to every recipient below.
            BaseMsg baseMsg = new BaseMsg()
                    .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense())
                    .setMsgBody(RKGson.toJson(shareInfo))
                    .setTimestamp(System.currentTimeMillis())
                    .setMsgType("Share");
            //发给等待列表中的用户
            SharedRKMeetingLifePre meetingLifePre =
                    GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre.class);
            // Users on the waiting list get the message first, then meeting members. A license on
            // both lists gets it twice, and after a rebuild the member list includes the local
            // user.
            if (meetingLifePre != null
                    && meetingLifePre.getUserWaitingList() != null
                    && meetingLifePre.getUserWaitingList().size() > 0) {
                for (UserDevice userDevice : meetingLifePre.getUserWaitingList()) {
                    RKMeetingChannelManager.getInstance()
                            .sendMessage(baseMsg, userDevice.getUserInfo().getLicense(),
                                    new MsgCallback<BaseMsg>() {
                                        @Override
                                        public void onSuccess(BaseMsg msg) {
                                            RKLogger.info("send share message success");
                                        }

                                        @Override
                                        public void onFailed(int errorCode, String errorMsg) {
                                            RKLogger.error("send share message failed ");
                                        }
                                    });
                }
            }
            //发给其他用户
            if (meetingLifeVM.getMeetingLife().getValue() != null &&
                    meetingLifeVM.getMeetingLife().getValue().getUserDevices() != null &&
                    meetingLifeVM.getMeetingLife().getValue().getUserDevices().size() > 0) {
                for (UserDevice userDevice : meetingLifeVM.getMeetingLife().getValue().getUserDevices()) {
                    RKMeetingChannelManager.getInstance()
                            .sendMessage(baseMsg, userDevice.getUserInfo().getLicense(),
                                    new MsgCallback<BaseMsg>() {
                                        @Override
                                        public void onSuccess(BaseMsg msg) {
                                            RKLogger.info("send share message success");
                                        }

                                        @Override
                                        public void onFailed(int errorCode, String errorMsg) {
                                            RKLogger.error("send share message failed ");
                                        }
                                    });
                }
            }

            // Read before MeetingLife's shareInfo is replaced at the end, so this holds the
            // previous share. Example: previous type 1, new type 0, so the doodle list is cleared
            // and then stopScreenShare runs.
            if (meetingLifeVM.getMeetingLife().getValue() != null) {
                lastShareInfo = meetingLifeVM.getMeetingLife().getValue().getShareInfo();
            }

            if (shareInfo != null) {
                // Share type 1 starts screen sharing and type 0 clears the doodle list.
                if (shareInfo.getShareType() == 1) {
                    mDevice.startScreenShare();
                } else if (shareInfo.getShareType() == 0) {
                    RKServiceManager.getService(IShare.class).cleanDoodleList();
                }
            }
            // Any other share after a screen share (type 0 ends it) stops the screen share.
            if (shareInfo.getShareType() != 1) {
                if (lastShareInfo != null && lastShareInfo.getShareType() == 1) {
                    mDevice.stopScreenShare();
                }
            }

            // Recording the new share last makes it the previous share for the next change.
            meetingLifeVM.getMeetingLife().getValue().setShareInfo(shareInfo);

        }));
    }


    /**
     * The previous share as seen by the share observer; hangUp reuses it to announce the end of
     * sharing and then resets it.
     */
    private ShareInfo lastShareInfo;


    /**
     * Each setting change is applied to the device on the UI thread using the helper's current
     * audio or video config.
     */
    private void setDeviceObserve() {
        sharedDeviceConfigVM.isCameraEnable().addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        ThreadPoolHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Camera enabled sets video status 1 and disabled sets 2. The
                                // helper's VideoCfg is changed and then passed to the device.
                                VideoCfg videoCfg = RKMeetingHelper.getInstance().getVideoCfg()
                                        .setVideoStatus(sharedDeviceConfigVM.isCameraEnable().get() ? 1 : 2);
                                mDevice.configCamera(videoCfg);
                            }
                        });
                    }
                }
        );

        sharedDeviceConfigVM.isFrontCamera().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ThreadPoolHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The new flag value is not read; every change notice causes one camera
                        // switch.
                        mDevice.switchCamera();
                    }
                });
            }
        });
        sharedDeviceConfigVM.getAudioMode().addOnPropertyChangedCallback(
                new Observable.OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        ThreadPoolHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The audio mode value is copied as-is into the helper's AudioCfg
                                // before it is sent.
                                AudioCfg cfg =
                                        RKMeetingHelper.getInstance().getAudioCfg().setAudioMode(sharedDeviceConfigVM.getAudioMode().get());
                                mDevice.configAudio(cfg);
                            }
                        });
                    }
                }
        );
        sharedDeviceConfigVM.isMicEnable().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ThreadPoolHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Mic enabled sets audio status 2 and disabled sets 1, the reverse of the
                        // camera mapping above.
                        AudioCfg cfg =
                                RKMeetingHelper.getInstance().getAudioCfg().setAudioStatus(sharedDeviceConfigVM.isMicEnable().get() ? 2 : 1);
                        mDevice.configAudio(cfg);
                    }
                });

            }
        });


    }


    @Override
    public void onChanged(List<UserInfo> userInfos) {
        // Rebuilds the contact map from the new list. When two contacts share a license, the later
        // one wins, and members already in mDevices keep the UserInfo they had.
        synchronized (mGlobalContactsMapping) {
            RKLogger.d("user change");
            mGlobalContactsMapping.clear();
            for (UserInfo userInfo : userInfos) {
                mGlobalContactsMapping.put(userInfo.getLicense(), userInfo);
            }
        }

    }


    /**
     * Records the slam flag so a later rebuild can apply it, then updates the first MeetingLife
     * member with the same license with its slam flag, device type and user info. An active
     * MeetingLife is required.
     */
    protected void syncUserInfo(UserDevice userDevice) {
        RKLogger.error(userDevice.getUserInfo().getRealName() + "是否支持slam:" + userDevice.isSupportSlam());
        supportSlamDevices.put(userDevice.getUserInfo().getLicense(), userDevice.isSupportSlam());
        List<UserDevice> mUserDevices = meetingLifeVM.getMeetingLife().getValue().getUserDevices();
        for (UserDevice device : mUserDevices) {
            if (device.getUserInfo().getLicense().equals(userDevice.getUserInfo().getLicense())) {
                device.setSupportSlam(userDevice.isSupportSlam());
                device.setDeviceType(userDevice.getDeviceType());
                device.setUserInfo(userDevice.getUserInfo());
                RKLogger.error("syncUserInfo: " + userDevice.getUserInfo().getLicense() + " supportSlam: " + userDevice.isSupportSlam());
                break;
            }
        }
    }

    private final RKDeviceCallback mCallback = new RKDeviceCallback() {
        // Audio energy updates are received but not used.
        @Override
        public void audioEnergyUpdate(String licence, int energyLevel, int status) {
        }

        @Override
        public void audioStatusChanged(String userId, AudioCfg cfg) {
            // Only members already in mDevices are updated, and only the status is copied; the
            // rest of the stored config is kept.
            UserDevice device = mDevices.get(userId);
            if (device != null) {
                device.getAudioCfg().setAudioStatus(cfg.getAudioStatus());
            }
        }

        @Override
        public void videoStatusChanged(String userId, VideoCfg cfg) {
            UserDevice device = mDevices.get(userId);
            if (device != null) {
                device.getVideoCfg().setVideoStatus(cfg.getVideoStatus());
            }
        }

        @Override
        public void onUserJoinMeeting(String userId, AudioCfg audioCfg, VideoCfg videoCfg, String userName) {
            // A license that is already present is ignored, so a repeated join event adds nothing.
            if (mDevices.containsKey(userId)) {
                RKLogger.error("what's wrong? the member is  already joined!!! " + userName);
                return;
            }
            // Contact info is preferred. Otherwise a minimal UserInfo is built from the reported
            // name and license.
            UserInfo userInfo = mGlobalContactsMapping.get(userId);
            if (userInfo == null) {
                // 可能是陌生人，用name作为显示名。
                userInfo = new UserInfo().setRealName(userName).setLicense(userId);
            }
            UserDevice userDevice = new UserDevice()
                    .setVideoCfg(videoCfg)
                    .setAudioCfg(audioCfg)
                    .setShowName(userName)
                    .setUserInfo(userInfo);
            // For the local user the helper's self device is stored instead; unlike
            // meetingCreated, this path puts self into mDevices.
            if (userId.equals(RKMeetingHelper.getInstance().getSelf().getLicense())) {
                userDevice = RKMeetingHelper.getInstance().getSelfDevice();
            }
            mDevices.put(userId, userDevice);
            //更新会议列表信息。
            MeetingLife meetingLife = meetingLifeVM.getMeetingLife().getValue();
            if (meetingLife == null) {
                return;
            }
            // Appended to the MeetingLife list without posting; the call manager's syncUserInfo
            // then runs.
            meetingLife.getUserDevices().add(userDevice);
            RKMeetingCallManager.getInstance().syncUserInfo();
        }

        @Override
        public void onUserLeaveMeeting(String userId) {
            // Removal from mDevices happens even without an active MeetingLife. In the list, only
            // the first entry with the matching license is removed.
            mDevices.remove(userId);
            MeetingLife meetingLife = meetingLifeVM.getMeetingLife().getValue();
            if (meetingLife == null) {
                return;
            }
            Iterator<UserDevice> iterator = meetingLife.getUserDevices().iterator();
            while (iterator.hasNext()) {
                final UserDevice device = iterator.next();
                if (device.getUserInfo().getLicense().equals(userId)) {
                    iterator.remove();
                    break;
                }
            }
            //通知onestream将需要切换。
            if (userId.equals(meetingLifeVM.getOneStreamUserId().getValue())) {
                // When the leaving user was the one-stream user, the id is cleared to "" in the
                // helper's MeetingLife and in the view model, and every non-null registered
                // callback is told.
                RKLogger.d("onUserLeaveMeeting onestreamuser");
                RKMeetingHelper.getInstance().getMeetingLife()
                        .postValue(RKMeetingHelper.getInstance().getMeetingLife().getValue().setOneStreamUserId(""));
                meetingLifeVM.getOneStreamUserId().postValue("");
                for (RKMeetingCallback callback : RKMeetingCallManager.getInstance().getMeetingCallbacks()) {
                    if (callback != null) {
                        callback.onOneStreamChange("");
                    }
                }
            }
        }
    };

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private RKMeetingDeviceManager() {
    }

    protected void hangUp(String roomId) {
        // Takes this branch when the current share device belongs to the local user; in that case
        // the end of sharing is announced to the meeting.
        if (meetingLifeVM.getShareDevice().getValue() != null
                && meetingLifeVM.getShareDevice().getValue().getLicense() != null
                && meetingLifeVM.getShareDevice().getValue().getLicense().equals(RKMeetingHelper.getInstance().getSelf().getLicense())) {
            // Falls back to MeetingLife's share when the share observer never recorded one.
            if (lastShareInfo == null && meetingLifeVM.getMeetingLife().getValue() != null) {
                lastShareInfo = meetingLifeVM.getMeetingLife().getValue().getShareInfo();
            }
            if (lastShareInfo != null) {
                // Type 0 is the value the share observer treats as clearing the doodle list.
                lastShareInfo.setShareType(0);
            }
            BaseMsg baseMsg = new BaseMsg()
                    .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense())
                    .setMsgBody(RKGson.toJson(lastShareInfo))
                    .setTimestamp(System.currentTimeMillis())
                    .setMsgType("Share");
            RKMeetingChannelManager.getInstance()
                    .sendMeetingMessage(baseMsg, new MsgCallback<BaseMsg>() {
                        @Override
                        public void onSuccess(BaseMsg msgData) {
                            RKLogger.info("send share message success");
                        }
                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            RKLogger.error("send share message failed ");
                        }
                    });
            // Reset so the next meeting starts with no previous share.
            lastShareInfo = null;
        } else {
            // When not sharing, the share action and device are cleared through postValue, which
            // applies them later on the main thread.
            meetingLifeVM.getShareAction().postValue(null);
            meetingLifeVM.getShareDevice().postValue(null);
        }
        // Both tables are emptied in either branch.
        supportSlamDevices.clear();
        mDevices.clear();
    }


    public void changeOneStreamUser(String userId) {
        // Nothing is sent without an active meeting. This only broadcasts the new user id and does
        // not change local state.
        if (meetingLifeVM.getMeetingLife().getValue() == null) {
            return;
        }
        RKLogger.info("getOneStreamUserId changed: " + userId);
        BaseMsg baseMsg = new BaseMsg()
                .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense())
                .setMsgBody(userId)
                .setTimestamp(System.currentTimeMillis())
                .setMsgType("OneStreamUserChange");

        RKMeetingChannelManager.getInstance()
                .sendMeetingMessage(baseMsg, new MsgCallback<BaseMsg>() {
                    @Override
                    public void onSuccess(BaseMsg msgData) {
                        RKLogger.info("send getOneStreamUserId success");
                    }
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        RKLogger.error("send getOneStreamUserId failed ");
                    }
                });
    }


    public void keepSilence() {
        // A broadcast with no body, carrying only its type, sender and time.
        BaseMsg baseMsg = new BaseMsg()
                .setMsgType("KeepSilence")
                .setTimestamp(System.currentTimeMillis())
                .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
        RKMeetingChannelManager.getInstance()
                .sendMeetingMessage(baseMsg, new MsgCallback<BaseMsg>() {
                    @Override
                    public void onSuccess(BaseMsg msgData) {
                        RKLogger.info("send keep silence msg success");
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        RKLogger.info("send keep silence msg failed " + errorCode + errorMsg);
                    }
                });
    }


    public boolean startUserAudio(String userId) {
        return false;
    }

    public boolean closeUserAudio(String userId) {
        return false;
    }

    public boolean setAllAudioClose() {
        return false;
    }


    public boolean openUserCamera(String userId, VideoCfg cfg) {
        return false;
    }

    public boolean closeUserCamera(String userId) {
        return false;
    }

    public VideoCfg getUserVideoCfg(String userId) {
        return null;
    }

    public boolean setUserVideoCfg(VideoCfg cfg, String userId) {
        return false;
    }

    public boolean startCustomVideoFrame() {
        // Passes the device's result straight back.
        return mDevice.startCustomVideoFrame();
    }

    public boolean stopCustomVideoFrame() {
        return mDevice.stopCustomVideoFrame();
    }

    public void resumeVideo() {
        // Runs on the UI thread like the other device video calls, so it returns before the video
        // resumes.
        ThreadPoolHelper.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mDevice.resumeVideo();

            }
        });
    }

    public boolean isUserInMeeting(String userId) {
        // True only for licenses in mDevices; the local user counts only if onUserJoinMeeting
        // added them.
        return mDevices.containsKey(userId);
    }


    public UserInfo getUserInfo(String userId) {
        // Unknown licenses get a new UserInfo holding only the license. It is not cached, so each
        // call builds a fresh object.
        UserInfo ret = mGlobalContactsMapping.get(userId);
        if (ret == null) {
            RKLogger.d("getUserInfo userinfo = null");
            ret = new UserInfo().setLicense(userId);
        }
        RKLogger.d("getUserInfo userinfo result = " + ret.toString());
        return ret;
    }

    public void addDeviceCallback(RKDeviceCallback callback) {
        // Callbacks go straight to the device and run alongside this class's own mCallback.
        mDevice.addDeviceCallback(callback);
    }

    public void removeDeviceCallback(RKDeviceCallback callback) {
        mDevice.removeDeviceCallback(callback);
    }

    public void resetUsers(List<UserInfo> users) {
        // The map is cleared first, so a null or empty list leaves no contacts.
        mGlobalContactsMapping.clear();
        if (users == null || users.isEmpty()) {
            return;
        }
        for (UserInfo userInfo : users) {
            mGlobalContactsMapping.put(userInfo.getLicense(), userInfo);
        }
    }

    public List<UserInfo> getUserInfos() {
        // Returns a new list, so adding to or removing from it does not change the map; the
        // UserInfo objects are the same ones the map holds.
        List<UserInfo> list = new ArrayList<>();
        list.addAll(mGlobalContactsMapping.values());
        return list;
    }


}
