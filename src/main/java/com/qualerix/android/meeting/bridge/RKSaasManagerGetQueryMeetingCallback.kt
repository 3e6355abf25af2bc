/*
 * Wraps the caller's callback for a meeting query whose response carries ConferenceInfoReq data,
 * and decides from the response code whether the caller succeeds. Code 1 forwards the whole
 * response untouched. Every other code calls the caller's onFailed with the code text and the
 * message, using "unknown error" when the message is null. For 10001, 10002 and 10003 the result
 * is also logged and sent to each RKMeetingManager listener as onLoginFailed, and for 10002
 * tokenInvalid() is also called between those two steps. Failures reported by the HTTP layer are
 * passed on without this mapping.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.android.meeting.inter.saas.ConferenceInfoReq
import com.qualerix.android.meeting.inter.saas.QueMeetingInfoReq
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback

/**
 * The query request is held so onSucceedRetry can issue it again with the same callback.
 */
internal class RKSaasManagerGetQueryMeetingCallback (
    private val callback: HttpCallback<BaseResp<ConferenceInfoReq>>,
    private val queMeetingInfoReq: QueMeetingInfoReq
) :HttpCallback<BaseResp<ConferenceInfoReq>>() {
    override fun onSucceed(data: BaseResp<ConferenceInfoReq>) {
        // Retry action for this request; built but never run here
        val runnable = Runnable {
            onSucceedRetry(queMeetingInfoReq, callback)
        }

        if (data.code == 1) {
            callback.onSucceed(data)
        } else {
            // Example: code 10003 with msg "x" gives callback.onFailed("10003", "x") and then
            // onLoginFailed(10003, "x") on every listener.
            when (data.code) {
                10002 -> {
                    RKLogger.error("what's wrong? token invalid!!!")
                    callback.onFailed(
                        data.code.toString(),
                        data.msg ?: "unknown error"
                    )
                    // Only the 10002 branch calls tokenInvalid(), and it does so after the caller
                    // has been failed and before the listeners are told.
                    RKMeetingManager.getInstance().tokenInvalid()
                    RKMeetingManager.getInstance().callbacks.forEach {
                        it.onLoginFailed(
                            10002,
                            data.msg ?: "unknown error"
                        )
                    }
                }
                // 10001 and 10003 fail the caller first, then reach listeners with the same message
                // or "unknown error".
                10001 -> {
                    RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                    callback.onFailed(
                        data.code.toString(),
                        data.msg ?: "unknown error"
                    )
                    RKMeetingManager.getInstance().callbacks.forEach {
                        it.onLoginFailed(
                            10001,
                            data.msg ?: "unknown error"
                        )
                    }
                }
                10003 -> {
                    RKLogger.error("what's wrong? 10003 API未授权")
                    callback.onFailed(
                        data.code.toString(),
                        data.msg ?: "unknown error"
                    )
                    RKMeetingManager.getInstance().callbacks.forEach {
                        it.onLoginFailed(
                            10003,
                            data.msg ?: "unknown error"
                        )
                    }
                }
                else -> {
                    // Codes other than 1, 10001, 10002 and 10003 fail the caller alone, without
                    // logging or listener calls.
                    callback.onFailed(
                        data.code.toString(),
                        data.msg ?: "unknown error"
                    )
                }
            }
        }
    }
    /**
     * Sends the same query again through RKSaasManager.getQueryMeeting with the caller's original
     * callback; it is referenced only from the runnable in onSucceed.
     */
    private fun onSucceedRetry(queMeetingInfoReq: QueMeetingInfoReq, callback: HttpCallback<BaseResp<ConferenceInfoReq>>) {
        RKSaasManager.getQueryMeeting(queMeetingInfoReq, callback)
    }
    /**
     * HTTP-layer failures go to the caller as they are.
     */
    override fun onFailed(errorCode: String?, errorMsg: String?) {
        callback.onFailed(errorCode, errorMsg)
    }
}
