/*
 * Controls local media inside a meeting: the preview view, camera and audio configuration, screen
 * sharing, screenshots and the member list. It also offers a custom-frame path, where the app
 * pushes raw frames itself. Device events reach RKDeviceCallback listeners registered here.
 */
package com.qualerix.android.meeting.inter.device;

import com.qualerix.android.meeting.inter.annotation.CameraDataFormat;
import com.qualerix.android.meeting.inter.bean.AudioCfg;
import com.qualerix.android.meeting.inter.bean.UserDevice;
import com.qualerix.android.meeting.inter.bean.VideoCfg;
import com.qualerix.android.meeting.inter.view.RKVideoView;

import java.util.List;

public interface IDevice {


    void setShowName(String showName);

    /**
     * 初始化预览view
     */
    void initVideoView(RKVideoView videoView);

    String getCurrentCamerId();

    String getServerUid();

    void resumeVideo();

    void stopVideo();
    boolean switchCamera();

    boolean configCamera(VideoCfg videoCfg);

    boolean configAudio(AudioCfg audioCfg);

    void addDeviceCallback(RKDeviceCallback callback);

    void removeDeviceCallback(RKDeviceCallback callback);

    /**
     * 获取所有会议成员
     * @return
     */
    List<UserDevice> queryAllMembers();


    boolean startScreenShare();

    boolean stopScreenShare();

    boolean screenShot(String path);

    void setDeviceType(String deviceType);

    String getDeviceType();

    boolean startCustomVideoFrame();

    boolean stopCustomVideoFrame();

    /**
     * Pushes one raw frame together with its CameraDataFormat pixel format, its width and height,
     * its rotation and its mirror setting. isFrameLastInFile flags the final frame of a file.
     */
    void setVideoFileFrame(final byte[] yuvData,
                           @CameraDataFormat int format,
                           int frameWidth,
                           int frameHeight,
                           int rotation,
                           int mirror,
                           boolean isFrameLastInFile);


}
