/*
 * Adapts an untyped HTTP callback for POST-style calls whose payload is a BaseResp, and turns the
 * response code into the wrapped caller's success or failure. The Any-typed override casts the
 * payload and delegates to the typed overload. That overload forwards code 1 and fails the caller
 * for any other code or a null body. Codes 10001, 10002 and 10003 also notify every
 * RKMeetingManager listener via onLoginFailed, with 10002 calling tokenInvalid() first.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback

internal class RKSaasManagerPostCallback(
    private val callback: HttpCallback<Any>
) :HttpCallback<Any>() {
    override fun onSucceed(data: Any?) {
        // The cast selects the BaseResp overload rather than calling this method again; a payload
        // that is neither a BaseResp nor null throws ClassCastException.
        onSucceed(data as BaseResp<*>?)
    }

    fun onSucceed(data: BaseResp<*>?) {
        if (data?.code == 1) {
            callback.onSucceed(data)
        } else {
            // A null response reaches else and fails the caller with "null" as the code and
            // "unknown error".
            when (data?.code) {
                10002 -> {
                    RKLogger.error("what's wrong? token invalid!!!")
                    callback.onFailed(
                        data?.code.toString(),
                        data?.msg ?: "unknown error"
                    )
                    RKMeetingManager.getInstance().tokenInvalid()
                    RKMeetingManager.getInstance().callbacks.forEach {
                        it.onLoginFailed(
                            10002,
                            data?.msg ?: "unknown error"
                        )
                    }
                }
                // 10001 and 10003 do not call tokenInvalid(); they only log, fail the caller and
                // notify listeners.
                10001 -> {
                    RKLogger.error("what's wrong? 10001 调用次数过于频繁")
                    callback.onFailed(
                        data?.code.toString(),
                        data?.msg ?: "unknown error"
                    )
                    RKMeetingManager.getInstance().callbacks.forEach {
                        it.onLoginFailed(
                            10001,
                            data?.msg ?: "unknown error"
                        )
                    }
                }
                10003 -> {
                    RKLogger.error("what's wrong? 10003 API未授权")
                    callback.onFailed(
                        data?.code.toString(),
                        data?.msg ?: "unknown error"
                    )
                    RKMeetingManager.getInstance().callbacks.forEach {
                        it.onLoginFailed(
                            10003,
                            data?.msg ?: "unknown error"
                        )
                    }
                }
                else -> {
                    callback.onFailed(
                        data?.code.toString(),
                        data?.msg ?: "unknown error"
                    )
                }
            }
        }
    }

    /**
     * Transport failures are forwarded without any listener notification.
     */
    override fun onFailed(errorCode: String?, errorMsg: String?) {
        callback.onFailed(errorCode, errorMsg)
    }

}
