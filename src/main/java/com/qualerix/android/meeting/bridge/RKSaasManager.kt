/*
 * Wraps each SaaS HTTP call of the meeting module in one singleton. Each public method builds a
 * request with HttpRequest, adds an Authorization header and enqueues it with a callback that
 * turns the server's BaseResp code into onSucceed or onFailed for the caller. Token requests sign
 * their body into a Basic header, while most other calls read RKAccountHelper.token when they are
 * called. Most handlers share one code mapping: 1 succeeds, 10002 also calls
 * RKMeetingManager.tokenInvalid(), and 10001 to 10003 reach every registered meeting listener
 * through onLoginFailed. The init block configures HttpRequest before any request is built.
 */
package com.qualerix.android.meeting.bridge

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.qualerix.android.meeting.bridge.helper.RKAccountHelper
import com.qualerix.android.meeting.inter.bean.UploadFileEntity
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.saas.AddMeetingUserReq
import com.qualerix.android.meeting.inter.saas.AuthReq
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.android.meeting.inter.saas.ChangePwdReq
import com.qualerix.android.meeting.inter.saas.ConferenceInfoReq
import com.qualerix.android.meeting.inter.saas.HeartbeatReq
import com.qualerix.android.meeting.inter.saas.NewMeetingReq
import com.qualerix.android.meeting.inter.saas.PushReq
import com.qualerix.android.meeting.inter.saas.QRTokenResp
import com.qualerix.android.meeting.inter.saas.QueMeetingInfoReq
import com.qualerix.android.meeting.inter.saas.QueryMeetingRecordsReq
import com.qualerix.android.meeting.inter.saas.QueryUserOnlineReq
import com.qualerix.android.meeting.inter.saas.RKAuthToken
import com.qualerix.android.meeting.inter.saas.RKContacts
import com.qualerix.android.meeting.inter.saas.RKLicense
import com.qualerix.android.meeting.inter.saas.RKMeetingRecords
import com.qualerix.android.meeting.inter.saas.RefreshTokenReq
import com.qualerix.android.meeting.inter.saas.UserOnline
import com.qualerix.android.metting.libbase.SaasEnv
import com.qualerix.android.metting.libbase.utils.SignUtils
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.HttpConfig
import com.qualerix.mcui.network.http.HttpRequest
import com.qualerix.mcui.network.http.callback.DownloadCallback
import com.qualerix.mcui.network.http.callback.HttpCallback

import java.io.File
import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull

object RKSaasManager {
    init {
        // Registers the ResponseInterceptor before HttpRequest.initialize(config) is called below,
        // so the interceptor is already added when the configured client is set up.
        HttpRequest.addInterceptor(ResponseInterceptor())
        val config = HttpConfig().apply {
            // Request logging is off. Read, write and connect timeouts are each 10, and the
            // whole-call timeout is 300, in whatever unit HttpConfig uses. A long upload or
            // download can therefore run far longer than any single read stall is allowed to last.
            setOpenLog(false)
            setReadTimeout(10)
            setWriteTimeout(10)
            setConnectTimeout(10)
            setCallTimeout(300)
        }

        HttpRequest.initialize(config)
    }

    /**
     * 获取token
     * 存在异步返回，如果确定要立刻拿到token，不应该使用本方法
     */
    @JvmStatic
    fun getAuthToken(
        authReq: AuthReq,
        callback: HttpCallback<BaseResp<RKAuthToken>>
    ) {
        // Unlike the later calls, the header here does not read RKAccountHelper.token. It is a
        // Basic value built from a signature over authReq.toMap(), and the same authReq is then
        // serialized as the JSON body. The signed fields and the sent fields therefore come from
        // one object.
        HttpRequest.post()
            .header("Authorization", SignUtils.getBasicAuthorization(SignUtils.getSign(authReq.toMap())))
            .url(SaasEnv.getTokenUrl())
            .jsonStr(RKGson.toJson(authReq))
            .build()
            .enqueue(object : HttpCallback<BaseResp<RKAuthToken>>() {
                // A transport success still goes through onResponse, so the caller's onSucceed is
                // reached only for code 1, and codes 10001 to 10003 also reach the meeting
                // listeners.
                override fun onSucceed(data: BaseResp<RKAuthToken>?) {
                    onResponse(callback, data)
                }

                // Transport-level failures pass the library's own error code and message through
                // untouched, with no listener notification and no token refresh.
                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * Reports a recording file to the server with the current token. The JSON body carries
     * meetingId, bucketName under the key bucket, and fileName under the key videoUrl.
     */
    @JvmStatic
    fun saveMeetingRecordFileEvent(meetingId: String, fileName: String, bucketName: String, callback: HttpCallback<Int>) {
        RKLogger.d("saveMeetingRecordFileEvent filename = $fileName")
        HttpRequest.post()
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .url(SaasEnv.getSaveMeetingRecordFilePath())
            .jsonStr(RKGson.toJson(mapOf(
                "meetingId" to meetingId,
                "bucket" to bucketName,
                "videoUrl" to fileName
            )))
            .build()
            .enqueue(object : HttpCallback<BaseResp<Any>>() {
                override fun onSucceed(data: BaseResp<Any>?) {
                    // This handler checks the code itself instead of using onResponse. Only code 1
                    // succeeds, and the caller receives the Int 1. Every other code, 10002
                    // included, fails with no token refresh and no listener call. For code 500
                    // with msg "busy" the caller sees onFailed("500", "busy"). A null body or a
                    // null msg appears as the string "null".
                    if (data?.code == 1) {
                        callback.onSucceed(data.code)
                    } else {
                        callback.onFailed("${data?.code}", "${data?.msg}")
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 登录后刷新token
     * 存在异步返回，如果确定要立刻拿到token，不应该使用本方法
     */
    @JvmStatic
    fun getAuthTokenRefresh(
        authReq: RefreshTokenReq,
        callback: HttpCallback<BaseResp<RKAuthToken>>
    ) {
        // Posts to the same token URL as getAuthToken, signed the same way with a Basic header
        // over authReq.toMap(). Only the body type, RefreshTokenReq, differs between the two
        // requests.
        HttpRequest.post()
            .header("Authorization", SignUtils.getBasicAuthorization(SignUtils.getSign(authReq.toMap())))
            .url(SaasEnv.getTokenUrl())
            .jsonStr(RKGson.toJson(authReq))
            .build()
            .enqueue(object : HttpCallback<BaseResp<RKAuthToken>>() {
                override fun onSucceed(data: BaseResp<RKAuthToken>?) {
                    // Routes the response through onResponse just like getAuthToken. The lambda
                    // passed as retryRun captures this same request and callback.
                    onResponse(callback, data) { getAuthTokenRefresh(authReq, callback) }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 响应校验，根据code值对应处理
     */
    private fun <T> onResponse(
        callback: HttpCallback<BaseResp<T>>,
        data: BaseResp<T>?,
        retryRun: (()->Unit)? = null
    ) {
        // A null response lands in the else branch, so the caller gets onFailed("null", "unknown
        // error"). For 10001 and 10003 the caller's callback gets onFailed, and the meeting
        // manager's listeners hear of it through onLoginFailed.
        when (data?.code) {
            // Only this branch reaches onSucceed. The whole BaseResp is handed on, so the caller
            // unwraps data.data itself.
            1 -> { // 消息请求成功
                callback.onSucceed(data)
            }
            10002 -> { // token无效 重新获取token即可
                RKLogger.error("what's wrong? token invalid!!!")
                // The caller is failed first, then tokenInvalid() runs, then each listener is
                // told. A caller that retries inside onFailed therefore does so before
                // tokenInvalid() has run. With a null msg the caller sees onFailed("10002",
                // "unknown error").
                callback.onFailed("${data?.code}", "${data?.msg ?: "unknown error"}")
                // 通知刷新token
                RKMeetingManager.getInstance().tokenInvalid()
                // 通知用户
                RKMeetingManager.getInstance().getCallbacks().forEach {
                    it.onLoginFailed(10002, data?.msg ?: "unknown error")
                }
            }
            // Rate-limit code. The per-request callback fails, and each registered listener gets
            // onLoginFailed(10001, msg).
            10001 -> { // 调用次数超限制
                RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                callback.onFailed("${data?.code}", "${data?.msg ?: "unknown error"}")
                // 通知用户
                RKMeetingManager.getInstance().getCallbacks().forEach {
                    it.onLoginFailed(10001, data?.msg ?: "unknown error")
                }
            }
            // Same as 10001: the per-request callback fails, and the listeners are told through
            // onLoginFailed(10003, msg).
            10003 -> { // API未授权
                RKLogger.error("what's wrong? 10003 API未授权")
                callback.onFailed("${data?.code}", "${data?.msg ?: "unknown error"}")
                // 通知用户
                RKMeetingManager.getInstance().getCallbacks().forEach {
                    it.onLoginFailed(10003, data?.msg ?: "unknown error")
                }
            }
            else -> {
                // Any other code, such as 0 or 500, only fails the caller: there is no listener
                // notification and no token refresh. A 500 with no msg becomes onFailed("500",
                // "unknown error").
                callback.onFailed("${data?.code}", "${data?.msg ?: "unknown error"}")
            }
        }
    }

    /**
     * 获取企业未使用数量信息
     */
    @JvmStatic
    fun getLicense(callback: HttpCallback<BaseResp<RKLicense>>) {
        // A bodyless GET. The Authorization value is computed from RKAccountHelper.token when this
        // method runs, so a token refreshed later does not change a request that is already
        // enqueued.
        HttpRequest.get()
            .url(SaasEnv.getLicenseUrl())
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<RKLicense>>() {
                override fun onSucceed(data: BaseResp<RKLicense>) {
                    // Written inline for a non-null response. Code 1 succeeds, 10002 fails and
                    // requests a token refresh, 10001 and 10003 only notify listeners, and
                    // anything else fails with the code as a string.
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            // As in onResponse, the caller's onFailed comes before tokenInvalid()
                            // and before the listeners are notified.
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }


                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 获取眼镜企业未使用数量信息
     */
    @JvmStatic
    fun getGlassLicense(callback: HttpCallback<BaseResp<RKLicense>>) {
        // Repeats getLicense branch for branch against the glass license URL. Here too, 10001 and
        // 10003 notify only the listeners, and the caller's callback receives neither onSucceed
        // nor onFailed.
        HttpRequest.get()
            .url(SaasEnv.getGlassLicenseUrl())
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<RKLicense>>() {
                override fun onSucceed(data: BaseResp<RKLicense>) {
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 通讯录分组列表
     */
    @JvmStatic
    fun getContacts(callback: HttpCallback<BaseResp<RKContacts>>) {
        // Fetches the grouped contact list with the current token. The same five-way code mapping
        // as onResponse is written out inline below, after one data fix-up.
        HttpRequest.get()
            .url(SaasEnv.getContactsUrl())
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<RKContacts>>() {
                override fun onSucceed(data: BaseResp<RKContacts>) {
                    // Copies licenseCode into license on every contact before the code is checked,
                    // so the copy also runs on a failing response that still carries data. A null
                    // data or a null contactsList skips it through the safe calls. After this,
                    // callers can read either field and get the same value.
                    data.data?.contactsList?.forEach {
                        it.license = it.licenseCode
                    }
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 获取群组列表
     */
    @JvmStatic
    fun getGroups(callback: HttpCallback<BaseResp<List<RKContacts>>>) {
        // Returns the groups as BaseResp<List<RKContacts>>, with RKContacts reused for each group.
        // No licenseCode copy is made here, unlike in getContacts.
        HttpRequest.get()
            .url(SaasEnv.getGroupsUrl())
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<List<RKContacts>>>() {
                override fun onSucceed(data: BaseResp<List<RKContacts>>) {
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 获取本人信息
     */
    @JvmStatic
    fun getUserInfo(callback: HttpCallback<BaseResp<UserInfo>>) {
        // Fetches the signed-in account's own profile. On code 1 the caller gets the BaseResp and
        // reads the UserInfo from its data field.
        HttpRequest.get()
            .url(SaasEnv.getUserInfoUrl())
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<UserInfo>>() {
                override fun onSucceed(data: BaseResp<UserInfo>) {
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 获取眼镜用户信息
     */
    @JvmStatic
    fun getGlassUserInfo(callback: HttpCallback<BaseResp<UserInfo>>) {
        // Same request shape and code mapping as getUserInfo, sent to the glass user info URL.
        HttpRequest.get()
            .url(SaasEnv.getGlassUserInfoUrl())
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<UserInfo>>() {
                override fun onSucceed(data: BaseResp<UserInfo>) {
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 发送心跳数据
     */
    @JvmStatic
    fun heartbeat(
        heartbeatReq: HeartbeatReq,
        callback: HttpCallback<BaseResp<String>>) {
        // Posts the HeartbeatReq as JSON with the current token. A 10002 reply fails the caller
        // and calls tokenInvalid() as every other call does. A heartbeat sent repeatedly on a
        // stale token therefore triggers tokenInvalid() and a round of onLoginFailed(10002, ...)
        // to every listener on each reply.
        HttpRequest.post()
            .url(SaasEnv.getHeartBeatUrl())
            .jsonStr(RKGson.toJson(heartbeatReq))
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<String>>() {
                override fun onSucceed(data: BaseResp<String>) {
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 创建会议
     */
    @JvmStatic
    fun createMeeting(newMeetingReq: NewMeetingReq, callback: HttpCallback<BaseResp<ConferenceInfoReq>>) {
        // Posts NewMeetingReq as JSON. On code 1 the caller gets a BaseResp whose data is a
        // ConferenceInfoReq, the same response type that getQueryMeeting returns.
        HttpRequest.post()
            .url(SaasEnv.getCreateConferenceUrl())
            .jsonStr(RKGson.toJson(newMeetingReq))
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<ConferenceInfoReq>>() {
                override fun onSucceed(data: BaseResp<ConferenceInfoReq>) {
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * A named callback with the same code mapping as onResponse, used by getQueryMeeting. It is
     * built from the caller's callback and the query request. Its onSucceed takes non-null data,
     * unlike AddMeetingUserCallback.
     */
    private class QueryMeetingCallback(
        private val callback: HttpCallback<BaseResp<ConferenceInfoReq>>,
        private val queMeetingInfoReq: QueMeetingInfoReq,
    ) : HttpCallback<BaseResp<ConferenceInfoReq>>() {
        /**
         * The else branch below covers every code other than 1, 10001, 10002 and 10003. For
         * example, 404 with msg "none" becomes onFailed("404", "none") and nothing else.
         */
        override fun onSucceed(data: BaseResp<ConferenceInfoReq>) {
            when (data.code) {
                1 -> { // 消息请求成功
                    callback.onSucceed(data)
                }
                10002 -> { // token无效 重新获取token即可
                    RKLogger.error("what's wrong? token invalid!!!")
                    callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                    // 通知刷新token
                    RKMeetingManager.getInstance().tokenInvalid()
                    // 通知用户
                    RKMeetingManager.getInstance().getCallbacks().forEach {
                        it.onLoginFailed(10002, data.msg ?: "unknown error")
                    }
                }
                10001 -> { // 调用次数超限制
                    RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                    callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                    // 通知用户
                    RKMeetingManager.getInstance().getCallbacks().forEach {
                        it.onLoginFailed(10001, data.msg ?: "unknown error")
                    }
                }
                10003 -> { // API未授权
                    RKLogger.error("what's wrong? 10003 API未授权")
                    callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                    // 通知用户
                    RKMeetingManager.getInstance().getCallbacks().forEach {
                        it.onLoginFailed(10003, data.msg ?: "unknown error")
                    }
                }
                else -> {
                    callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                }
            }
        }

        override fun onFailed(errorCode: String, errorMsg: String) {
            callback.onFailed(errorCode, errorMsg)
        }
    }

    /**
     * 查询会议
     */
    fun getQueryMeeting(queMeetingInfoReq: QueMeetingInfoReq, callback: HttpCallback<BaseResp<ConferenceInfoReq>>) {
        // Posts the query as JSON and leaves all result handling to QueryMeetingCallback.
        HttpRequest.post()
            .url(SaasEnv.getQueryMeetingUrl())
            .jsonStr(RKGson.toJson(queMeetingInfoReq))
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(QueryMeetingCallback(callback, queMeetingInfoReq))
    }

    /**
     * 获取license列表中的用户列表
     */
    @JvmStatic
    fun getUserListFromLicenses(licenseList: List<String>, callback: HttpCallback<List<UserInfo>>) {
        // Posts the codes as {"licenseCodeList": [...]}: for example, listOf("A", "B") becomes
        // {"licenseCodeList":["A","B"]}. The caller's callback is typed on the bare list, so this
        // handler unwraps the BaseResp itself.
        HttpRequest.post()
            .url(SaasEnv.getLicenseToUserinfoPath())
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .jsonStr(RKGson.toJson(mapOf("licenseCodeList" to licenseList)))
            .build()
            .enqueue(object: HttpCallback<BaseResp<List<UserInfo>>>() {
                override fun onSucceed(data: BaseResp<List<UserInfo>>?) {
                    RKLogger.info("getUserListFromLicenses success:  ${RKGson.toJson(data?:"")}")
                    // A null response makes data?.code null, which is not 1, so it fails with
                    // ("null", "null"). Codes 10001 to 10003 are treated like any other failure
                    // here, with no token refresh and no listener notification.
                    if (data?.code != 1) {
                        callback.onFailed("${data?.code}", "${data?.msg}")
                    } else {
                        // In this branch data is smart-cast to non-null. Only data.data, the list
                        // itself, is passed on, and it can still be null if the body carried no
                        // data.
                        callback.onSucceed(data.data)
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    RKLogger.info("getUserListFromLicenses failed: $errorCode $errorMsg")
                    callback.onFailed(errorCode, errorMsg)
                }

            })
    }

    /**
     * 查询用户在线情况
     */
    @JvmStatic
    fun queryUserOnline(queryUserOnlineReq: QueryUserOnlineReq, callback: HttpCallback<BaseResp<List<UserOnline>>>) {
        // Posts the QueryUserOnlineReq as JSON to the URL from SaasEnv.getQueryHeartbeatUrl(). On
        // code 1 the caller gets the whole BaseResp<List<UserOnline>>.
        HttpRequest.post()
            .url(SaasEnv.getQueryHeartbeatUrl())
            .jsonStr(RKGson.toJson(queryUserOnlineReq))
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<List<UserOnline>>>() {
                override fun onSucceed(data: BaseResp<List<UserOnline>>) {
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * The named callback for getUserMeetingRecordPage. It has the same non-null data contract and
     * the same code mapping as QueryMeetingCallback.
     */
    private class UserMeetingRecordPageCallback(
        private val callback: HttpCallback<BaseResp<RKMeetingRecords>>,
        private val queryMeetingRecordsReq: QueryMeetingRecordsReq
    ) : HttpCallback<BaseResp<RKMeetingRecords>>() {
        override fun onSucceed(data: BaseResp<RKMeetingRecords>) {
            when (data.code) {
                1 -> { // 消息请求成功
                    callback.onSucceed(data)
                }
                10002 -> { // token无效 重新获取token即可
                    RKLogger.error("what's wrong? token invalid!!!")
                    callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                    // 通知刷新token
                    RKMeetingManager.getInstance().tokenInvalid()
                    // 通知用户
                    RKMeetingManager.getInstance().getCallbacks().forEach {
                        it.onLoginFailed(10002, data.msg ?: "unknown error")
                    }
                }
                10001 -> { // 调用次数超限制
                    RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                    callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                    // 通知用户
                    RKMeetingManager.getInstance().getCallbacks().forEach {
                        it.onLoginFailed(10001, data.msg ?: "unknown error")
                    }
                }
                10003 -> { // API未授权
                    RKLogger.error("what's wrong? 10003 API未授权")
                    callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                    // 通知用户
                    RKMeetingManager.getInstance().getCallbacks().forEach {
                        it.onLoginFailed(10003, data.msg ?: "unknown error")
                    }
                }
                else -> {
                    callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                }
            }
        }

        override fun onFailed(errorCode: String, errorMsg: String) {
            callback.onFailed(errorCode, errorMsg)
        }
    }

    /**
     * 分页获取当前用户的会议记录
     */
    fun getUserMeetingRecordPage(queryMeetingRecordsReq: QueryMeetingRecordsReq, callback: HttpCallback<BaseResp<RKMeetingRecords>>) {
        // The page request is a GET, so pageNum and pageSize go as query parameters, not as a JSON
        // body, and no other field of QueryMeetingRecordsReq is sent. With pageNum 2 and pageSize
        // 20 the URL gains pageNum=2 and pageSize=20.
        HttpRequest.get()
            .url(SaasEnv.getUserMeetingRecordPage())
            .param("pageNum", queryMeetingRecordsReq.pageNum)
            .param("pageSize", queryMeetingRecordsReq.pageSize)
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(UserMeetingRecordPageCallback(callback, queryMeetingRecordsReq))
    }

    /**
     * The only named callback here whose onSucceed accepts a nullable BaseResp. A null body falls
     * to the else branch, and the caller gets onFailed("null", "unknown error"), as with
     * onResponse.
     */
    private class AddMeetingUserCallback(
        private val callback: HttpCallback<BaseResp<Any>>,
        private val addMeetingUserReq: AddMeetingUserReq
    ) : HttpCallback<BaseResp<Any>>() {
        override fun onSucceed(data: BaseResp<Any>?) {
            when (data?.code) {
                1 -> { // 消息请求成功
                    callback.onSucceed(data)
                }
                10002 -> { // token无效 重新获取token即可
                    RKLogger.error("what's wrong? token invalid!!!")
                    callback.onFailed("${data?.code}", "${data?.msg ?: "unknown error"}")
                    // 通知刷新token
                    RKMeetingManager.getInstance().tokenInvalid()
                    // 通知用户
                    RKMeetingManager.getInstance().getCallbacks().forEach {
                        it.onLoginFailed(10002, data?.msg ?: "unknown error")
                    }
                }
                10001 -> { // 调用次数超限制
                    RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                    callback.onFailed("${data?.code}", "${data?.msg ?: "unknown error"}")
                    // 通知用户
                    RKMeetingManager.getInstance().getCallbacks().forEach {
                        it.onLoginFailed(10001, data?.msg ?: "unknown error")
                    }
                }
                10003 -> { // API未授权
                    RKLogger.error("what's wrong? 10003 API未授权")
                    callback.onFailed("${data?.code}", "${data?.msg ?: "unknown error"}")
                    // 通知用户
                    RKMeetingManager.getInstance().getCallbacks().forEach {
                        it.onLoginFailed(10003, data?.msg ?: "unknown error")
                    }
                }
                else -> {
                    callback.onFailed("${data?.code}", "${data?.msg ?: "unknown error"}")
                }
            }
        }

        override fun onFailed(errorCode: String, errorMsg: String) {
            callback.onFailed(errorCode, errorMsg)
        }
    }

    /**
     * 添加会议成员
     */
    fun addMeetingUser(addMeetingUserReq: AddMeetingUserReq, callback: HttpCallback<BaseResp<Any>>) {
        // Logs the meeting id and the user id list before sending, so a failed add can be matched
        // to its inputs in the log.
        RKLogger.info("addMeetingUser ${addMeetingUserReq.meetingId} ${addMeetingUserReq.userIdList}")
        HttpRequest.post()
            .url(SaasEnv.addMeetingUser())
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .jsonStr(RKGson.toJson(addMeetingUserReq))
            .build()
            .enqueue(AddMeetingUserCallback(callback, addMeetingUserReq))
    }

    /**
     * 获取二维码tonken，用于绑定企业和账号
     */
    @JvmStatic
    fun reqBindQRCode(callback: HttpCallback<BaseResp<QRTokenResp>>) {
        // A bodyless GET with the current token. Its code handling matches onResponse, so a stale
        // token during binding also triggers tokenInvalid() and onLoginFailed(10002, ...) on every
        // listener.
        HttpRequest.get()
            .url(SaasEnv.getQRCodeUrl())
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object: HttpCallback<BaseResp<QRTokenResp>>() {
                override fun onSucceed(data: BaseResp<QRTokenResp>) {
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }

            })
    }

    /**
     * 修改密码
     */
    @JvmStatic
    fun reqChangePwd(changePwdRequest: ChangePwdReq, callback: HttpCallback<BaseResp<String>>) {
        // The only call here sent with PUT. ChangePwdReq travels as the JSON body, and a 10002
        // reply fails the change and calls tokenInvalid() like the other calls.
        HttpRequest.put()
            .url(SaasEnv.getChangePwdUrl())
            .jsonStr(RKGson.toJson(changePwdRequest))
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object: HttpCallback<BaseResp<String>>() {
                override fun onSucceed(data: BaseResp<String>) {
                    when (data.code) {
                        1 -> { // 消息请求成功
                            callback.onSucceed(data)
                        }
                        10002 -> { // token无效 重新获取token即可
                            RKLogger.error("what's wrong? token invalid!!!")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知刷新token
                            RKMeetingManager.getInstance().tokenInvalid()
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10002, data.msg ?: "unknown error")
                            }
                        }
                        10001 -> { // 调用次数超限制
                            RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10001, data.msg ?: "unknown error")
                            }
                        }
                        10003 -> { // API未授权
                            RKLogger.error("what's wrong? 10003 API未授权")
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                            // 通知用户
                            RKMeetingManager.getInstance().getCallbacks().forEach {
                                it.onLoginFailed(10003, data.msg ?: "unknown error")
                            }
                        }
                        else -> {
                            callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        }
                    }
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }

            })
    }

    /**
     * 发送推送请求，结果只记录日志
     */
    @JvmStatic
    fun reqPush(pushReq: PushReq, callback: HttpCallback<BaseResp<Any>>) {
        // The outcome is only logged: a response is printed through its toString, and a failure
        // logs its code but not its message.
        HttpRequest.post()
            .url(SaasEnv.getPUSHPath())
            .jsonStr(RKGson.toJson(pushReq))
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object: HttpCallback<BaseResp<String>>() {
                override fun onSucceed(data: BaseResp<String>) {
                    RKLogger.d("reqPush code = $data")
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    RKLogger.d("reqPush errorCode = $errorCode")
                }

            })
    }

    /**
     * 下载文件
     */
    @JvmStatic
    fun downloadFile(url: String, fileName: String, savePath: String, callback: DownloadCallback) {
        // Downloads carry no Authorization header and skip the BaseResp code mapping. The caller's
        // DownloadCallback goes straight to the library, and fileName and savePath decide where
        // the file is written.
        HttpRequest.download()
            .url(url)
            .saveFileName(fileName)
            .savePath(savePath)
            .build()
            .enqueue(callback)
    }

    /**
     * 上传文件
     */
    @JvmStatic
    fun uploadFile(path: String, callback: HttpCallback<BaseResp<List<UploadFileEntity>>>) {
        // Wraps the single file in a list, so the metadata loop below still produces a JSON array.
        val file = File(path)
        val files = arrayListOf(file)
        val jsonArray = JsonArray()
        // Each file adds {"fileName": name}, using only the last path segment. For
        // "/sdcard/rec/a.mp4" the metadata becomes [{"fileName":"a.mp4"}].
        files.forEach { file ->
            val jsonObject = JsonObject().apply {
                addProperty("fileName", file.name)
            }
            jsonArray.add(jsonObject)
        }
        val metaData = jsonArray.toString()
        // Sends three multipart parts: the file at path under files with type
        // application/octet-stream, requiredUrl set to "1", and the metadata JSON. The !! holds
        // because application/octet-stream is a well-formed media type, so toMediaTypeOrNull
        // returns a value for it.
        val uploadRequestCall = HttpRequest.upload()
            .url(SaasEnv.getUploadPicUrl())
            .addFormDataPart("files", "application/octet-stream".toMediaTypeOrNull()!!, path)
            .addFormDataPart("requiredUrl", "1")
            .addFormDataPart("metadata", metaData)
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
        uploadRequestCall.enqueue(object : HttpCallback<BaseResp<List<UploadFileEntity>>>() {
            override fun onSucceed(data: BaseResp<List<UploadFileEntity>>) {
                // The upload response uses the same code mapping as onResponse: code 1 succeeds,
                // 10002 fails and triggers a token refresh, and 10001 and 10003 fail and notify the
                // listeners.
                when (data.code) {
                    1 -> { // 消息请求成功
                        callback.onSucceed(data)
                    }
                    10002 -> { // token无效 重新获取token即可
                        RKLogger.error("what's wrong? token invalid!!!")
                        callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        // 通知刷新token
                        RKMeetingManager.getInstance().tokenInvalid()
                        // 通知用户
                        RKMeetingManager.getInstance().getCallbacks().forEach {
                            it.onLoginFailed(10002, data.msg ?: "unknown error")
                        }
                    }
                    10001 -> { // 调用次数超限制
                        RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                        callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        // 通知用户
                        RKMeetingManager.getInstance().getCallbacks().forEach {
                            it.onLoginFailed(10001, data.msg ?: "unknown error")
                        }
                    }
                    10003 -> { // API未授权
                        RKLogger.error("what's wrong? 10003 API未授权")
                        callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                        // 通知用户
                        RKMeetingManager.getInstance().getCallbacks().forEach {
                            it.onLoginFailed(10003, data.msg ?: "unknown error")
                        }
                    }
                    else -> {
                        callback.onFailed("${data.code}", "${data.msg ?: "unknown error"}")
                    }
                }
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                callback.onFailed(errorCode, errorMsg)
            }
        })
    }

    /**
     * 通用的Get方法
     */
    private inline fun <reified T> get(
        token: String,
        url: String,
        callback: HttpCallback<BaseResp<T>>,
        params: HashMap<String, String>? = null
    ) {
        // Builds an authorized GET for any URL and takes the token as an argument instead of
        // reading RKAccountHelper.token. When params is null it passes an empty HashMap, so
        // param() always receives a map.
        HttpRequest.get()
            .url(url)
            .header("Authorization", SignUtils.getAuthorization(token))
            .param(params ?: HashMap())
            .build()
            .enqueue(object : HttpCallback<BaseResp<T>>() {
                // Responses go through onResponse, so this helper follows the shared code mapping.
                override fun onSucceed(data: BaseResp<T>?) {
                    onResponse(callback, data)
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 通用的Post方法
     */
    private fun <T> post(
        token: String?,
        url: String,
        jsonBody: String,
        callback: HttpCallback<BaseResp<T>>
    ) {
        // Works like get, but posts jsonBody as given. Here token is nullable and goes straight to
        // SignUtils.getAuthorization, and responses take the shared onResponse path.
        HttpRequest.post()
            .url(url)
            .header("Authorization", SignUtils.getAuthorization(token))
            .jsonStr(jsonBody)
            .build()
            .enqueue(object : HttpCallback<BaseResp<T>>() {
                override fun onSucceed(data: BaseResp<T>?) {
                    onResponse(callback, data)
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * Posts {"serverUid": serverUid} with the current token and takes no callback, so callers
     * cannot learn the outcome. Only the response code, or the error code on failure, is logged.
     */
    fun syncServerUid(serverUid: String) {
        HttpRequest.post()
            .url(SaasEnv.getSyncServerUidPath())
            .jsonStr(RKGson.toJson(mapOf<String, Any>("serverUid" to serverUid)))
            .header("Authorization", SignUtils.getAuthorization(RKAccountHelper.token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<Any>>() {
                override fun onSucceed(data: BaseResp<Any>?) {
                    RKLogger.d("syncServerUid code = ${data?.code}")
                }

                override fun onFailed(errorCode: String, errorMsg: String) {
                    RKLogger.d("syncServerUid errorCode = $errorCode")
                }
            })
    }
}
