/*
 * Wraps one JCMediaChannel as the ICall meeting backend. init creates the channel with the
 * callback object that the SDK drives. call, acceptCall and joinExitMeeting each build a JoinParam
 * from the stored resolution and optional record settings, then join. Join results and certain
 * leaves reach the registered RKMeetingCallback listeners, while participant, state and in-meeting
 * message events go to at most one DeviceCallback and one MeetingMsgCallback. After a successful
 * call, a runnable on a private handler thread polls the record state and switches cloud recording
 * on. init must run before any method that calls checkMediaChannel, and deinit clears the channel
 * again.
 */
package com.qualerix.android.meeting.juphoon;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.juphoon.cloud.JCClient;
import com.juphoon.cloud.JCMediaChannel;
import com.juphoon.cloud.JCMediaChannelCallback;
import com.juphoon.cloud.JCMediaChannelParticipant;
import com.juphoon.cloud.JCMediaChannelQueryInfo;
import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.annotation.RKErrorCode;
import com.qualerix.android.meeting.inter.bean.AudioCfg;
import com.qualerix.android.meeting.inter.bean.RecordParams;
import com.qualerix.android.meeting.inter.bean.RecordServerParams;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.bean.VideoCfg;
import com.qualerix.android.meeting.inter.call.ICall;
import com.qualerix.android.meeting.inter.call.QueryCallback;
import com.qualerix.android.meeting.inter.call.RKMeetingCallback;
import com.qualerix.android.meeting.inter.im.IMClient;
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM;
import com.qualerix.android.metting.libbase.AppGlobals;
import com.qualerix.android.metting.libbase.RKMeetingStorage;
import com.qualerix.logger.RKLogger;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JuphoonCall implements ICall {
    /**
     * Custom resolution strings copied into JoinParam.customVideoResolution by generateJoinParam,
     * picked by the stored resolution setting; being public and non-final, any change to them
     * applies to every later join.
     */
    public static String DEFAULT_SVC_1080 = "1 360 800 720 1600 1080 3000";
    public static String DEFAULT_SVC_720 = "1 180 300 360 700 720 1800";
    public static String DEFAULT_SVC_360 = "90 1 50 2 150 4 450";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile JuphoonCall instance;
    private JCMediaChannel mMediaChannel;
    /**
     * Iteration runs over a snapshot, so a listener can add or remove itself while being notified
     * without a ConcurrentModificationException.
     */
    private List<RKMeetingCallback> meetingCallbacks = new CopyOnWriteArrayList<>();
    private DeviceCallback mDeviceCallback;
    private com.qualerix.android.meeting.juphoon.JuphoonCall.MeetingMsgCallback mMsgCallback;
    /**
     * Fallback source of RecordServerParams when the params passed to a join carry none.
     */
    private RecordParams recordParams;
    private ShareMeetingLifeVM shareMeetingLifeVM;

    /**
     * The view model comes straight from the application-wide AndroidViewModelFactory, not from a
     * ViewModelStore, so it lives as long as this singleton.
     */
    private JuphoonCall() {
        shareMeetingLifeVM = ViewModelProvider.AndroidViewModelFactory.getInstance(AppGlobals.getApplication()).create(ShareMeetingLifeVM.class);
    }

    public static JuphoonCall getInstance() {
        if (instance == null) {
            synchronized (JuphoonCall.class) {
                if (instance == null) {
                    instance = new JuphoonCall();
                }
            }
        }
        return instance;
    }

    /**
     * Needs the IMClient service's JCClient and JuphoonDevice's media device to exist already;
     * calling it again replaces mMediaChannel. Audio and video upload are enabled on every new
     * channel.
     */
    public void init() {
        mMediaChannel = JCMediaChannel.create(RKServiceManager.getService(IMClient.class).get(JCClient.class), JuphoonDevice.getInstance().getMediaDevice(), mChannelCallback);
        mMediaChannel.enableUploadVideoStream(true);
        mMediaChannel.enableUploadAudioStream(true);
    }

    @Override
    public void call(List<UserInfo> users, String meetingId, String callName, RecordParams params, AudioCfg audioCfg, VideoCfg videoCfg) {
        // callName is used both as the channel id for join and as the id in the record path and
        // custom property.
        RKLogger.info("call: " + callName);
        checkMediaChannel();
        // When not logged in, no join is attempted and every listener gets RKMeetingJoinFailed at
        // once.
        if (!JuphoonManager.getInstance().isLogin()) {
            RKLogger.info("Juphoon", "call but JCClient is not login");
            for (RKMeetingCallback meetingCallback : meetingCallbacks) {
                if (meetingCallback != null) {
                    meetingCallback.onMeetingError(callName, RKErrorCode.RKMeetingJoinFailed);
                }
            }
            return;
        }

        // isJoinOnly is false here, so the join params carry the meetingId custom property and any
        // record settings.
        RecordRunnable runnable = generateJoinParam(params, callName, false);
        // true only means the join request was accepted; the real outcome arrives later in onJoin.
        if (!mMediaChannel.join(callName, runnable.joinParam)) {
            RKLogger.info("Juphoon", " call and  join failed");
            for (RKMeetingCallback meetingCallback : meetingCallbacks) {
                if (meetingCallback != null) {
                    meetingCallback.onMeetingError(callName, RKErrorCode.RKMeetingJoinFailed);
                }
            }
        } else {
            // The first record poll runs 2 s after the join request on the record thread; the
            // runnable then re-posts itself every second until the record state reaches 2.
            mRecordHandler.postDelayed(runnable, 2000);
        }
    }


    public RecordParams getRecordParams() {
        return recordParams;
    }

    public void setRecordParams(RecordParams recordParams) {
        this.recordParams = recordParams;
    }

    /**
     * Carries the join params plus the record url and bucket to report once cloud recording is on;
     * each run reads the record state and either waits, requests recording, or reports and stops.
     */
    private class RecordRunnable implements Runnable {
        private String meetingId;
        private String url;
        private String bucketName;
        private com.juphoon.cloud.JCMediaChannel.JoinParam joinParam;

        public RecordRunnable(String meetingId, String url, String bucketName, com.juphoon.cloud.JCMediaChannel.JoinParam joinParam) {
            this.meetingId = meetingId;
            this.url = url;
            this.bucketName = bucketName;
            this.joinParam = joinParam;
        }

        @Override
        public void run() {
            // Poll the cloud record state: 0 = idle, 1 = ready to start, 2 = started
            if (mMediaChannel.getRecordState() == 0) {
                RKLogger.info("等待进行录制");
                // Clearing the flag means that when the state next becomes 1, enableRecord is
                // requested again.
                isRecordStarted = false;
                mRecordHandler.removeCallbacks(null);
                mRecordHandler.postDelayed(this, 1000);
            } else if (mMediaChannel.getRecordState() == 1) {
                // The flag keeps enableRecord from being called every second while the state stays
                // at 1.
                if (isRecordStarted) {
                    RKLogger.info("等待云端录制回调。。。");
                    mRecordHandler.postDelayed(this, 1000);
                } else {
                    RKLogger.info("开启云端录制");
                    isRecordStarted = true;
                    mMediaChannel.enableRecord(true, null);
                    mRecordHandler.postDelayed(this, 1000);
                }
            } else if (mMediaChannel.getRecordState() == 2) {
                RKLogger.info("云端录制已开启");
                // No re-post on this branch, so polling ends here; when generateJoinParam already
                // reported the url, listeners receive onMeetingRecordEvent a second time.
                for (RKMeetingCallback meetingCallback : meetingCallbacks) {
                    if (meetingCallback != null) {
                        meetingCallback.onMeetingRecordEvent(meetingId, url, bucketName);
                    }
                }
            }
        }
    }

    /**
     * Builds the JoinParam and wraps it with the record url and bucket in a RecordRunnable. With
     * isJoinOnly it returns before any custom property or record setting is added.
     */
    private RecordRunnable generateJoinParam(RecordParams params, String meetingId, boolean isJoinOnly) {
        com.juphoon.cloud.JCMediaChannel.JoinParam joinParam = new com.juphoon.cloud.JCMediaChannel.JoinParam();
        // Example: "720P" gives maxResolution 1 with DEFAULT_SVC_720; any value other than "360P"
        // or "720P" falls to maxResolution 2 with DEFAULT_SVC_1080.
        if(RKMeetingStorage.getInstance().getResolution().equals("360P")){
            joinParam.maxResolution = 0;
            joinParam.customVideoResolution = DEFAULT_SVC_360;
        }else  if(RKMeetingStorage.getInstance().getResolution().equals("720P")){
            joinParam.maxResolution = 1;
            joinParam.customVideoResolution = DEFAULT_SVC_720;
        }else {
            joinParam.maxResolution = 2;
            joinParam.customVideoResolution = DEFAULT_SVC_1080;
        }
        joinParam.smooth = true;
        joinParam.capacity = 100;
        joinParam.heartbeatTime = 3;
        joinParam.heartbeatTimeout = 35;

        joinParam.framerate = 30;

        // Join-only path used by acceptCall and joinExitMeeting: no custom property, no recording,
        // url and bucket null.
        if (isJoinOnly) return new RecordRunnable(meetingId, null, null, joinParam);

        HashMap<String, String> customProperty = new HashMap<>();
        customProperty.put("meetingId", meetingId);
        // Serialises to a JSON object such as {"meetingId":"m1"}.
        joinParam.customProperty = new Gson().toJson(customProperty);

        String bucketName = null;
        // urlBuilder is a shared field, so it is reset first; when recording is not requested, the
        // returned runnable gets an empty url rather than null, e.g. params null gives url "" and
        // bucketName null.
        urlBuilder.setLength(0);
        if ((params != null && params.isRecordServer())) {
            // 录制如果宿端为空，可用宿配置，做空指针处理
            RecordServerParams serverParams = params.getServerParams();
            // The explicitly passed params win; the stored recordParams is consulted only when
            // they have no server params.
            if (serverParams == null && recordParams != null)  serverParams = recordParams.getServerParams();

            // No server params anywhere: join without recording, with url and bucket null.
            if (serverParams == null) return new RecordRunnable(meetingId, null, null, joinParam);

            // A non-empty custom extra is passed verbatim as recordString, bypassing the
            // protocol-based build and the early record event below.
            if (!Strings.isNullOrEmpty(serverParams.getCustomExtra())) {
                joinParam.record = new com.juphoon.cloud.JCMediaChannel.RecordParam();
                joinParam.record.recordString = serverParams.getCustomExtra();
                RKLogger.debug("record params: custom extra");
                return new RecordRunnable(meetingId, null, null, joinParam);
            }
            if (Strings.isNullOrEmpty(serverParams.getDirectory())) {
                // The default directory is written back into the serverParams object, so it stays
                // set on that object for later joins.
                serverParams.setDirectory("cooperation");
            }
            urlBuilder.setLength(0);
            // Example: directory "cooperation", meetingId "m1", time 1234 gives
            // "cooperation/m1/1234.mp4".
            urlBuilder
                    .append(serverParams.getDirectory())
                    .append("/")
                    .append(meetingId)
                    .append("/")
                    .append(System.currentTimeMillis())
                    .append(".mp4");

            String url = urlBuilder.toString();
            bucketName = serverParams.getBucketName();

            // Listeners learn the url and bucket here, before the join request is even sent.
            for (RKMeetingCallback meetingCallback : meetingCallbacks) {
                if (meetingCallback != null) {
                    meetingCallback.onMeetingRecordEvent(meetingId, url, serverParams.getBucketName());
                }
            }
            // Created for any protocol; when the protocol is not 1, 2 or 3, recordString is left
            // unset.
            joinParam.record = new com.juphoon.cloud.JCMediaChannel.RecordParam();
            if (serverParams.getProtocol() == 1) {
                // Juphoon AWS OSS
                JSONObject json = new JSONObject();
                // Protocol 1 builds the storage JSON by hand as
                // {"MtcConfIsVideoKey":true,"Storage":{...}}; on JSONException recordString stays
                // unset and the join goes ahead.
                try {
                    json.put("MtcConfIsVideoKey", true);

                    JSONObject obj = new JSONObject();
                    obj.put("Protocol", "aws");
                    obj.put("BucketName", serverParams.getBucketName());
                    obj.put("SecretKey", serverParams.getSecretKey());
                    obj.put("AccessKey", serverParams.getAccessKey());
                    obj.put("UploadEndpoint", serverParams.getEndPoint());
                    obj.put("FileKey", url);

                    json.put("Storage", obj);
                    joinParam.record.recordString = json.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (serverParams.getProtocol() == 2) {
                // Protocols 2 and 3 use the SDK's own RecordParam builders; only protocol 3 also
                // passes the endpoint.
                String recordString = com.juphoon.cloud.JCMediaChannel.RecordParam.buildQiniuRecordParam(true, serverParams.getBucketName(), serverParams.getSecretKey(), serverParams.getAccessKey(), url);
                joinParam.record.recordString = recordString;
                RKLogger.debug("record params: qiniu " + url);
            } else if (serverParams.getProtocol() == 3) {
                String recordString = com.juphoon.cloud.JCMediaChannel.RecordParam.buildAliossRecordParam(true, serverParams.getBucketName(), serverParams.getSecretKey(), serverParams.getAccessKey(), serverParams.getEndPoint(), url);
                joinParam.record.recordString = recordString;
                RKLogger.debug("record params: alioss " + url);
            }
        }
        // bucketName is only set on the full server-record path; on every other path that reaches
        // here it is null.
        return new RecordRunnable(meetingId, urlBuilder.toString(), bucketName, joinParam);
    }

    /**
     * Maps the SDK's join-failure reason to the app's error code, e.g. reason 3 gives 1002;
     * unlisted reasons give 20100, the same code the join-only methods report when join returns
     * false.
     */
    private int generateCallErrorCode(int error) {
        switch (error) {
            case 2:
                error = 1003;
                break;
            case 3:
                error = 1002;
                break;
            case 6:
                error = 20016;
                break;
            case 7:
                error = 1005;
                break;
            case 9:
                error = 1006;
                break;
            default:
                error = 20100;
                break;
        }
        return error;
    }

    /**
     * Unchecked, so a call before init or after deinit throws straight to the caller.
     */
    private void checkMediaChannel() {
        if (mMediaChannel == null) {
            throw new RuntimeException("JCMediaChannel is invalid");
        }
    }

    @Override
    public void inviteUsers(List<UserInfo> users) {
        checkMediaChannel();
    }

    @Override
    public boolean joinExitMeeting(String meetingId, RecordParams params, AudioCfg audioCfg, VideoCfg videoCfg) {
        checkMediaChannel();
        // Joins without recording and starts no record polling; a false return notifies listeners
        // with 20100, while a true return is followed by onJoin.
        boolean joinRst = mMediaChannel.join(meetingId, generateJoinParam(params, meetingId, true).joinParam);
        if (!joinRst) {
            for (RKMeetingCallback meetingCallback : meetingCallbacks) {
                if (meetingCallback != null) {
                    meetingCallback.onMeetingError(meetingId, 20100);
                }
            }
        }
        return joinRst;
    }

    @Override
    public boolean busyCall(String callerId, String meetingId) {
        return false;
    }

    @Override
    public void kickOutUsers(List<UserInfo> users) {
        checkMediaChannel();
    }

    @Override
    public void addMeetingCallback(RKMeetingCallback meetingCallback) {
        // Duplicates are kept, so adding the same callback twice makes it receive every event
        // twice.
        meetingCallbacks.add(meetingCallback);
    }

    @Override
    public void removeMeetingCallback(RKMeetingCallback meetingCallback) {
        // Removes only the first matching entry.
        meetingCallbacks.remove(meetingCallback);
    }

    @Override
    public boolean acceptCall(String meetingId, String callName, RecordParams params, AudioCfg audioCfg, VideoCfg videoCfg) {
        checkMediaChannel();
        // Joins meetingId, not callName, with join-only params, so no recording and no polling.
        boolean joinRst = mMediaChannel.join(meetingId, generateJoinParam(params, meetingId, true).joinParam);
        if (!joinRst) {
            for (RKMeetingCallback meetingCallback : meetingCallbacks) {
                if (meetingCallback != null) {
                    meetingCallback.onMeetingError(meetingId, 20100);
                }
            }
        }
        return joinRst;
    }

    @Override
    public boolean rejectCall(String callName, String meetingId) {
        checkMediaChannel();
        return false;
    }

    @Override
    public boolean cancelCall(String callName, String meetingId) {
        checkMediaChannel();
        // Returns leave's result; the leave outcome itself arrives later in onLeave.
        return mMediaChannel.leave();
    }

    @Override
    public void hangUp(String meetingId) {
        checkMediaChannel();
        // Leaves the channel, tears down device and share state, then drops every pending record
        // poll and resets the record flag so the next call starts recording afresh.
        RKLogger.d("hangup member size0 " + JuphoonDevice.getInstance().queryAllMembers());
        if (JuphoonDevice.getInstance().queryAllMembers() != null && JuphoonDevice.getInstance().queryAllMembers().size() > 2)
            mMediaChannel.leave();
        else mMediaChannel.leave();
        JuphoonDevice.getInstance().hangup();
        JuphoonShare.getInstance().handUp();
        // A null token removes every pending runnable and message on the record thread.
        mRecordHandler.removeCallbacksAndMessages(null);
        isRecordStarted = false;
    }

    @Override
    public void dissolveMeeting() {
        // Unlike most methods here, it tolerates a missing channel and does nothing.
        if (mMediaChannel != null) mMediaChannel.stop();
    }

    @Override
    public void finishMeeting(String meetingId) {
        checkMediaChannel();
    }

    @Override
    public void queryMeeting(String meetingId, QueryCallback callback) {
        // The query id keys the callback until onQuery answers it; this method reads mMediaChannel
        // without checkMediaChannel.
        int queryId = mMediaChannel.query(meetingId);
        mQueryMap.append(queryId, callback);
    }

    /**
     * Only one DeviceCallback is held; registering replaces the previous one.
     */
    protected void registerDeviceCallback(DeviceCallback callback) {
        mDeviceCallback = callback;
    }

    protected void unregisterDeviceCallback() {
        mDeviceCallback = null;
    }

    /**
     * Only one message callback is held; JuphoonChannel registers itself here when it is first
     * created.
     */
    protected void registerMeetingMsg(com.qualerix.android.meeting.juphoon.JuphoonCall.MeetingMsgCallback msgCallback) {
        mMsgCallback = msgCallback;
    }

    protected void unregisterMeetingMsg() {
        mMsgCallback = null;
    }

    public void deinit() {
        // After this, every method that calls checkMediaChannel throws until init runs again.
        JCMediaChannel.destroy();
        mMediaChannel = null;
    }

    /**
     * Used by JuphoonChannel to send in-meeting messages.
     */
    protected JCMediaChannel getMediaChannel() {
        return mMediaChannel;
    }


    /**
     * Written by RecordRunnable on the record thread and reset by hangUp on the caller's thread.
     */
    private boolean isRecordStarted = false;
    /**
     * Reused by every generateJoinParam call and reset there before use.
     */
    private StringBuilder urlBuilder = new StringBuilder();

    /**
     * The SDK event sink given to JCMediaChannel.create in init; events are forwarded to the
     * listeners or the registered callbacks, and are dropped when the matching callback is not
     * registered.
     */
    private final com.juphoon.cloud.JCMediaChannelCallback mChannelCallback = new com.juphoon.cloud.JCMediaChannelCallback() {
        @Override
        public void onInviteSipUserResult(int operationId, boolean result, int reason) {

        }

        @Override
        public void onMediaChannelStateChange(int newState, int oldState) {
            RKLogger.info("Juphoon onMediaChannelStateChange newState: " + newState + " oldState: " + oldState);
            if (mDeviceCallback != null) mDeviceCallback.onMediaChannelStateChange(newState, oldState);
        }

        @Override
        public void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam param) {
            if (mDeviceCallback != null) mDeviceCallback.onMediaChannelPropertyChange(param);
        }

        @Override /* JCMediaChannelCallback */
        public void onJoin(boolean result, int reason, String conferenceId) {
            RKLogger.info("Juphoon onJoin channelId: " + conferenceId + " reason: " + reason + " result: " + result);
            // reason 5: already joined, treated as success
            if (result || reason == 5) {
                for (RKMeetingCallback meetingCallback : meetingCallbacks) {
                    if (meetingCallback != null) {
                        // Every listener gets onMeetingCreated with the conference id and an empty
                        // string.
                        meetingCallback.onMeetingCreated(conferenceId, "");
                    }
                }
            } else {
                // For example, reason 9 gives error 1006, and an unlisted reason gives 20100.
                int error = generateCallErrorCode(reason);
                for (RKMeetingCallback meetingCallback : meetingCallbacks) {
                    if (meetingCallback != null) {
                        meetingCallback.onMeetingError(conferenceId, error);
                    }
                }
            }
        }

        @Override /* JCMediaChannelCallback */
        public void onLeave(int reason, String conferenceId) {
            RKLogger.info("Juphoon onLeave channelId: " + conferenceId + " reason: " + reason);
            // Only reasons 8 and 9 notify onHangUp and clear the doodle actions; any other leave
            // reason is only logged.
            if (reason == 8 || reason == 9) {
                for (RKMeetingCallback meetingCallback : meetingCallbacks) {
                    if (meetingCallback != null) {
                        meetingCallback.onHangUp(conferenceId, JuphoonManager.getInstance().getSelf());
                    }
                }
                JuphoonShare.getInstance().getJcDoodleActions().clear();
            }
        }

        @Override
        public void onStop(boolean result, int reason) {
        }

        @Override
        public void onQuery(int queryId, boolean result, int reason, JCMediaChannelQueryInfo info) {
            // A matched callback is answered once with the client count and then removed; unknown
            // query ids are ignored.
            QueryCallback queryCallback = mQueryMap.get(queryId);
            if (queryCallback != null) {
                queryCallback.onResult(result, info.getClientCount());
                mQueryMap.remove(queryId);
            }
        }

        // onParticipantJoin，onParticipantUpdate，onParticipantLeft 回调——可以查询本地已经存在的远端终端的信息
        @Override /* JCMediaChannelCallback --远端终端加入会议 */
        public void onParticipantJoin(JCMediaChannelParticipant participant) {
            RKLogger.info("Juphoon onParticipantJoin: " + participant.getUserId());
            if (mDeviceCallback != null) {
                mDeviceCallback.onParticipantJoin(participant);
            }

        }

        @Override /* JCMediaChannelCallback --远端终端离开会议 */
        public void onParticipantLeft(JCMediaChannelParticipant participant) {
            RKLogger.info("Juphoon onParticipantLeft: " + participant.getUserId());
            if (mDeviceCallback != null) {
                mDeviceCallback.onParticipantLeft(participant);
            }
        }

        @Override /* JCMediaChannelCallback --远程终端状态改变 */
        public void onParticipantUpdate(JCMediaChannelParticipant participant, JCMediaChannelParticipant.ChangeParam param) {
            RKLogger.info("Juphoon onParticipantUpdate: " + participant.getUserId());
            if (mDeviceCallback != null) {
                mDeviceCallback.onParticipantUpdate(participant, param);
            }
        }

        @Override // 会议中收到消息
        public void onMessageReceive(String type, String content, String fromUserId) {
            // Forwarded as-is; JuphoonChannel, once created, is the registered receiver.
            if (mMsgCallback != null) mMsgCallback.onMeetingMsgReceive(type, content, fromUserId);
        }

        @Override
        public void onParticipantVolumeChange(JCMediaChannelParticipant participant) {
            if (mDeviceCallback != null) {
                mDeviceCallback.onParticipantVolumeChange(participant);
            }
        }
    };

    /**
     * Receiver for channel state, property and participant events; at most one is registered at a
     * time through registerDeviceCallback.
     */
    public interface DeviceCallback {

        void onMediaChannelStateChange(int newState, int oldState);

        void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam param);

        void onParticipantJoin(JCMediaChannelParticipant participant);

        void onParticipantLeft(JCMediaChannelParticipant participant);

        void onParticipantUpdate(JCMediaChannelParticipant participant, JCMediaChannelParticipant.ChangeParam param);

        void onParticipantVolumeChange(JCMediaChannelParticipant participant);
    }

    public interface MeetingMsgCallback {
        void onMeetingMsgReceive(String type, String content, String fromUserId);
    }

    public interface ShareCallback {
        void onMessageReceive(String data, String fromUserId, String msgId);
    }


    /**
     * Pending query callbacks keyed by the int id that mMediaChannel.query returns.
     */
    private SparseArray<QueryCallback> mQueryMap = new SparseArray<>();
    private Handler mRecordHandler;

    {
        // The instance initializer gives the singleton a dedicated thread, so record polling and
        // its one-second waits never run on the caller's thread.
        HandlerThread thread = new HandlerThread("juphoon-record");
        thread.start();
        mRecordHandler = new Handler(thread.getLooper());
    }

}
