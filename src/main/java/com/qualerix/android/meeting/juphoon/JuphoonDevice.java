/*
 * Bridges the meeting layer's device interface to the Juphoon media SDK through a lazily created
 * singleton that owns one JCMediaDevice. Channel participant events arrive through a JuphoonCall
 * device callback, and camera and render events through a JCMediaDeviceCallback; both relay status
 * changes to every registered RKDeviceCallback. Participants are cached by user id in
 * renderMapping and their built views in videoViewImpls, while views requested before a remote
 * user's video is on wait in mVideoViews until a video change attaches them. currentAudioCfg and
 * currentVideoCfg hold the last requested state and are reapplied when views are built or custom
 * frames stop. init must run before methods that touch the media device; hangup clears per-meeting
 * caches and deinit also destroys the device.
 */
package com.qualerix.android.meeting.juphoon;

import android.util.Log;
import android.view.ViewGroup;

import com.juphoon.cloud.JCClient;
import com.juphoon.cloud.JCMediaChannel;
import com.juphoon.cloud.JCMediaChannelParticipant;
import com.juphoon.cloud.JCMediaDevice;
import com.juphoon.cloud.JCMediaDeviceCallback;
import com.juphoon.cloud.JCMediaDeviceVideoCanvas;
import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.annotation.CameraDataFormat;
import com.qualerix.android.meeting.inter.annotation.DeviceType;
import com.qualerix.android.meeting.inter.bean.AudioCfg;
import com.qualerix.android.meeting.inter.bean.UserDevice;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.bean.VideoCfg;
import com.qualerix.android.meeting.inter.device.IDevice;
import com.qualerix.android.meeting.inter.device.RKDeviceCallback;
import com.qualerix.android.meeting.inter.im.IMClient;
import com.qualerix.android.meeting.inter.view.RKVideoView;
import com.qualerix.logger.RKLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JuphoonDevice implements IDevice {

    /**
     * Volatile is needed by the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees a fully constructed object.
     */
    private static volatile JuphoonDevice instance;

    private JCMediaDevice mMediaDevice;

    /**
     * A copy-on-write list lets listeners be added or removed while a dispatch loop runs, without
     * a ConcurrentModificationException; each loop walks a snapshot.
     */
    private final List<RKDeviceCallback> deviceCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Keyed by participant user id, which is compared against UserInfo licenses elsewhere; filled
     * on join and by queryAllMembers, pruned on leave and emptied by hangup. initVideoView builds
     * a participant view only for users found here.
     */
    private final Map<String, JCMediaChannelParticipant> renderMapping = new HashMap<>(16);

    /**
     * Held weakly so a screen-share view parked until the channel reports a screen user does not
     * keep that view alive.
     */
    private WeakReference<RKVideoView> mScreenShareVideoView = null;

    /**
     * One built view per user id, so a repeated initVideoView call moves the existing canvas
     * instead of starting another render.
     */
    private final Map<String, RKVideoBaseViewImpl> videoViewImpls = new HashMap<>(16);

    private AudioCfg currentAudioCfg = new AudioCfg();

    /**
     * The camera type starts at 2, and switchCamera toggles it between 2 and 1.
     */
    private VideoCfg currentVideoCfg = new VideoCfg().setCameraType(2);

    private @DeviceType
    String deviceType;

    private JuphoonDevice() {

    }

    /**
     * Registered with JuphoonCall in init; its handlers keep the three view caches in step with
     * channel membership.
     */
    private final JuphoonCall.DeviceCallback deviceCallback = new JuphoonCall.DeviceCallback() {

        @Override
        public void onParticipantJoin(JCMediaChannelParticipant participant) {
            if (null != participant) {
                renderMapping.put(participant.getUserId(), participant);
                // A participant with audio maps to audio status 2, otherwise 1; video uses the
                // opposite pair, 1 when on and 2 when off, the same encoding used throughout the
                // class.
                final AudioCfg audioCfg = new AudioCfg().setAudioStatus(participant.isAudio() ? 2 : 1);
                final VideoCfg videoCfg = new VideoCfg().setVideoStatus(participant.isVideo() ? 1 : 2);
                for (RKDeviceCallback callback : deviceCallbacks) {
                    callback.onUserJoinMeeting(participant.getUserId(), audioCfg, videoCfg, participant.getDisplayName());
                }
            }
        }

        @Override
        public void onParticipantLeft(JCMediaChannelParticipant participant) {
            if (null != participant) {
                // The remote render is stopped before the user is dropped from all three caches,
                // so no view or canvas survives for a departed user.
                participant.stopVideo();
                renderMapping.remove(participant.getUserId());
                videoViewImpls.remove(participant.getUserId());
                mVideoViews.remove(participant.getUserId());
                for (RKDeviceCallback callback : deviceCallbacks) {
                    callback.onUserLeaveMeeting(participant.getUserId());
                }
            }
        }

        @Override
        public void onParticipantVolumeChange(JCMediaChannelParticipant participant) {
        }

        @Override
        public void onParticipantUpdate(JCMediaChannelParticipant participant,
                                        JCMediaChannelParticipant.ChangeParam changeParam) {
            // 音频状态发生改变
            if (changeParam.audio) {
                for (RKDeviceCallback callback : deviceCallbacks) {
                    // A fresh AudioCfg is built per listener, so no listener receives an object
                    // another one could mutate.
                    AudioCfg audioCfg = new AudioCfg().setAudioStatus(participant.isAudio() ? 2 : 1);
                    callback.audioStatusChanged(participant.getUserId(), audioCfg);
                }
            }
            // 视频状态发生改变
            if (changeParam.video) {
                // Three outcomes: a view already built gets a new canvas swapped in; a view parked
                // in mVideoViews gets its first canvas and moves to videoViewImpls; otherwise
                // nothing is rendered and listeners are only notified. The render is started both
                // on the participant and on the media device by render id.
                if (videoViewImpls.containsKey(participant.getUserId())) {
                    JCMediaDeviceVideoCanvas canvas = participant.startVideo(2, 3);
                    mMediaDevice.startVideo(participant.getRenderId(), 2);
                    RKVideoBaseViewImpl videoBaseView = videoViewImpls.get(participant.getUserId());
                    if (null != videoBaseView) {
                        videoBaseView.replaceCanvas(canvas);
                    }
                } else if (mVideoViews.containsKey(participant.getUserId())) {
                    RKVideoView videoView = mVideoViews.get(participant.getUserId());
                    if (null != videoView) {
                        JCMediaDeviceVideoCanvas canvas = participant.startVideo(2, 3);
                        mMediaDevice.startVideo(participant.getRenderId(), 2);
                        RKVideoBaseViewImpl videoBaseViewImpl = new RKVideoBaseViewImpl(canvas);
                        videoViewImpls.put(participant.getUserId(), videoBaseViewImpl);
                        videoView.setVideoBaseView(videoBaseViewImpl);
                        // Removing the parked entry makes the next video change for this user take
                        // the replaceCanvas branch above.
                        mVideoViews.remove(participant.getUserId());
                    }
                }
                for (RKDeviceCallback callback : deviceCallbacks) {
                    VideoCfg videoCfg = new VideoCfg().setVideoStatus(participant.isVideo() ? 1 : 2);
                    callback.videoStatusChanged(participant.getUserId(), videoCfg);
                }
            }
        }

        @Override
        public void onMediaChannelStateChange(int oldState, int newState) {
        }

        @Override
        public void onMediaChannelPropertyChange(JCMediaChannel.PropChangeParam changeParam) {
            // Acts only when the screenShare property changed and the channel now names a screen
            // user; it then fills the view that initVideoView parked.
            if (changeParam.screenShare && null != JuphoonCall.getInstance().getMediaChannel().getScreenUserId()) {
                RKLogger.info("ScreenShare: onMediaChannelPropertyChange");
                if (null != mScreenShareVideoView){
                    if (null != mScreenShareVideoView.get()){
                        // The screen-share view is built with a null canvas and switched to
                        // screen-share mode rather than taking a participant canvas.
                        RKVideoBaseViewImpl videoBaseView = new RKVideoBaseViewImpl(null);
                        videoBaseView.screenShare();
                        mScreenShareVideoView.get().setVideoBaseView(videoBaseView);
                    }
                }
            }
        }
    };

    /**
     * Returns null rather than an empty list for null or empty input, so queryAllMembers callers
     * must handle null. Each license is set to the participant user id, matching renderMapping
     * keys, and every listed member is written into renderMapping so initVideoView can find it
     * even without a join event.
     */
    private List<UserDevice> participantsToUserDevice(List<JCMediaChannelParticipant> participants) {
        if (null == participants || participants.size() == 0) {
            return null;
        }
        final List<UserDevice> participantsList = new ArrayList<>();
        for (JCMediaChannelParticipant participant : participants) {
            RKLogger.info("participantsToUserDevice, exists user: " + participant.getDisplayName());
            AudioCfg audioCfg = new AudioCfg().setAudioStatus(participant.isAudio() ? 2 : 1);
            VideoCfg videoCfg = new VideoCfg().setVideoStatus(participant.isVideo() ? 1 : 2);
            UserDevice userDevice = new UserDevice().setAudioCfg(audioCfg)
                    .setShowName(participant.getDisplayName()).setVideoCfg(videoCfg)
                    .setUserInfo(new UserInfo().setLicense(participant.getUserId()).setRealName(participant.getDisplayName()));
            participantsList.add(userDevice);
            // 更新一遍房间列表
            renderMapping.put(participant.getUserId(), participant);
        }
        return participantsList;
    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the first from creating two instances.
     */
    public static JuphoonDevice getInstance() {
        if (null == instance) {
            synchronized (JuphoonDevice.class) {
                if (null == instance) {
                    instance = new JuphoonDevice();
                }
            }
        }
        return instance;
    }

    private final JCMediaDeviceCallback mJCDeviceCallback = new JCMediaDeviceCallback() {
        @Override
        public void onRenderReceived(JCMediaDeviceVideoCanvas canvas) {

        }

        @Override
        public void onCameraUpdate() {
            // Reports the stored video config for the local user to every listener, skipped
            // entirely while JuphoonManager has no self user.
            for (RKDeviceCallback callback : deviceCallbacks) {
                if (null != callback) {
                    if (null != JuphoonManager.getInstance().getSelf()) {
                        callback.videoStatusChanged(JuphoonManager.getInstance().getSelf().getLicense(), currentVideoCfg);
                    }
                }
            }
            // When the camera is open and video is wanted, a mismatch between the requested and
            // the actual camera type triggers one switch; for example, requested 2 with the SDK
            // camera at 1 calls syncCamera once.
            if (mMediaDevice.isCameraOpen() && currentVideoCfg.getVideoStatus() == 1){
                if (currentVideoCfg.getCameraType() == 2 && mMediaDevice.getCamera().cameraType != 2){
                    syncCamera();
                } else if (currentVideoCfg.getCameraType() == 1 && mMediaDevice.getCamera().cameraType != 1){
                    syncCamera();
                }
            }
            RKLogger.info("onCameraUpdate");
        }

        @Override
        public void onNeedKeyFrame() {

        }

        @Override
        public void onAudioOutputTypeChange(int i) {
            RKLogger.info("onAudioOutputTypeChange:" + i);
        }

        @Override
        public void onRenderStart(JCMediaDeviceVideoCanvas canvas) {
            RKLogger.info("onRenderStart: canvas.getVideoSource() " + canvas.getVideoSource());
            // 摄像头类型与当前配置不一致时切换摄像头
            if (currentVideoCfg.getCameraType() == 2 && mMediaDevice.getCamera().cameraType != 2){
                syncCamera();
            } else if (currentVideoCfg.getCameraType() == 1 && mMediaDevice.getCamera().cameraType != 1){
                syncCamera();
            }
        }

        @Override
        public void onVideoError(JCMediaDeviceVideoCanvas canvas) {
            RKLogger.error("Juphoon onVideoError: " + canvas.getVideoSource());
            // After a video error the render is restarted from the video file source only while
            // the stored config asks for video on.
            if (currentVideoCfg.getVideoStatus() == 1){
                mMediaDevice.startVideo(mMediaDevice.getVideoFileId(), 1);
            }
        }
    };

    /**
     * Unlike switchCamera, this leaves currentVideoCfg untouched, because its job is to bring the
     * hardware in line with the config; it only records the new camera id.
     */
    private void syncCamera(){
        if (this.mMediaDevice == null) {
            return;
        }
        this.mMediaDevice.switchCamera();
        currentCamerId = mMediaDevice.getCamera().cameraId;
        Log.e("TAG", "syncCamera: "+currentCamerId);
    }

    /**
     * Returned by getCurrentCamerId until the first switch records a real camera id.
     */
    private String currentCamerId = "Camera@1";

    /**
     * Creates the device from the JCClient held by the IM service, registers the channel callback
     * so participant events start flowing, then starts rendering the video file source.
     */
    public JCMediaDevice init() {
        mMediaDevice = JCMediaDevice.create(RKServiceManager.getService(IMClient.class).get(JCClient.class), mJCDeviceCallback);
        JuphoonCall.getInstance().registerDeviceCallback(deviceCallback);
        mMediaDevice.startVideo(mMediaDevice.getVideoFileId(), 1);
        return mMediaDevice;
    }

    @Override
    public boolean configAudio(AudioCfg audioCfg) {
        if (null != this.mMediaDevice) {
            // The config is stored only when a device exists; the speaker is enabled for audio
            // mode 2, and the result is whether the upload toggle succeeded.
            currentAudioCfg = audioCfg;
            this.mMediaDevice.enableSpeaker(audioCfg.getAudioMode() == 2);
            return JuphoonCall.getInstance().getMediaChannel().enableUploadAudioStream(audioCfg.getAudioStatus() == 2);
        }
        // Without a device this reports success without storing the config.
        return true;
    }

    @Override
    public boolean configCamera(VideoCfg videoCfg) {
        // Stored before the device check, unlike configAudio, so a later initVideoView applies it
        // even when no device existed at call time.
        currentVideoCfg = videoCfg;
        if (null != this.mMediaDevice) {
            boolean res = JuphoonCall.getInstance().getMediaChannel().enableUploadVideoStream(videoCfg.getVideoStatus() == 1);
            // For the "Android" device type the camera hardware is also opened or closed, and that
            // result replaces the upload result; other types only toggle the upload.
            if (deviceType.equals("Android")) {
                if (mMediaDevice.isCameraOpen() && videoCfg.getVideoStatus() == 2) {
                    res = mMediaDevice.stopCamera();
                } else if (!mMediaDevice.isCameraOpen() && videoCfg.getVideoStatus() == 1) {
                    res = mMediaDevice.startCamera();
                }
            }
            return res;
        }
        return true;
    }

    @Override
    public boolean switchCamera() {
        if (this.mMediaDevice == null) {
            return false;
        }
        // The recorded type flips before the hardware switch, so onCameraUpdate and onRenderStart
        // see the new request and do not switch back.
        currentVideoCfg.setCameraType(currentVideoCfg.getCameraType() == 2 ? 1 : 2);
        boolean res = this.mMediaDevice.switchCamera();
        currentCamerId = mMediaDevice.getCamera().cameraId;
        Log.e("TAG", "switchCamera: "+currentCamerId);
        return res;
    }

    @Override
    public void addDeviceCallback(RKDeviceCallback callback) {
        // Duplicates are ignored so one listener is never notified twice per event.
        if (!deviceCallbacks.contains(callback)) {
            deviceCallbacks.add(callback);
        }
    }

    @Override
    public void removeDeviceCallback(RKDeviceCallback callback) {
        deviceCallbacks.remove(callback);
    }

    /**
     * Weak references to local-user views; resumeVideo swaps new canvases into them and screenShot
     * uses the first one still alive. Only hangup empties the list.
     */
    private final List<WeakReference<RKVideoBaseViewImpl>> mSelfVideoViews = new ArrayList<>();

    /**
     * Remote users' views requested while their video was off, waiting for onParticipantUpdate to
     * attach a canvas.
     */
    private final Map<String, RKVideoView> mVideoViews = new HashMap<>();

    @Override
    public void initVideoView(RKVideoView videoView) {
        RKLogger.info("Juphoon initVideoView is called " + videoView.getUser().getLicense());
        // Users known to the channel get a participant render; a user missing here is served only
        // if it is the local user, from the camera directly.
        if (renderMapping.containsKey(videoView.getUser().getLicense())) {
            // A screen-share view is filled at once if a screen user exists, otherwise parked for
            // onMediaChannelPropertyChange.
            if (videoView.isScreenShare()){
                if (null != JuphoonCall.getInstance().getMediaChannel().getScreenUserId()){
                    RKVideoBaseViewImpl videoBaseView = new RKVideoBaseViewImpl(null);
                    videoBaseView.screenShare();
                    videoView.setVideoBaseView(videoBaseView);
                } else {
                    mScreenShareVideoView = new WeakReference<>(videoView);
                }
            } else {
                JCMediaChannelParticipant participant = renderMapping.get(videoView.getUser().getLicense());
                if (null == participant) {
                    RKLogger.info("what's wrong initVideoView but renderMapping can not find the user");
                    return;
                }
                if (null != videoViewImpls.get(participant.getUserId())) {
                    RKLogger.info("request self video from local");
                    RKVideoBaseViewImpl videoBaseView = videoViewImpls.get(participant.getUserId());
                    // An Android view can have only one parent, so the old container is emptied
                    // before the reused native view is attached to the new one.
                    if (null != videoBaseView && null != videoBaseView.getVideoView() && null != videoBaseView.getVideoView().getParent() && videoBaseView.getVideoView().getParent() instanceof ViewGroup) {
                        ((ViewGroup) videoBaseView.getVideoView().getParent()).removeAllViews();
                    }
                    videoView.setVideoBaseView(videoBaseView);
                    return;
                }
                // For the local user this starts the participant render and local camera preview,
                // then reapplies the stored upload and speaker settings.
                if (videoView.getUser().getLicense().equals(JuphoonManager.getInstance().getSelf().getLicense())) {
                    RKLogger.info("request self video");
                    final JCMediaDeviceVideoCanvas canvas = participant.startVideo(2, 3);
                    // 开启本地预览
                    final JCMediaChannel mediaChannel = JuphoonCall.getInstance().getMediaChannel();
                    if (null != mMediaDevice) {
                        mMediaDevice.startCameraVideo(1);
                    }

                    // 发送視頻流
                    mediaChannel.enableUploadVideoStream(currentVideoCfg.getVideoStatus() == 1);
                    RKVideoBaseViewImpl videoBaseViewImpl = new RKVideoBaseViewImpl(canvas);
                    mSelfVideoViews.add(new WeakReference<>(videoBaseViewImpl));
                    videoViewImpls.put(participant.getUserId(), videoBaseViewImpl);
                    videoView.setVideoBaseView(videoBaseViewImpl);
                    mediaChannel.enableUploadAudioStream(currentAudioCfg.getAudioStatus() == 2);
                    if (null != mMediaDevice) {
                        mMediaDevice.enableSpeaker(currentAudioCfg.getAudioMode() == 2);
                    }
                } else if (participant.isVideo()) {
                    RKLogger.info("request self video");
                    final JCMediaDeviceVideoCanvas canvas = participant.startVideo(2, 3);
                    if (null != mMediaDevice) {
                        mMediaDevice.startVideo(participant.getRenderId(), 2);
                    }
                    RKVideoBaseViewImpl videoBaseViewImpl = new RKVideoBaseViewImpl(canvas);
                    if (videoView.getUser().getLicense().equals(JuphoonManager.getInstance().getSelf().getLicense())) {
                        mSelfVideoViews.add(new WeakReference<>(videoBaseViewImpl));
                    }
                    videoViewImpls.put(participant.getUserId(), videoBaseViewImpl);
                    videoView.setVideoBaseView(videoBaseViewImpl);
                } else {
                    RKLogger.warning("video is not open " + videoView.getUser().getLicense());
                    // Parked until this user's video turns on.
                    mVideoViews.put(participant.getUserId(), videoView);
                }
            }
        } else if (videoView.getUser().getLicense().equals(JuphoonManager.getInstance().getSelf().getLicense())) {
            // The local user not yet in renderMapping is rendered from the camera with
            // startCameraVideo(0); audio upload and speaker settings are reapplied whether or not
            // video is on.
            RKVideoBaseViewImpl videoBaseViewImpl;
            if (currentVideoCfg.getVideoStatus() == 1){
                final JCMediaChannel mediaChannel = JuphoonCall.getInstance().getMediaChannel();
                final JCMediaDeviceVideoCanvas canvas = mMediaDevice.startCameraVideo(0);
                RKLogger.info(" JuphoonDevice 恢复视频流上传");
                mediaChannel.enableUploadVideoStream(currentVideoCfg.getVideoStatus() == 1);
                videoBaseViewImpl = new RKVideoBaseViewImpl(canvas);
                mSelfVideoViews.add(new WeakReference<>(videoBaseViewImpl));
                videoViewImpls.put(JuphoonManager.getInstance().getSelf().getLicense(), videoBaseViewImpl);
                videoView.setVideoBaseView(videoBaseViewImpl);
            } else {
                RKLogger.warning("self video is not open");
            }
            JCMediaChannel mediaChannel = JuphoonCall.getInstance().getMediaChannel();
            mediaChannel.enableUploadAudioStream(currentAudioCfg.getAudioStatus() == 2);

            if (null != mMediaDevice) {
                mMediaDevice.enableSpeaker(currentAudioCfg.getAudioMode() == 2);
            }
        }
    }

    @Override
    public void setVideoFileFrame(byte[] data, @CameraDataFormat int type, int width, int height, int rotation, int stride, boolean mirror) {
        // Frames are dropped before init or after deinit.
        if (null == mMediaDevice) {
            return;
        }
        mMediaDevice.setVideoFileFrame(data, type, width, height, rotation, stride, mirror);
    }

    @Override
    public List<UserDevice> queryAllMembers() {
        final JCMediaChannel mediaChannel = JuphoonCall.getInstance().getMediaChannel();
        return participantsToUserDevice(mediaChannel.getParticipants());
    }

    @Override
    public boolean startScreenShare() {
        JCMediaChannel.ScreenShareParam shareParam = new JCMediaChannel.ScreenShareParam();
        if ("Android".equals(JuphoonManager.getInstance().getDeviceType())) {
            shareParam.bitrate = 2500;
            shareParam.resolution = 1280 * 720;
            shareParam.frameRate = 30;
        } else {
            shareParam.bitrate = 1800;
            shareParam.resolution = 1920 * 1080;
            shareParam.frameRate = 20;
        }
        // Returns false when no media channel exists.
        if (null != JuphoonCall.getInstance().getMediaChannel()) {
            return JuphoonCall.getInstance().getMediaChannel().enableScreenShare(true, shareParam);
        }
        return false;
    }

    @Override
    public boolean stopScreenShare() {
        if (null != JuphoonCall.getInstance().getMediaChannel()) {
            return JuphoonCall.getInstance().getMediaChannel().enableScreenShare(false, null);
        }
        return false;
    }

    @Override
    public boolean startCustomVideoFrame() {
        return mMediaDevice.startVideoFile();
    }

    @Override
    public boolean stopCustomVideoFrame() {
        // Only a successful stop restores the camera and microphone per the stored configs; a
        // failed stop changes nothing and returns false.
        if (mMediaDevice.stopVideoFile()){
            if (currentVideoCfg.getVideoStatus() == 1) {
                mMediaDevice.startCameraVideo(1);
                JuphoonCall.getInstance().getMediaChannel().enableUploadVideoStream(true);
            }
            if (currentAudioCfg.getAudioStatus() == 2){
                mMediaDevice.startAudio();
                JuphoonCall.getInstance().getMediaChannel().enableUploadAudioStream(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Runs only when the local user is in renderMapping; it reopens the camera if closed,
     * re-enables upload if the channel still flags local upload, and swaps a new canvas into every
     * live self view.
     */
    @Override
    public void resumeVideo() {
        JCMediaChannelParticipant participant = renderMapping.get(JuphoonManager.getInstance().getSelf().getLicense());
        if (null != participant) {
            final JCMediaChannel mediaChannel = JuphoonCall.getInstance().getMediaChannel();
            if (!mMediaDevice.isCameraOpen()){
                mMediaDevice.startCameraVideo(1);
            }
            if (mediaChannel.getUploadLocalVideo()) {
                RKLogger.info(" JuphoonDevice 恢复视频流上传");
                mediaChannel.enableUploadVideoStream(true);
            }
            if (participant.isVideo()) {
                RKLogger.info(" JuphoonDevice 重新获取canvas");
                JCMediaDeviceVideoCanvas canvas = participant.startVideo(2, 3);
                if (null != mSelfVideoViews && mSelfVideoViews.size() > 0) {
                    for (WeakReference<RKVideoBaseViewImpl> ref : mSelfVideoViews) {
                        if (null != ref && null != ref.get()) {
                            ref.get().replaceCanvas(canvas);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setShowName(String showName) {
        JCClient client = RKServiceManager.getService(IMClient.class).get(JCClient.class);
        client.setDisplayName(showName);
    }

    @Override
    public boolean screenShot(final String path) {
        // The first live reference takes the snapshot; cleared references are skipped, and false
        // means none remained.
        for (WeakReference<RKVideoBaseViewImpl> ref : mSelfVideoViews) {
            if (null != ref) {
                RKVideoBaseViewImpl videoBase = ref.get();
                if (null != videoBase) {
                    return videoBase.saveSnapshot(path);
                }
            }
        }
        return false;
    }

    @Override
    public void setDeviceType(@DeviceType String type) {
        this.deviceType = type;
    }

    @Override
    public @DeviceType
    String getDeviceType() {
        return this.deviceType;
    }

    protected JCMediaDevice getMediaDevice() {
        return mMediaDevice;
    }

    /**
     * Stops every participant render before clearing the caches; listeners and stored configs
     * survive for the next meeting.
     */
    public void hangup() {
        mScreenShareVideoView = null;
        for (JCMediaChannelParticipant participant : renderMapping.values()) {
            participant.stopVideo();
        }
        renderMapping.clear();
        mSelfVideoViews.clear();
        videoViewImpls.clear();
        mVideoViews.clear();
    }

    public void deinit() {
        // hangup runs first so participant renders stop while the device still exists; nulling the
        // field afterwards turns the null-guarded methods into no-ops.
        hangup();
        JCMediaDevice.destroy();
        mMediaDevice = null;
    }

    @Override
    public void stopVideo() {
        // Stops only the local user's participant render; the camera and uploads are left as they
        // are.
        if (null == renderMapping) {
            return;
        }
        JCMediaChannelParticipant participant = renderMapping.get(JuphoonManager.getInstance().getSelf().getLicense());
        if (null != participant){
            participant.stopVideo();
        }
    }

    @Override
    public String getCurrentCamerId() {
        return currentCamerId;
    }

    @Override
    public String getServerUid() {
        // Returns null with a log line when either the IM service or its JCClient is missing.
        IMClient client = RKServiceManager.getService(IMClient.class);
        if (null == client) {
            RKLogger.info("getServerUid im client is invalid");
            return null;
        }
        JCClient jcClient = client.get(JCClient.class);
        if (null == jcClient){
            RKLogger.info("jc client is invalid");
            return null;
        }
        return jcClient.getServerUid();
    }
}
