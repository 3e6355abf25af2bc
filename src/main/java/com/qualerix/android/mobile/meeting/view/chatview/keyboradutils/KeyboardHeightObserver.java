package com.qualerix.android.mobile.meeting.view.chatview.keyboradutils;

/**
 * Listener that listens for changes in keyboards height.
 */
public interface KeyboardHeightObserver {

    /**
     * Called when the keyboards height has changed, 0 means keyboards is closed,
     * >= 1 means keyboards is showed.
     * @param height        The height of the keyboards in pixels
     * @param orientation   The orientation either:
     *                      Configuration.ORIENTATION_PORTRAIT or
     *                      Configuration.ORIENTATION_LANDSCAPE
     */
    void onKeyboardHeightChanged(float height, int orientation);
}
