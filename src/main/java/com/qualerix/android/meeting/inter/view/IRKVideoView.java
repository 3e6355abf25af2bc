/*
 * Video view contract covering pause and resume, binding a user, saving a snapshot to a path,
 * screen sharing, size changes and whether a refresh is needed.
 */
package com.qualerix.android.meeting.inter.view;

import com.qualerix.android.meeting.inter.bean.UserInfo;

public interface IRKVideoView {
    void resume();

    void pause();
    //设置用户信息
    void setUserInfo(UserInfo userInfo);
    //保存当前快照
    boolean saveSnapshot(String path);
    //录屏
    void screenShare();
    //停止录屏
    void exitScreenShare();
    void onViewSizeChanged(int width, int height);
    int getWidth();
    int getHeight();
    boolean needRefresh();
}
