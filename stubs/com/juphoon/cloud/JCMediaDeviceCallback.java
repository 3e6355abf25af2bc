/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

/** Events of one {@link JCMediaDevice}, delivered on the main looper. */
public interface JCMediaDeviceCallback {

    /** Not sent by the stand-in (no frames arrive from anywhere). */
    void onRenderReceived(JCMediaDeviceVideoCanvas canvas);

    /** Sent for every canvas the device (or a channel using it) starts. */
    void onRenderStart(JCMediaDeviceVideoCanvas canvas);

    /** Not sent by the stand-in (nothing fails). */
    void onVideoError(JCMediaDeviceVideoCanvas canvas);

    /** Sent when the camera opens, closes or switches. */
    void onCameraUpdate();

    /** Not sent by the stand-in (no encoder). */
    void onNeedKeyFrame();

    /** Sent when enableSpeaker changes the output: {@link JCMediaDevice#AUDIO_OUTPUT_SPEAKER} or _RECEIVER. */
    void onAudioOutputTypeChange(int type);
}
