/*
 * Manages the service lifecycle: init with a context and an InitParam, login with a user and a
 * result callback, relogin and deinit. It also holds extra login listeners and checks whether a
 * meeting is in progress.
 */
package com.qualerix.android.meeting.inter.login;

import android.content.Context;

import com.qualerix.android.meeting.inter.bean.InitParam;
import com.qualerix.android.meeting.inter.bean.UserInfo;

public interface IMeeting {


    void init(Context context,InitParam params);

    /**
     * 反初始化相关数据
     */
    void deinit();

    /**
     * 登录相关服务
     */
    void login(Context context, UserInfo client, RKMeetingLoginCallback callback);




    void relogin();


    void addLoginCallback(RKMeetingLoginCallback callback);

    void removeLoginCallback(RKMeetingLoginCallback callback);

    /**
     * 查询当前会议状态，是否正在会议中
     * @return
     */
     boolean queryCurrentMeetingStatus();
}
