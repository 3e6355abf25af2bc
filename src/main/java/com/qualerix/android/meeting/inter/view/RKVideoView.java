/*
 * Hosts the rendering view of an RKVideoBaseView inside a FrameLayout and moves that view between
 * containers as video sources change. A base view arrives through setVideoBaseView. Later
 * replacements arrive through onVideoViewChanged, which this container receives after registering
 * with the base view. Both paths detach the rendering view from its old parent and add it here so
 * it fills the frame. pause, resume and the screen-share methods set their flags on the caller's
 * thread and post the real work to the view's message queue, so all child changes happen on the UI
 * thread. When no base view is present, resuming and screen sharing ask the IDevice service to set
 * up video for this container.
 */
package com.qualerix.android.meeting.inter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.device.IDevice;
import com.qualerix.logger.RKLogger;

public class RKVideoView extends FrameLayout implements IRKVideoView, RefreshVideo {
    private final static String TAG = "RKVideoView";
    protected RKVideoBaseView videoBaseView;
    private boolean userPause = false;
    /**
     * Device service fetched once at construction; screenShare, exitScreenShare and _resume call
     * it without a null check.
     */
    private IDevice mDevice;
    private UserInfo user;
    /**
     * While true, _pause and _resume return without doing anything.
     */
    private boolean screenShare = false;
    private boolean enableVideo = true;
    private boolean enableAudio = true;

    public RKVideoView(Context context) {
        this(context, null);
    }

    public RKVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RKVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RKVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mDevice = RKServiceManager.getService(IDevice.class);
    }

    public boolean isEnableVideo() {
        return enableVideo;
    }

    public void setEnableVideo(boolean enableVideo) {
        this.enableVideo = enableVideo;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }

    public RKVideoBaseView getVideoBaseView() {
        return videoBaseView;
    }

    public void setVideoBaseView(RKVideoBaseView baseView) {
        // Posted so the swap runs on the UI thread after any earlier posted work; callers see the
        // new child only later.
        post(() -> {
            if (videoBaseView != null) {
                removeAllViews();
            }
            videoBaseView = baseView;
            // A null base view leaves this frame empty, because the children were already cleared
            // above whenever a base view had been set.
            if (baseView == null) {
                return;
            }
            RKLogger.info(TAG + " setVideoBaseView is called");
            // Registering makes the base view report later replacements through
            // onVideoViewChanged.
            baseView.registerRefreshVideoView(this);
            FrameLayout.LayoutParams lp;
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            removeAllViews();
            View view = baseView.getVideoView();
            // A view can have only one parent, so it is first taken out of its current container;
            // the cast requires that container to be an RKVideoView.
            if (view.getParent() != null) {
                ((RKVideoView) view.getParent()).removeAllViews();
            }
            addView(view, lp);
            // Gives the base view the current frame size, which is 0 by 0 if this container has
            // not been laid out yet.
            baseView.onViewSizeChanged(getWidth(), getHeight());
            RKLogger.info("addView " + getChildCount());
        });
    }

    public void pause() {
        userPause = true;
        // The flag changes at once, while the pause itself waits for the UI thread.
        post(this::_pause);
    }

    public void resume() {
        userPause = false;
        post(this::_resume);
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        this.user = userInfo;
    }

    @Override
    public boolean saveSnapshot(String filePath) {
        // Delegates to the current base view, so one must already have been set.
        return videoBaseView.saveSnapshot(filePath);
    }

    @Override
    public void screenShare() {
        screenShare = true;
        // Setting up video again is left to the device service, with this container passed in.
        post(() -> mDevice.initVideoView(RKVideoView.this));
    }

    @Override
    public void exitScreenShare() {
        // Acts only while screen sharing is on, so repeated calls set up video just once.
        if (screenShare) {
            screenShare = false;
            post(() -> mDevice.initVideoView(RKVideoView.this));
        }
    }

    protected void _pause() {
        if (screenShare) {
            return;
        }
        if (videoBaseView != null) {
            videoBaseView.pause();
        } else {
            // With no base view there is nothing to pause, so the pause request is dropped.
            userPause = false;
        }
    }

    protected void _resume() {
        if (screenShare) {
            return;
        }
        RKLogger.i(TAG + " _resume is called " + (user != null ? user.getRealName() : "") + " addr: " + this.hashCode());
        // A second post inside the runnable that resume already posted, so this check runs two
        // queue turns after resume.
        post(() -> {
            if (videoBaseView == null || videoBaseView.getVideoView() == null) {
                userPause = false;
                mDevice.initVideoView(RKVideoView.this);
            } else {
                // Re-adds the view when it is detached, sits in another container, or the base
                // view asks for a refresh; for example, a view still held by another participant's
                // frame is moved here.
                if (videoBaseView.getVideoView().getParent() == null ||
                        videoBaseView.getVideoView().getParent() != RKVideoView.this ||
                        videoBaseView.needRefresh()) {
                    RKLogger.i(TAG + " _resume and reset parent");
                    if (videoBaseView.getVideoView() != null && videoBaseView.getVideoView().getParent() != null) {
                        ((ViewGroup) videoBaseView.getVideoView().getParent()).removeAllViews();
                    }
                    // Added with FrameLayout's default parameters, which fill the frame, rather
                    // than the explicit centred ones used in setVideoBaseView.
                    addView(videoBaseView.getVideoView());
                    videoBaseView.resume();
                } else {
                    videoBaseView.resume();
                    RKLogger.i(TAG + "  _resume and just resume");
                }
            }
        });
    }

    public UserInfo getUser() {
        return user;
    }

    /**
     * Writes the same field as setUserInfo.
     */
    public void setUser(UserInfo user) {
        this.user = user;
    }

    public boolean isScreenShare() {
        return screenShare;
    }

    public void setScreenShare(boolean screenShare) {
        this.screenShare = screenShare;
    }

    @Override
    public void onVideoViewChanged(RKVideoBaseView baseView) {
        // Same attach sequence as setVideoBaseView, but the base view is assumed non-null and
        // replaced without checking for an earlier one.
        post(() -> {
            videoBaseView = baseView;
            baseView.registerRefreshVideoView(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            removeAllViews();
            View view = baseView.getVideoView();
            if (view.getParent() != null) {
                ((RKVideoView) view.getParent()).removeAllViews();
            }
            addView(view, lp);
            baseView.onViewSizeChanged(getWidth(), getHeight());
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        RKLogger.info(TAG + " onAttachedToWindow license: " + (user != null ? user.getLicense() : "") + " obj: " + this.toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RKLogger.info(TAG + " onDetachedFromWindow license: " + (user != null ? user.getLicense() : "") + " obj: " + this.toString());
    }

    @Override
    public boolean needRefresh() {
        // This container never asks to be refreshed and ignores size updates.
        return false;
    }

    @Override
    public void onViewSizeChanged(int width, int height) {
    }
}
