/*
 * Extends IDevice with per-member controls, each member named by a license string or an id. These
 * cover reading and setting a member's video configuration, opening or closing their camera or
 * audio, closing everyone's audio, and setting the audio mode. The class is abstract and
 * implements none of IDevice, so a concrete subclass must supply both sets of methods.
 */
package com.qualerix.android.meeting.inter.device;

import com.qualerix.android.meeting.inter.annotation.AudioMode;
import com.qualerix.android.meeting.inter.bean.AudioCfg;
import com.qualerix.android.meeting.inter.bean.VideoCfg;

public abstract class IMeetingDevice implements IDevice {

    /**
     * 设置某个用户视频属性
     */
    public abstract boolean setUserVideoCfg(VideoCfg videoCfg,String license);

    /**
     * 获取某个人的视频属性
     */
    public abstract VideoCfg getUserVideoCfg(String license);

    /**
     * Takes no license, unlike getUserVideoCfg.
     */
    public abstract VideoCfg getCurrentVideoCfg();

    /**
     * 获取音频属性
     */
    public abstract AudioCfg getVideoCfg();

    /**
     * 设置视频属性
     */
    public abstract boolean setVideoCfg(VideoCfg videoCfg);

    /**
     * 通过license 关闭某个人的音频
     * @param userLicense
     * @return
     */
    public abstract boolean closeUserAudio(String userLicense);

    /**
     * 通过license 打开某个人的音频
     * @param userLicense
     * @return
     */
    public abstract boolean startUserAudio(String userLicense);

    /**
     * 设置所有人的音频状态为 close状态
     * @return
     */
    public abstract  boolean setAllAudioClose();


    /**
     * 关闭某个人的视频
     */
    public abstract boolean closeUserCamera(String id);

    /**
     * Unlike closeUserCamera, opening a camera takes a VideoCfg to apply.
     */
    public abstract boolean openUserCamera(String id,VideoCfg videoCfg);

    public abstract AudioCfg getAudioCfg();

    /**
     * 设置音频模式
     * @param model
     * @return
     */
    public abstract  boolean setAudioModel(@AudioMode int model);


    public abstract boolean setAudioCfg(AudioCfg audioCfg);
}
