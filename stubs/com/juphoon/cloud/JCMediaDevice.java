/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

import java.util.ArrayList;
import java.util.List;

/**
 * The local media device of one client: camera (front or back, open or closed), audio, speaker, a
 * video-file source fed frame by frame, and the canvases it renders. No hardware is touched.
 * Callbacks arrive on the main looper.
 */
public class JCMediaDevice {

    /** Camera types, as the app's VideoCfg counts them. */
    public static final int CAMERA_FRONT = 1;
    public static final int CAMERA_BACK = 2;

    /** Values of onAudioOutputTypeChange. */
    public static final int AUDIO_OUTPUT_RECEIVER = 0;
    public static final int AUDIO_OUTPUT_SPEAKER = 1;

    /** One camera of the device. */
    public static class Camera {
        public final int cameraType;
        public final String cameraId;

        Camera(int cameraType, String cameraId) {
            this.cameraType = cameraType;
            this.cameraId = cameraId;
        }
    }

    private static final List<JCMediaDevice> DEVICES = new ArrayList<>();
    private static int deviceSeq;

    private final JCClient client;
    private final JCMediaDeviceCallback callback;
    private final Camera[] cameras = {new Camera(CAMERA_FRONT, "Camera@1"), new Camera(CAMERA_BACK, "Camera@0")};
    private final String videoFileId;
    private final List<JCMediaDeviceVideoCanvas> canvases = new ArrayList<>();

    private boolean destroyed;
    private int cameraIndex;
    private boolean cameraOpen;
    private boolean audioStarted;
    private boolean speaker;
    private boolean videoFileStarted;
    private int videoFileFrames;

    private JCMediaDevice(JCClient client, JCMediaDeviceCallback callback, int seq) {
        this.client = client;
        this.callback = callback;
        this.videoFileId = "videofile-" + seq;
    }

    public static JCMediaDevice create(JCClient client, JCMediaDeviceCallback callback) {
        synchronized (JCClient.LOCK) {
            JCMediaDevice device = new JCMediaDevice(client, callback, ++deviceSeq);
            DEVICES.add(device);
            return device;
        }
    }

    /** Destroys every device created so far: camera, audio and file source stop, canvases stop, no more callbacks. */
    public static void destroy() {
        List<JCMediaDeviceVideoCanvas> stopped = new ArrayList<>();
        synchronized (JCClient.LOCK) {
            for (JCMediaDevice d : DEVICES) {
                d.destroyed = true;
                d.cameraOpen = false;
                d.audioStarted = false;
                d.videoFileStarted = false;
                stopped.addAll(d.canvases);
                d.canvases.clear();
            }
            DEVICES.clear();
        }
        for (JCMediaDeviceVideoCanvas c : stopped) {
            c.stop();
        }
    }

    // ---- video ----

    /** A canvas on videoSource (a render id, camera id or the video file id); onRenderStart follows. */
    public JCMediaDeviceVideoCanvas startVideo(String videoSource, int renderType) {
        return newCanvas(videoSource, renderType);
    }

    /** The id of this device's video-file source. */
    public String getVideoFileId() {
        return videoFileId;
    }

    /** Opens the camera if needed (onCameraUpdate) and returns a canvas on it. */
    public JCMediaDeviceVideoCanvas startCameraVideo(int renderType) {
        startCamera();
        return newCanvas(getCamera().cameraId, renderType);
    }

    // ---- camera ----

    public boolean isCameraOpen() {
        synchronized (JCClient.LOCK) {
            return cameraOpen;
        }
    }

    /** Opens the camera (onCameraUpdate when it was closed); false once destroyed. */
    public boolean startCamera() {
        synchronized (JCClient.LOCK) {
            if (destroyed) {
                return false;
            }
            if (cameraOpen) {
                return true;
            }
            cameraOpen = true;
        }
        deliver(JCMediaDeviceCallback::onCameraUpdate);
        return true;
    }

    /** Closes the camera (onCameraUpdate when it was open); false once destroyed. */
    public boolean stopCamera() {
        synchronized (JCClient.LOCK) {
            if (destroyed) {
                return false;
            }
            if (!cameraOpen) {
                return true;
            }
            cameraOpen = false;
        }
        deliver(JCMediaDeviceCallback::onCameraUpdate);
        return true;
    }

    /** Toggles between the front and the back camera (onCameraUpdate); false once destroyed. */
    public boolean switchCamera() {
        synchronized (JCClient.LOCK) {
            if (destroyed) {
                return false;
            }
            cameraIndex = (cameraIndex + 1) % cameras.length;
        }
        deliver(JCMediaDeviceCallback::onCameraUpdate);
        return true;
    }

    /** The selected camera; the front one at first. */
    public Camera getCamera() {
        synchronized (JCClient.LOCK) {
            return cameras[cameraIndex];
        }
    }

    // ---- audio ----

    public boolean startAudio() {
        synchronized (JCClient.LOCK) {
            if (destroyed) {
                return false;
            }
            audioStarted = true;
            return true;
        }
    }

    /** Switches the output between speaker and receiver (onAudioOutputTypeChange when it changes). */
    public boolean enableSpeaker(boolean enable) {
        synchronized (JCClient.LOCK) {
            if (destroyed) {
                return false;
            }
            if (speaker == enable) {
                return true;
            }
            speaker = enable;
        }
        final int type = enable ? AUDIO_OUTPUT_SPEAKER : AUDIO_OUTPUT_RECEIVER;
        deliver(cb -> cb.onAudioOutputTypeChange(type));
        return true;
    }

    // ---- video file (frames pushed by the app) ----

    /** Makes the video file the video source; the camera closes. False when already started. */
    public boolean startVideoFile() {
        boolean closedCamera;
        synchronized (JCClient.LOCK) {
            if (destroyed || videoFileStarted) {
                return false;
            }
            videoFileStarted = true;
            closedCamera = cameraOpen;
            cameraOpen = false;
        }
        if (closedCamera) {
            deliver(JCMediaDeviceCallback::onCameraUpdate);
        }
        return true;
    }

    /** Ends the video-file source; false when it was not started. */
    public boolean stopVideoFile() {
        synchronized (JCClient.LOCK) {
            if (destroyed || !videoFileStarted) {
                return false;
            }
            videoFileStarted = false;
            return true;
        }
    }

    /** Takes one frame for the video-file source; counted only while it is started. */
    public boolean setVideoFileFrame(byte[] data, int format, int width, int height, int angle, int stride,
                                     boolean mirror) {
        synchronized (JCClient.LOCK) {
            if (destroyed || !videoFileStarted || data == null || width <= 0 || height <= 0) {
                return false;
            }
            videoFileFrames++;
            return true;
        }
    }

    // ---- internals ----

    JCMediaDeviceVideoCanvas newCanvas(String source, int renderType) {
        final JCMediaDeviceVideoCanvas canvas =
                new JCMediaDeviceVideoCanvas(client != null ? client.getContext() : null, source, renderType);
        synchronized (JCClient.LOCK) {
            if (destroyed) {
                canvas.stop();
                return canvas;
            }
            canvases.add(canvas);
        }
        deliver(cb -> cb.onRenderStart(canvas));
        return canvas;
    }

    private void deliver(JCClient.Delivery<JCMediaDeviceCallback> d) {
        JCClient.post(() -> {
            boolean gone;
            synchronized (JCClient.LOCK) {
                gone = destroyed;
            }
            if (!gone && callback != null) {
                d.to(callback);
            }
        });
    }
}
