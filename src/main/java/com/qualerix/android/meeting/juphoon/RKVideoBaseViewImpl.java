/*
 * Adapts a Juphoon video canvas to RKVideoBaseView, with an optional second canvas for screen
 * sharing that takes priority while it exists. replaceCanvas swaps the camera canvas, sets
 * needRefresh and notifies the registered RefreshVideo listener. The next getVideoView call clears
 * that flag. Pause, resume and snapshot act only on the camera canvas, and the reported size is
 * whatever onViewSizeChanged last recorded.
 */
package com.qualerix.android.meeting.juphoon;

import android.view.View;

import com.juphoon.cloud.JCMediaDeviceVideoCanvas;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.view.RKVideoBaseView;
import com.qualerix.android.meeting.inter.view.RefreshVideo;
import com.qualerix.logger.RKLogger;

/**
 * RKVideoBaseViewImpl：
 *   RKVideoBaseView 的实现
 */

public class RKVideoBaseViewImpl extends RKVideoBaseView {

    private static final String TAG = "RKVideoBaseViewImpl";
    private JCMediaDeviceVideoCanvas mCanvas;
    private JCMediaDeviceVideoCanvas mScreenCanvas;
    private int width;
    private int height;
    private RefreshVideo mNotify;
    private boolean needRefresh = false;

    public RKVideoBaseViewImpl(JCMediaDeviceVideoCanvas canvas) {
        this.mCanvas = canvas;
    }

    @Override
    public View getVideoView() {
        // The flag is true only between a replaceCanvas call and the next fetch of the view.
        needRefresh = false;
        // While screen sharing, the screen canvas's view is returned instead of the camera's.
        if (mScreenCanvas != null) {
            return mScreenCanvas.getVideoView();
        }
        if (mCanvas != null) {
            return mCanvas.getVideoView();
        }

        return null;
    }

    @Override
    public void setUserInfo(UserInfo info) {

    }

    @Override
    public void screenShare() {
        RKLogger.info(TAG + " screenShare is called");
        // This requires JuphoonCall to already hold a media channel. The share canvas is stored
        // only if the screen video request succeeds, but the camera canvas is paused either way.
        if (JuphoonCall.getInstance().getMediaChannel().requestScreenVideo(JuphoonCall.getInstance().getMediaChannel().getScreenRenderId(), 3)) {
            mScreenCanvas = JuphoonCall.getInstance().getMediaChannel()
                    .startScreenShareVideo(1, 3);
            RKLogger.info(TAG + " screenShare start screen share success");
        }
        if (mCanvas != null) {
            mCanvas.pause();
        }
    }

    @Override
    public void registerRefreshVideoView(RefreshVideo notify) {
        this.mNotify = notify;
    }

    @Override
    public void exitScreenShare() {
        // Repeated calls do nothing. The camera canvas is not resumed here, so a caller needs
        // resume to show it again.
        if (mScreenCanvas != null) {
            mScreenCanvas.pause();
            JuphoonCall.getInstance().getMediaChannel().stopScreenShareVideo();
            mScreenCanvas = null;
        }
    }

    @Override
    public boolean needRefresh() {
        return needRefresh;
    }

    @Override
    public void pause() {
        if (mCanvas != null) {
            mCanvas.pause();
        }
    }

    @Override
    public void resume() {
        if (mCanvas != null) {
            mCanvas.resume();
        }
    }

    @Override
    public boolean saveSnapshot(String filePath) {
        if (mCanvas != null) {
            // Returns false when there is no camera canvas.
            return mCanvas.snapshot(-1, -1, filePath);
        }
        return false;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void onViewSizeChanged(int w, int h) {
        // Only recorded; getWidth and getHeight return 0 until the first call.
        width = w;
        height = h;
    }

    public void replaceCanvas(JCMediaDeviceVideoCanvas mCanvas) {
        // Logs whether the same canvas is being set again; the refresh flag and notification still
        // fire in that case.
        RKLogger.info(TAG + " replace canvas: " + (mCanvas == this.mCanvas));
        this.mCanvas = mCanvas;
        needRefresh = true;
        if (mNotify != null) {
            mNotify.onVideoViewChanged(this);
        }
    }
}
