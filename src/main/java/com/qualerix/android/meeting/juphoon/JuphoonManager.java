/*
 * Singleton that sets up the Juphoon cloud client, runs login and relogin, and passes the client's
 * login, logout and online-message events on to registered listeners and to JuphoonChannel. The
 * constructor registers a JuhoIMClient as the IMClient service. init then looks that service up,
 * registers this object as its callback, initialises it and takes its JCClient, and also
 * initialises JuphoonDevice and JuphoonCall. init must run before login, relogin or any failure
 * report, because jcClient and the error-message array are only filled there. login must run
 * before relogin, because it stores the user whose license relogin reuses.
 */
package com.qualerix.android.meeting.juphoon;

import android.content.Context;

import com.google.common.base.Strings;
import com.juphoon.cloud.JCClient;
import com.juphoon.cloud.JCMediaChannel;
import com.justalk.cloud.zmf.ZmfMediaCodec;
import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.annotation.RKErrorCode;
import com.qualerix.android.meeting.inter.annotation.SDKDeviceType;
import com.qualerix.android.meeting.inter.bean.InitParam;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.im.IMClient;
import com.qualerix.android.meeting.inter.im.callback.IJCClientCallback;
import com.qualerix.android.meeting.inter.login.IMeeting;
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback;
import com.qualerix.logger.Logger;
import com.qualerix.logger.RKLogger;
import com.qualerix.utils.ThreadPoolHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * JuphoonManager: juphoon connect manager
 */

public class JuphoonManager implements IMeeting, IJCClientCallback {

    /**
     * Set in init and applied to the client after every login or relogin attempt.
     */
    private static String jServerAddress;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static JuphoonManager instance;

    private InitParam mInitParam;
    private UserInfo self;

    /**
     * Copy-on-write so SDK callbacks can iterate over the listeners while other threads add or
     * remove them.
     */
    private List<RKMeetingLoginCallback> loginCallbacks = new CopyOnWriteArrayList<>();
    private JCClient jcClient;
    /**
     * Filled from resources in init; loginErrorCodeToErrorMsg reads indexes 0, 1, 2 and 4, so it
     * stays null until init has run.
     */
    private String[] loginErrorMsg = null;

    /**
     * The IMClient service therefore exists as soon as the singleton is first built, before init
     * looks it up.
     */
    private JuphoonManager() {
        RKServiceManager.register(IMClient.class, new JuhoIMClient());
    }

    public static JuphoonManager getInstance() {
        if (instance == null) {
            synchronized (JuphoonManager.class) {
                if (instance == null) {
                    instance = new JuphoonManager();
                }
            }
        }
        return instance;
    }

    public InitParam getInitParam() {
        return mInitParam;
    }

    public void setInitParam(InitParam mInitParam) {
        this.mInitParam = mInitParam;
    }

    /**
     * 初始化
     * @param context   业务方提供的Context
     * @param initParam 初始化参数
     */
    @Override
    public void init(Context context, InitParam initParam) {
        // Record params are passed on only when present, so a null leaves JuphoonCall's existing
        // ones untouched.
        if(initParam.getRecordParams() != null){
            JuphoonCall.getInstance().setRecordParams(initParam.getRecordParams());
        }
        mInitParam = initParam;
        String appKey = initParam.getAppKey();
        // A null or empty app key falls back to a built-in key, chosen by the debug flag.
        if (Strings.isNullOrEmpty(appKey)) {
            if (initParam.isDebugEnv()) {
                appKey = "YOUR_DEBUG_APP_KEY";
            } else {
                appKey = "YOUR_RELEASE_APP_KEY";
            }
        }

        IMClient imClient = RKServiceManager.getService(IMClient.class);
        // This routes the client's onLogin, onLogout, state and message events to this object.
        imClient.registerClientCallback(this);
        imClient.initialize(context, initParam, appKey);

        // The client is fetched only once; a repeated init reuses it unless deinit has reset it to
        // null.
        if(jcClient == null) {
            jcClient = imClient.get(JCClient.class);
        }

        if (!Strings.isNullOrEmpty(initParam.getShowName())) {
            jcClient.setDisplayName(initParam.getShowName());
            RKLogger.info("set client name: " + initParam.getShowName());
        }

        initParam.isDebugEnv();
        jServerAddress = "http:cn.router.justalkcloud.com:8080";
        deviceType = initParam.getSdkDeviceType();
        JuphoonDevice.getInstance().init();
        JuphoonCall.getInstance().init();
        // 注销 H264 编解码器
        ZmfMediaCodec.deregister(new String[]{"H264.encoder", "H264.decoder"});

        loginErrorMsg = context.getResources().getStringArray(R.array.login_error_msg);
    }

    /**
     * 登陆
     * @param context  业务方提供的Context
     * @param info     用户信息
     * @param callback 登陆回调监听
     */
    @Override
    public void login(Context context, UserInfo info, RKMeetingLoginCallback callback) {
        // Stored so relogin can reuse this user's license later.
        this.self = info;
        addLoginCallback(callback);
        // With an injected client, no SDK login happens and every registered listener, not only
        // the new one, is told of success at once.
        if (injectClient) {
            for (RKMeetingLoginCallback meetingLoginCallback : loginCallbacks) {
                meetingLoginCallback.onLoginSuccess();
            }
            return;
        } else if (jcClient.getState() == 3) {
            if (!jcClient.relogin(info.getLicense(), "123456", new JCClient.LoginParam())) {
                // Only a synchronous refusal is reported here, and only to this caller's callback;
                // the asynchronous outcome reaches every listener through onLogin.
                callback.onLoginFailed(20100, "Unknown");
            }
        } else {
            if (!jcClient.login(info.getLicense(), "123456", new JCClient.LoginParam())) {
                callback.onLoginFailed(20100, "Unknown");
            }
        }
        // Runs after the login or relogin call even when that call was refused.
        jcClient.setServerAddress(jServerAddress);
    }

    @Override
    public void addLoginCallback(RKMeetingLoginCallback callback){
        // Duplicate guard, so a listener passed to several login calls is notified once per event.
        if(!loginCallbacks.contains(callback)) {
            loginCallbacks.add(callback);
        }
    }

    @Override
    public void removeLoginCallback(RKMeetingLoginCallback callback){
        loginCallbacks.remove(callback);
    }

    @Override
    public void relogin() {
        // self comes from an earlier login; if login was never called, this line fails on a null
        // user.
        if (!jcClient.relogin(self.getLicense(), "123456", new JCClient.LoginParam())) {
            for (RKMeetingLoginCallback mCallback : loginCallbacks) {
                if (mCallback != null) {
                    mCallback.onLoginFailed(20100, "Unknown");
                }
            }
        }
        jcClient.setServerAddress(jServerAddress);
    }

    /**
     * 反初始化
     */
    @Override
    public void deinit() {
        // Teardown runs only for a client this manager owns and is posted to the UI thread;
        // nulling jcClient afterwards makes isLogin false and lets the next init fetch a fresh
        // client.
        if(!this.injectClient) {
            ThreadPoolHelper.runOnUiThread(() -> {
                RKServiceManager.getService(IMClient.class).uninitlize();
                JCClient.destroy();
                JuphoonDevice.getInstance().deinit();
                JuphoonCall.getInstance().deinit();
                JuphoonChannel.getInstance().deinit();

                jcClient = null;
            });
        }
    }

    @Override
    public void onLogin(boolean b, int i) {
        if (b) {
            for (RKMeetingLoginCallback callback : loginCallbacks) {
                callback.onLoginSuccess();
            }
            Logger.error("client: serverUid=" + jcClient.getServerUid());
        } else {
            for (RKMeetingLoginCallback mCallback : loginCallbacks) {
                // For example, native code 8 maps to 1012, which loginErrorCodeToErrorMsg turns
                // into loginErrorMsg[1].
                int loginError = parseLoginErrorCode(i);
                mCallback.onLoginFailed(loginError, loginErrorCodeToErrorMsg(loginError));
            }

        }
    }

    /**
     * Codes other than the four listed return the literal "unknown", not an entry from the array.
     */
    private String loginErrorCodeToErrorMsg(@RKErrorCode int loginErrorCode) {
        if (loginErrorCode == 20100) {
            return loginErrorMsg[4];
        } else if (loginErrorCode == 1011) {
            return loginErrorMsg[0];
        } else if (loginErrorCode == 1012) {
            return loginErrorMsg[1];
        } else if (loginErrorCode == 101) {
            return loginErrorMsg[2];
        } else {
            return "unknown";
        }
    }

    @Override
    public void onLogout(int i) {
        RKLogger.info("onLogout reason: " + i);
        for (RKMeetingLoginCallback mCallback : loginCallbacks) {
            // Every logout reaches listeners as a login failure with a mapped reason; for example,
            // native 10 or 11 both become 1032.
            mCallback.onLoginFailed(parseLogoutErrorCode(i), "juphoon logout");
        }
    }

    @Override
    public void onClientStateChange(int state, int oldState) {
        Logger.d("onClientStateChange", "state: " + state + " oldState: " + oldState);
    }

    /*
     * 是否已登录
     */
    protected boolean isLogin() {
        // The null check covers the time before init and after deinit.
        return jcClient != null && jcClient.getState() == 3;
    }


    /**
     * 当前的会议活跃状态
     *
     * @return true：活跃    false：不再活跃（被移除，会议结束等）
     */
    @Override
    public boolean queryCurrentMeetingStatus() {
        JCMediaChannel mediaChannel = JuphoonCall.getInstance().getMediaChannel();
        // The meeting counts as active only while a media channel exists and its state is
        // non-zero.
        return mediaChannel != null && (mediaChannel.getState() != 0);
    }

    @Override
    public void onOnlineMessageSendResult(int i, boolean b) {
        JuphoonChannel.getInstance().sendOnlineMessageSendResult(i,b);
        RKLogger.info("JuphoonChannel:->onOnlineMessageSendResult operationId="+i
                +",result=" + b);
    }

    @Override
    public void onOnlineMessageReceive(String fromUid, String text) {
        JuphoonChannel.getInstance().onOnlineMessageReceive(fromUid,text);
    }

    /**
     * 内部取用户信息方法
     *
     * @return 用户信息
     */
    protected UserInfo getSelf() {
        return self;
    }


    @SDKDeviceType
    private String deviceType = "Android";

    public String getDeviceType() {
        return deviceType;
    }

    public JuphoonManager setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    private boolean injectClient = false;

    private String serverId = null;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    @RKErrorCode
    private int parseLoginErrorCode(int loginErrorCode) {

        // Any native code not listed, including 0, falls back to 20100.
        switch (loginErrorCode) {
            case 6:
                return 101;
            case 8:
                return 1012;
            case 9:
                return 1011;
            default:
                return 20100;
        }
    }

    @RKErrorCode
    private int parseLogoutErrorCode(int i) {
        switch (i) {
            case 0:
                return 1031;
            case 6:
                return 101;
            case 10:
            case 11:
                return 1032;
            default:
                return 20100;
        }
    }
}
