/*
 * Business-layer video view base that adds refresh registration and access to the underlying
 * Android View.
 */
package com.qualerix.android.meeting.inter.view;

import android.view.View;

/**
 * 业务层使用的视图层
 */
public abstract class RKVideoBaseView implements IRKVideoView {

    @Override
    public abstract void screenShare();
    public  abstract void registerRefreshVideoView(RefreshVideo refreshVideo);
    public abstract View getVideoView();
}
