/*
 * Keeps the meeting SDK's access token current. phoneRefreshToken trades the stored refresh token
 * for a new token, and falls back to getRKToken, which logs in again with the stored credentials.
 * Each success saves the token JSON with its creation time and calls startRefreshTokenTask, which
 * schedules tokenTask to run phoneRefreshToken a minute before expiry, so refreshes repeat.
 * Process lifecycle callbacks restart the cycle after a long stay in the background. useOutToken
 * clears needRefreshToken, which turns off the scheduling, the forced refresh and the resume
 * check.
 */
package com.qualerix.android.meeting.bridge.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.common.base.Strings
import com.google.gson.reflect.TypeToken
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.bridge.RKMeetingManager
import com.qualerix.android.meeting.bridge.RKSaasManager
import com.qualerix.android.meeting.inter.saas.AuthReq
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.android.meeting.inter.saas.RKAuthToken
import com.qualerix.android.meeting.inter.saas.RefreshTokenReq
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.android.metting.libbase.AppGlobals
import com.qualerix.android.metting.libbase.RKMeetingStorage
import com.qualerix.android.mobile.login.model.LoginUser
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.glass.channelsdk.ChannelManager
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback
import com.qualerix.utils.ThreadPoolHelper
import java.util.concurrent.Future
import kotlin.jvm.JvmStatic

object RKAccountHelper : LifecycleObserver {
    init {
        // The observer is added on the UI thread because Lifecycle.addObserver must run on the
        // main thread.
        ThreadPoolHelper.runOnUiThread {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    /**
     * Set by onBackground and read by onForeground, so the resume check only runs after the app
     * has been stopped at least once.
     */
    var fromBackground = false
    var backgroundTime = 0L

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        RKLogger.info("app in foreground")
        if (fromBackground) {
            // 3 * 60 * 1000 = 180000 ms, so a refresh is forced only after more than three minutes
            // in the background. The pending scheduled task is cancelled first, and the refresh
            // then reschedules it.
            if (needRefreshToken && System.currentTimeMillis() - backgroundTime > 3 * 60 * 1000) {
                RKLogger.info("will restart token refresh")
                stopRefreshTokenTask()
                forceRefreshToken()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        RKLogger.info("app in background")
        fromBackground = true
        backgroundTime = System.currentTimeMillis()
    }

    @JvmStatic
    var channelManager =
        ChannelManager(AppGlobals.getApplication(), false, true)

    /**
     * The source depends on sdkDeviceType: "Glass" reads the channel manager and "Android" reads
     * the shared view model. A null or any other type gives an empty string.
     */
    val token: String get() {
        return when (sdkDeviceType) {
            "Glass" -> {
                channelManager.saasToken
            }
            "Android" -> {
                GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java).token.get()!!
            }
            else -> {
                ""
            }
        }
    }

    val hasToken = MutableLiveData<RKAuthToken>()

    var sdkDeviceType: String? = null

    @JvmStatic
    fun setDeviceType(deviceType: String) {
        sdkDeviceType = deviceType
    }

    /**
     * The result comes back only through callbacks, so the method returns true whatever the
     * outcome. With no stored token, it goes straight to a credential login.
     */
    fun phoneRefreshToken(): Boolean {
        val token = RKMeetingStorage.getInstance().token
        if (token.isNotEmpty()) {
            val rkAuthToken =
                RKGson.fromJson<RKAuthToken>(
                    RKMeetingStorage.getInstance().token,
                    object : TypeToken<RKAuthToken>() {}.type
                )!!
            val refreshToken: String = rkAuthToken.refreshToken!!
            val refreshTokenReq = RefreshTokenReq(
                "refreshToken", refreshToken,
                System.currentTimeMillis()
            )
            RKSaasManager.getAuthTokenRefresh(refreshTokenReq,
                object : HttpCallback<BaseResp<RKAuthToken>>() {
                    override fun onFailed(errorCode: String, errorMsg: String) {
                        RKLogger.d("rktoken refresh onFailed: " + errorCode + " " + errorMsg)
                        // A failed refresh falls back to a full login with the saved account,
                        // password and company id.
                        getRKToken()
                    }

                    override fun onSucceed(reqes: BaseResp<RKAuthToken>?) {
                        // A response without an access token counts as token failure, and the
                        // login fallback is not tried.
                        if (reqes?.data?.accessToken == null) {
                            RKMeetingManager.getInstance().onTokenFailed()
                            return
                        }
                        RKLogger.d("rktoken refresh suc")
                        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java).token.set(
                            reqes?.data?.accessToken
                        )
                        val data = reqes!!.data
                        // The server timestamp is saved as createTime. startRefreshTokenTask adds
                        // expiresIn to it to find the expiry time.
                        data!!.createTime = reqes.timestamp
                        RKMeetingStorage.getInstance().token = RKGson.toJson(data)
                        hasToken.postValue(data)
                        // Rescheduling after every success keeps the refresh cycle going.
                        startRefreshTokenTask()
                    }
                }
            )
        } else {
            getRKToken()
        }
        return true
    }

    /**
     * 如果前一次登录成功，这次token可能过期了，通过登录用户获取token
     */
    private fun getRKToken() {
        val loginInfoStr = RKMeetingStorage.getInstance().loginUser
        // With no saved login user, nothing is requested and no failure is reported.
        if (loginInfoStr != null) {
            try {
                val loginInfo = RKGson.fromJson<LoginUser>(loginInfoStr, LoginUser::class.java)
                // All three credentials are needed. A missing one reports token failure and sends
                // no request.
                if (loginInfo.account.isNullOrEmpty() || loginInfo.password.isNullOrEmpty() || loginInfo.companyId.isNullOrEmpty()) {
                    RKMeetingManager.getInstance().onTokenFailed()
                    return
                }
                val authToken = AuthReq(
                    loginInfo.companyId!!,
                    loginInfo.account!!,
                    loginInfo.password!!,
                    System.currentTimeMillis()
                )
                RKSaasManager.getAuthToken(authToken, object : HttpCallback<BaseResp<RKAuthToken>>() {
                    override fun onFailed(errorCode: String, errorMsg: String) {
                        RKMeetingManager.getInstance().onTokenFailed()
                    }

                    override fun onSucceed(data: BaseResp<RKAuthToken>) {
                        if (data.data == null || Strings.isNullOrEmpty(data.data!!.accessToken)) {
                            RKMeetingManager.getInstance().onTokenFailed()
                        } else {
                            GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java).token.set(
                                data.data!!.accessToken
                            )
                            data.data!!.createTime = data.timestamp
                            RKMeetingStorage.getInstance().token = RKGson.toJson(data.data!!);
                            RKMeetingStorage.getInstance()
                            val user = LoginUser();
                            user.account = loginInfo.account;
                            user.companyId = loginInfo.companyId;
                            user.password = loginInfo.password;
                            RKMeetingHelper.getInstance().loginUser = user;
                            // The same credentials are saved again, so a later failed refresh can
                            // log in once more.
                            RKMeetingStorage.getInstance().loginUser = RKGson.toJson(user);
                            startRefreshTokenTask();
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                RKMeetingManager.getInstance().onTokenFailed()
            }
        }
    }

    var refreshFuture: Future<Any?>? = null
    /**
     * Runs on the thread pool when the scheduled delay ends, and starts the next refresh.
     */
    private val tokenTask = Runnable {
        phoneRefreshToken()
    }

    var needRefreshToken = true

    @JvmStatic
    fun startRefreshTokenTask() {
        RKLogger.info("start refresh token task")
        if (!needRefreshToken) {
            return
        }
        val token = RKMeetingStorage.getInstance().token
        // With no saved token there is nothing to time against, so nothing is scheduled.
        if (token == null || token.isBlank()) {
            return
        }
        val rkToken: RKAuthToken? = RKGson.fromJson(token, object : TypeToken<RKAuthToken?>() {}.type)
        rkToken?.let {
            // Expiry in epoch ms. For example, expiresIn 7200 and createTime T give T + 7200000. A
            // null expiresIn counts as 0, so the expiry is createTime itself.
            val toLong = ((it.expiresIn?.toLong() ?: 0) * 1000 + it.createTime)
            // Aims one minute before expiry. If now is T + 1000, the delay is 7200000 − 1000 −
            // 60000 = 7139000 ms.
            val refreshDelay = toLong - System.currentTimeMillis() - 60 * 1000
            // When less than a minute is left, or the token has already expired, the refresh runs
            // at once on the calling thread.
            if (refreshDelay < 0) {

                phoneRefreshToken()
            } else {
                val startRefreshDelay = toLong - System.currentTimeMillis() - 60 * 1000
                RKLogger.info("startRefreshTime: refresh delay $startRefreshDelay mill seconds")
                // Only the newest future is kept, so stopRefreshTokenTask can cancel only this
                // one.
                refreshFuture =
                    ThreadPoolHelper.getInstance().startScheduleTask(tokenTask, startRefreshDelay)
            }
        }
    }

    @JvmStatic
    fun stopRefreshTokenTask() {
        RKLogger.info("stop refresh  token task")
        // Cancels the pending refresh, if there is one, through the helper. A refresh that is
        // already under way still finishes its callbacks.
        ThreadPoolHelper.getInstance().shutDownScheduledTask(refreshFuture)
    }

    @JvmStatic
    fun forceRefreshToken() {
        // After useOutToken this returns without doing anything.
        if (!needRefreshToken) {
            return
        }
        RKLogger.info("force refresh token")
        phoneRefreshToken()
    }

    //关闭后RKSdk不会主动进行token刷新操作
    @JvmStatic
    fun useOutToken() {
        // Once cleared, nothing in this object sets the flag back to true.
        needRefreshToken = false
    }

}
