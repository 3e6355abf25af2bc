/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * A member of a channel as one joined {@link JCMediaChannel} sees it (itself included). Identity
 * is fixed at the member's join; isAudio and isVideo follow the member's upload switches.
 */
public class JCMediaChannelParticipant {

    /** What changed in onParticipantUpdate. */
    public static class ChangeParam {
        public boolean audio;
        public boolean video;
    }

    private final JCMediaChannel viewer;
    private final JCMediaChannel member;
    private final String userId;
    private final String displayName;
    private final String renderId;
    private final List<JCMediaDeviceVideoCanvas> canvases = new ArrayList<>();

    JCMediaChannelParticipant(JCMediaChannel viewer, JCMediaChannel member, String userId, String displayName,
                              String renderId) {
        this.viewer = viewer;
        this.member = member;
        this.userId = userId;
        this.displayName = displayName;
        this.renderId = renderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getRenderId() {
        return renderId;
    }

    public boolean isAudio() {
        return member.isUploadingAudio();
    }

    public boolean isVideo() {
        return member.getUploadLocalVideo();
    }

    /** A new canvas showing this participant's video (source = render id). */
    public JCMediaDeviceVideoCanvas startVideo(int renderType, int pictureSize) {
        JCMediaDeviceVideoCanvas canvas = viewer.newCanvas(renderId, renderType);
        synchronized (JCClient.LOCK) {
            canvases.add(canvas);
        }
        return canvas;
    }

    /** Stops every canvas started for this participant; false when none was running. */
    public boolean stopVideo() {
        List<JCMediaDeviceVideoCanvas> stopped;
        synchronized (JCClient.LOCK) {
            stopped = new ArrayList<>(canvases);
            canvases.clear();
        }
        for (JCMediaDeviceVideoCanvas c : stopped) {
            c.stop();
        }
        return !stopped.isEmpty();
    }
}
