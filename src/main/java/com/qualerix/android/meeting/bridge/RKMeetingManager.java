/*
 * Signs the device in to the meeting service on one background HandlerThread and reports the
 * outcome to registered RKMeetingLoginCallback listeners. init wires up the IDevice and IMeeting
 * services and the InitParam, so it has to run before any login. Each login overload posts work
 * that either reuses a cached token and license or fetches a token, license and user info over
 * HTTP, persists them, and then calls IMeeting.init and IMeeting.login. IMeeting reports back
 * through thirdPartyLoginCallback, which forwards success, retries some failures with relogin, or
 * tears the session down. deInit and logout empty the handler queue before shutting everything
 * down.
 */
package com.qualerix.android.meeting.bridge;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.google.common.base.Strings;
import com.qualerix.android.meeting.bridge.helper.RKAccountHelper;
import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.annotation.RKErrorCode;
import com.qualerix.android.meeting.inter.bean.InitParam;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.device.IDevice;
import com.qualerix.android.meeting.inter.login.IMeeting;
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback;
import com.qualerix.android.meeting.inter.saas.AuthReq;
import com.qualerix.android.meeting.inter.saas.BaseResp;
import com.qualerix.android.meeting.inter.saas.RKAuthToken;
import com.qualerix.android.meeting.inter.saas.RKLicense;
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.metting.libbase.AppGlobals;
import com.qualerix.android.metting.libbase.RKMeetingStorage;
import com.qualerix.android.mobile.login.model.LoginUser;
import com.qualerix.common.mobile.GlobalViewModelProvider;
import com.qualerix.common.mobile.thirdparty.RKGson;
import com.qualerix.glass.channelsdk.ChannelManager;
import com.qualerix.logger.RKLogger;
import com.qualerix.mcui.network.http.callback.HttpCallback;
import com.qualerix.utils.RKSingleton;
import com.qualerix.utils.ThreadPoolHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Process-wide singleton: getInstance builds it lazily through RKSingleton, so the constructor and
 * its thread start only on first use.
 */
public class RKMeetingManager {
    public static final long HEARTBEAT_TIME = 2000;

    /**
     * Static, but assigned in the private constructor. It is therefore usable only after
     * getInstance has run, and all queued login work is serialized on the "qualerix-meeting"
     * thread.
     */
    private static Handler mHandler;
    private static RKSingleton<RKMeetingManager> singleton = new RKSingleton<RKMeetingManager>() {
        @Override
        public RKMeetingManager create() {
            return new RKMeetingManager();
        }
    };

    /**
     * Listeners notified of login results. The add, remove and broadcast tasks posted in this
     * class change or walk the set inside synchronized(this) on the handler thread.
     */
    private Set<RKMeetingLoginCallback> callbacks = new HashSet<>();
    private InitParam meetingParams;
    /**
     * Set to true when IMeeting reports reason 1032 and cleared on the next successful third-party
     * login. It is public and atomic, so other threads can read it.
     */
    public AtomicBoolean isLoginOtherPlatform = new AtomicBoolean(false);

    private IMeeting mIMeeting;
    private IDevice mDevice;

    /**
     * Starts a dedicated looper thread. Posted tasks run one at a time in posting order, which the
     * login flow relies on.
     */
    private RKMeetingManager() {
        HandlerThread thread = new HandlerThread("qualerix-meeting");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public Set<RKMeetingLoginCallback> getCallbacks() {
        return callbacks;
    }

    public static RKMeetingManager getInstance() {
        return singleton.get();
    }

    /**
     * Must run before any login: doInitThirdParty reads meetingParams and mIMeeting, and
     * thirdPartyLoginCallback reads mDevice. The device type from initParam is pushed to the
     * IDevice service, the self device and RKAccountHelper so they agree.
     */
    public void init(InitParam initParam) {
        this.meetingParams = initParam;
        RKMeetingHelper.getInstance().setRecordParams(initParam.getRecordParams());

        this.mDevice = RKServiceManager.getService(IDevice.class);
        this.mIMeeting = RKServiceManager.getService(IMeeting.class);
        mDevice.setDeviceType(initParam.getSdkDeviceType());

        RKMeetingChannelManager.getInstance().init();
        RKMeetingDeviceManager.getInstance().init();

        RKMeetingHelper.getInstance().getSelfDevice().setShowName(initParam.getShowName());
        RKMeetingHelper.getInstance().getSelfDevice().setDeviceType(initParam.getSdkDeviceType());
        RKAccountHelper.setDeviceType(initParam.getSdkDeviceType());
        RKLogger.initLogger();
    }

    /**
     * Returns at once. Callback registration and the login itself happen later on the handler
     * thread.
     */
    public void login(String companyId, String account, String password, RKMeetingLoginCallback callback) {
        mHandler.post(() -> doLogin(companyId, account, password, callback));
    }

    public void login(RKMeetingLoginCallback callback) {
        mHandler.post(() -> doLogin(callback));
    }

    /**
     * addLoginCallback posts its add as a new task, so the add runs after this task finishes.
     * Every result below is also delivered through mHandler.post, so that add is always queued
     * ahead of the callback loop.
     */
    private void doLogin(String companyId, String account, String password, RKMeetingLoginCallback callback) {
        addLoginCallback(callback);
        loginQualerix(companyId, account, password);
    }

    private void doLogin(RKMeetingLoginCallback callback) {
        addLoginCallback(callback);
        loginQualerix();
    }

    /**
     * Posted rather than applied directly, so a registration made from any thread is ordered with
     * the login tasks already queued on mHandler.
     */
    public void addLoginCallback(RKMeetingLoginCallback callback) {
        mHandler.post(() -> {
            synchronized (RKMeetingManager.this) {
                callbacks.add(callback);
            }
        });
    }

    public void removeLoginCallback(RKMeetingLoginCallback callback) {
        mHandler.post(() -> {
            synchronized (RKMeetingManager.this) {
                callbacks.remove(callback);
            }
        });
    }

    public InitParam getMeetingParams() {
        return meetingParams;
    }

    public RKMeetingManager setMeetingParams(InitParam meetingParams) {
        this.meetingParams = meetingParams;
        return this;
    }

    /**
     * Returns true only when a login user is stored with exactly these credentials and its token
     * is still valid at least a minute from now. In that case it also publishes the access token
     * to SharedDeviceConfigVM. Callers pass non-null arguments, because equals is called on them.
     */
    public boolean isTokenExists(String companyId, String account, String password) {
        String json = RKMeetingStorage.getInstance().getLoginUser();
        if (!Strings.isNullOrEmpty(json)) {
            LoginUser loginUser = RKGson.fromJson(json, LoginUser.class);
            if (loginUser != null) {
                if (account.equals(loginUser.getAccount()) && companyId.equals(loginUser.getCompanyId()) && password.equals(loginUser.getPassword())) {
                    String json1 = RKMeetingStorage.getInstance().getToken();
                    if (!Strings.isNullOrEmpty(json1)) {
                        RKAuthToken authToken = RKGson.fromJson(json1, RKAuthToken.class);
                        if (authToken != null) {
                            String expires = authToken.getExpiresIn();
                            // expiresIn is in seconds and createTime in milliseconds, and a null
                            // expiresIn counts as 0. Example: expires "7200" with the token
                            // created one hour ago gives 7200000 - 3600000 - 60000 = 3540000 > 0,
                            // so the token is reused.
                            long expireTime = Integer.parseInt(expires != null ? expires : "0") * 1000 + authToken.getCreateTime() - System.currentTimeMillis() - 60 * 1000;
                            if (expireTime > 0) {
                                GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class).getToken().set(authToken.getAccessToken());
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Either takes the cached path, or runs the chain token, then license, then user info. The
     * token, license and self user are written to storage only once all three calls succeed.
     * Failures map to onLoginError, and a response with no data maps to code 20100.
     */
    public void loginQualerix(String companyId, String account, String password) {
        // The cached path needs both a valid token for these credentials and stored license JSON.
        // Otherwise a fresh token is requested.
        if (isTokenExists(companyId, account, password) && !TextUtils.isEmpty(RKMeetingStorage.getInstance().getLicenseInfo())) {
            RKLogger.info("loginQualerix license exists");
            // The license and self user come from storage rather than the network. Posting keeps
            // doInitThirdParty behind the queued callback registration.
            mHandler.post(() -> doInitThirdParty(companyId, account, password, RKGson.fromJson(RKMeetingStorage.getInstance().getLicenseInfo(), RKLicense.class), RKGson.fromJson(RKMeetingStorage.getInstance().getSelfUser(), UserInfo.class)));
            RKAccountHelper.startRefreshTokenTask();
            return;
        }
        RKLogger.info("loginQualerix");
        // The request carries the current time. The token is published to the shared view model as
        // soon as it arrives, and the login user is saved before the license is fetched.
        RKSaasManager.getAuthToken(new AuthReq(companyId, account, password, System.currentTimeMillis()), new HttpCallback<BaseResp<RKAuthToken>>() {
            @Override
            public void onSucceed(BaseResp<RKAuthToken> data) {
                if (data.getData() != null && !Strings.isNullOrEmpty(data.getData().getAccessToken())) {
                    GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class).getToken().set(data.getData().getAccessToken());
                    LoginUser loginUser = new LoginUser();
                    loginUser.setAccount(account);
                    loginUser.setCompanyId(companyId);
                    loginUser.setPassword(password);
                    RKMeetingHelper.getInstance().setLoginUser(loginUser);
                    RKMeetingStorage.getInstance().setLoginUser(RKGson.toJson(loginUser));

                    // If the license is missing or the request fails, the saved login user is
                    // cleared in memory and in storage, so isTokenExists will not match on the
                    // next attempt.
                    RKSaasManager.getLicense(new HttpCallback<BaseResp<RKLicense>>() {
                        @Override
                        public void onSucceed(BaseResp<RKLicense> license) {
                            if (license.getData() != null && !Strings.isNullOrEmpty(license.getData().getLicense())) {
                                RKSaasManager.getUserInfo(new HttpCallback<BaseResp<UserInfo>>() {
                                    @Override
                                    public void onSucceed(BaseResp<UserInfo> resp) {
                                        if (resp.getData() == null) {
                                            mHandler.post(() -> onLoginError(20100, null));
                                            return;
                                        }
                                        RKAuthToken authToken = data.getData();
                                        // Stamps the token with the server timestamp from the
                                        // token response. isTokenExists later adds expiresIn to
                                        // this value to decide whether the cached token is still
                                        // usable.
                                        authToken.setCreateTime(data.getTimestamp());
                                        RKMeetingStorage.getInstance().setToken(RKGson.toJson(authToken));
                                        RKMeetingStorage.getInstance().saveLicenseInfo(RKGson.toJson(license.getData()));
                                        RKMeetingStorage.getInstance().saveSelfUser(RKGson.toJson(resp.getData()));
                                        mHandler.post(() -> doInitThirdParty(companyId, account, password, license.getData(), resp.getData()));
                                        RKAccountHelper.startRefreshTokenTask();
                                    }

                                    @Override
                                    public void onFailed(String code, String msg) {
                                        mHandler.post(() -> onLoginError(Integer.parseInt(code), msg));
                                    }
                                });
                            } else {
                                // An empty or absent license string counts as a failure and is
                                // reported as code 20100.
                                mHandler.post(() -> onLoginError(20100, null));
                                RKMeetingHelper.getInstance().setLoginUser(null);
                                RKMeetingStorage.getInstance().setLoginUser(null);
                            }
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            mHandler.post(() -> onLoginError(Integer.parseInt(code), msg));
                            RKMeetingHelper.getInstance().setLoginUser(null);
                            RKMeetingStorage.getInstance().setLoginUser(null);
                        }
                    });
                } else {
                    mHandler.post(() -> onLoginError(20100, null));
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                mHandler.post(() -> onLoginError(Integer.parseInt(code), msg));
            }
        });
    }


    /**
     * Login where the SaaS token comes from the channel manager instead of credentials. Only the
     * license and self user are written to storage here, and no refresh task is started on this
     * path.
     */
    public void loginQualerix() {
        // onTimeComplete is left empty, so only success or failure moves the flow forward.
        RKAccountHelper.getChannelManager().requestSaasToken(false, new ChannelManager.ITokenListener() {
            @Override
            public void onTokenSuccess(String token) {
                RKSaasManager.getGlassLicense(new HttpCallback<BaseResp<RKLicense>>() {
                    @Override
                    public void onSucceed(BaseResp<RKLicense> license) {
                        if (license.getData() != null && !Strings.isNullOrEmpty(license.getData().getLicense())) {
                            RKSaasManager.getGlassUserInfo(new HttpCallback<BaseResp<UserInfo>>() {
                                @Override
                                public void onSucceed(BaseResp<UserInfo> resp) {
                                    if (resp.getData() == null) {
                                        mHandler.post(() -> onLoginError(20100, null));
                                        return;
                                    }
                                    RKMeetingStorage.getInstance().saveLicenseInfo(RKGson.toJson(license.getData()));
                                    RKMeetingStorage.getInstance().saveSelfUser(RKGson.toJson(resp.getData()));
                                    // Uses the overload that takes the whole license response.
                                    mHandler.post(() -> doInitThirdParty("123456", license, resp.getData()));
                                }

                                @Override
                                public void onFailed(String code, String msg) {
                                    mHandler.post(() -> onLoginError(Integer.parseInt(code), msg));
                                }
                            });
                        } else {
                            mHandler.post(() -> onLoginError(20100, null));
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        mHandler.post(() -> onLoginError(Integer.parseInt(code), msg));
                    }
                });
            }

            @Override
            public void onTokenFailed(int code, String errMsg) {
                // A purely numeric errMsg becomes the reported code, for example "42" gives 42,
                // and "abc" or an empty message falls back to 1035. The empty check is needed
                // because the pattern also matches an empty string.
                int errorCode = !TextUtils.isEmpty(errMsg) && isNumeric(errMsg) ? Integer.parseInt(errMsg) : 1035;
                mHandler.post(() -> onLoginError(errorCode, errMsg));
            }

            @Override
            public void onTimeComplete() {
            }

        });
    }

    /**
     * Attaches the license string to the user and publishes the user to the shared view model and
     * the self device. It also copies the real name into meetingParams before IMeeting.init, so
     * the meeting layer is initialised with that display name. The login result arrives in
     * thirdPartyLoginCallback.
     */
    private void doInitThirdParty(String companyId, String account, String password, RKLicense license, UserInfo userInfo) {
        RKLogger.info("doInitThirdParty");
        userInfo.setLicense(license.getLicense());
        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class).getUserInfo().set(userInfo);
        RKMeetingHelper.getInstance().getSelfDevice().setUserInfo(userInfo).setShowName(userInfo.getRealName());
        meetingParams.setShowName(userInfo.getRealName());
        mIMeeting.init(AppGlobals.getApplication(), meetingParams);
        mIMeeting.login(AppGlobals.getApplication(), userInfo, thirdPartyLoginCallback);
    }

    /**
     * Same steps as the other overload, but the license comes wrapped in its response.
     * IMeeting.login receives the helper's self user, which is set from userInfo just above.
     */
    private void doInitThirdParty(String vid, BaseResp<RKLicense> license, UserInfo userInfo) {
        RKLogger.info("doInitThirdParty");
        userInfo.setLicense(license.getData().getLicense());
        RKMeetingHelper.getInstance().getSelfDevice().setUserInfo(userInfo);
        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class).getUserInfo().set(userInfo);
        meetingParams.setShowName(userInfo.getRealName());
        RKMeetingHelper.getInstance().getSelfDevice().setUserInfo(userInfo).setShowName(userInfo.getRealName());
        mIMeeting.init(AppGlobals.getApplication(), meetingParams);
        mIMeeting.login(AppGlobals.getApplication(), RKMeetingHelper.getInstance().getSelf(), thirdPartyLoginCallback);
    }

    /**
     * Posts the broadcast, so listeners are called on the handler thread after any tasks already
     * queued. Here that includes the pending callback registration.
     */
    private void onLoginError(int errorCode, String message) {
        mHandler.post(() -> {
            synchronized (RKMeetingManager.this) {
                for (RKMeetingLoginCallback callback : callbacks) {
                    callback.onLoginFailed(errorCode, message);
                }
            }
        });
    }

    /**
     * Receives IMeeting's login outcome and turns it into this manager's state changes and
     * listener notifications.
     */
    private final RKMeetingLoginCallback thirdPartyLoginCallback = new RKMeetingLoginCallback() {

        @Override
        public void onLoginSuccess() {
            RKLogger.info("thirdPartyLogin:: onLoginSuccess");
            isLoginOtherPlatform.set(false);
            mHandler.post(() -> {
                synchronized (RKMeetingManager.this) {
                    for (RKMeetingLoginCallback callback : callbacks) {
                        callback.onLoginSuccess();
                    }
                }
            });
            mDevice.setShowName(RKMeetingHelper.getInstance().getSelf().getRealName());
        }

        // Reasons 1031, 1032, 1033 and 20015 are handled here. For 1032 the session is torn down
        // and listeners get "LogoutOtherPlatform". The other three reasons call relogin with no
        // listener notification. Any other reason is passed through unchanged.
        @Override
        public void onLoginFailed(int reason, String message) {
            RKLogger.info("thirdPartyLogin:: onLoginFailed " + reason);
            if (reason == 1033 || reason == 1032 || reason == 1031 || reason == 20015) {
                RKMeetingCallManager callManager;
                // The Glass branch and the other branch differ only in that the non-Glass branch
                // first clears the stored password.
                if (RKMeetingManager.getInstance().meetingParams.getSdkDeviceType().equals("Glass")) {
                    if (reason == 1032) {
                        isLoginOtherPlatform.set(true);
                        callManager = RKMeetingCallManager.getInstance();
                        callManager.onLogout(reason);
                        // Drops every task still queued on the login thread before posting deinit,
                        // so no earlier login step can run after the teardown.
                        mHandler.removeCallbacksAndMessages(null);
                        RKAccountHelper.stopRefreshTokenTask();
                        mHandler.post(() -> {
                            mIMeeting.deinit();
                            synchronized (RKMeetingManager.this) {
                                for (RKMeetingLoginCallback callback : callbacks) {
                                    callback.onLoginFailed(reason, "LogoutOtherPlatform");
                                }
                            }
                        });
                    } else {
                        mIMeeting.relogin();
                    }
                } else {
                    if (reason == 1032) {
                        isLoginOtherPlatform.set(true);
                        // Keeps the account and company but removes the password. isTokenExists
                        // then no longer matches stored credentials, and the next credential login
                        // goes back to the server.
                        LoginUser loginUser = RKGson.fromJson(RKMeetingStorage.getInstance().getLoginUser(), LoginUser.class);
                        if (loginUser != null) {
                            loginUser.setPassword(null);
                            RKMeetingStorage.getInstance().setLoginUser(RKGson.toJson(loginUser));
                        }
                        callManager = RKMeetingCallManager.getInstance();
                        callManager.onLogout(reason);
                        mHandler.removeCallbacksAndMessages(null);
                        RKAccountHelper.stopRefreshTokenTask();
                        mHandler.post(() -> {
                            mIMeeting.deinit();
                            synchronized (RKMeetingManager.this) {
                                for (RKMeetingLoginCallback callback : callbacks) {
                                    callback.onLoginFailed(reason, "LogoutOtherPlatform");
                                }
                            }
                        });
                    } else {
                        mIMeeting.relogin();
                    }
                }

                // Logged for every handled reason, including the relogin case.
                RKLogger.info("thirdPartyLogin:: onLogout reason = " + reason + " size " + callbacks.size());
            } else {
                // Any reason outside the handled set reaches listeners unchanged, on the handler
                // thread.
                mHandler.post(() -> {
                    synchronized (RKMeetingManager.this) {
                        for (RKMeetingLoginCallback callback : callbacks) {
                            callback.onLoginFailed(reason, message);
                        }
                    }
                });
            }
        }
    };

    public void supportSlam(boolean support) {
        RKMeetingHelper.getInstance().getSelfDevice().setSupportSlam(support);
    }

    public AtomicBoolean getIsLoginOtherPlatform() {
        return isLoginOtherPlatform;
    }

    /**
     * Unlike the other notifications, this one runs on the caller's thread without posting. It
     * skips null entries and reports code 10002.
     */
    public void onTokenFailed() {
        for (RKMeetingLoginCallback callback : callbacks) {
            if (callback != null) {
                callback.onLoginFailed(10002, "token error");
            }
        }
    }

    /**
     * Delegates to RKAccountHelper to refresh the token straight away.
     */
    public void tokenInvalid() {
        RKAccountHelper.forceRefreshToken();
    }

    /**
     * The order matters: the queue is cleared first so no pending login step can run, then the
     * scheduled tasks and the refresh task are stopped. The call manager is told of logout with
     * reason -1, and the stored password is removed before IMeeting is deinitialised.
     */
    public void deInit() {
        mHandler.removeCallbacksAndMessages(null);
        ThreadPoolHelper.getInstance().shutDownScheduledTask();
        LoginUser loginUser = RKGson.fromJson(RKMeetingStorage.getInstance().getLoginUser(), LoginUser.class);
        if (loginUser != null) {
            loginUser.setPassword(null);
            RKMeetingStorage.getInstance().setLoginUser(RKGson.toJson(loginUser));
        }
        RKMeetingCallManager callManager = RKMeetingCallManager.getInstance();
        callManager.onLogout(-1);
        RKAccountHelper.stopRefreshTokenTask();
        mIMeeting.deinit();
    }

    /**
     * deInit clears the queue first, so the notification posted afterwards is the only task left.
     * It gives every listener the caller's code with the message "user logout".
     */
    public void logout(@RKErrorCode int code) {
        deInit();
        mHandler.post(() -> {
            mIMeeting.deinit();
            synchronized (RKMeetingManager.this) {
                for (RKMeetingLoginCallback callback : callbacks) {
                    callback.onLoginFailed(code, "user logout");
                }
            }
        });
    }

    /**
     * True when the whole string is made of ASCII digits. An empty string also matches, so callers
     * check for emptiness themselves.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * Login with an existing token. No credentials are stored and no token refresh task is started
     * on this path.
     */
    public void login(String token, String companyId, RKMeetingLoginCallback callback) {
        mHandler.post(() -> doLogin(token, companyId, callback));
    }

    private void doLogin(String token, String companyId, RKMeetingLoginCallback callback) {
        addLoginCallback(callback);
        loginQualerix(token, companyId);
    }

    /**
     * Publishes the token and sets the company id as the app key before the license request. The
     * requests below presumably need both, but that is not shown here.
     */
    private void loginQualerix(String token, String companyId) {
        RKLogger.info("loginQualerix");
        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class).getToken().set(token);
        AppGlobals.setAppKey(companyId);

        RKSaasManager.getLicense(new HttpCallback<BaseResp<RKLicense>>() {
            @Override
            public void onSucceed(BaseResp<RKLicense> license) {
                if (license.getData() != null && !Strings.isNullOrEmpty(license.getData().getLicense())) {
                    RKSaasManager.getUserInfo(new HttpCallback<BaseResp<UserInfo>>() {
                        @Override
                        public void onSucceed(BaseResp<UserInfo> resp) {
                            if (resp.getData() == null) {
                                mHandler.post(() -> onLoginError(20100, null));
                                return;
                            }
                            RKMeetingStorage.getInstance().saveLicenseInfo(RKGson.toJson(license.getData()));
                            RKMeetingStorage.getInstance().saveSelfUser(RKGson.toJson(resp.getData()));
                            // Empty credential strings are passed, and the license and user come
                            // from the two responses just received.
                            mHandler.post(() -> doInitThirdParty("", "", "", license.getData(), resp.getData()));
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            mHandler.post(() -> onLoginError(Integer.parseInt(code), msg));
                        }
                    });
                } else {
                    mHandler.post(() -> onLoginError(20100, null));
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                mHandler.post(() -> onLoginError(Integer.parseInt(code), msg));
            }
        });
    }

    /**
     * Publishes the externally supplied token, then stops the automatic refresh task and switches
     * RKAccountHelper to the external token.
     */
    public void refreshToken(String token) {
        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class).getToken().set(token);
        RKAccountHelper.stopRefreshTokenTask();
        RKAccountHelper.useOutToken();
    }
}
