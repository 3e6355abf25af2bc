/*
 * Wraps the caller's callback for an add-meeting-user request and turns the server's business code
 * into success or failure. A response with code 1 is passed through unchanged. Any other code
 * fails the caller with the code as a string and the message, or "unknown error" when the message
 * is null. Codes 10001, 10002 and 10003 are also logged and reported to every listener in
 * RKMeetingManager.getInstance().callbacks through onLoginFailed, and 10002 also calls
 * tokenInvalid() before the listeners run. Transport failures skip this mapping and go straight to
 * the caller.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.saas.AddMeetingUserReq
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback

/**
 * Keeps the request next to the caller's callback so onSucceedRetry can send the same request
 * again.
 */
internal class RKSaasManagerAddMeetingUserCallback(
    private val callback: HttpCallback<BaseResp<Any>>,
    private val addMeetingUserReq: AddMeetingUserReq
) :HttpCallback<BaseResp<Any>>() {
    override fun onSucceed(data: BaseResp<Any>) {
        // Retry action for this request; built but never run here
        val runnable = Runnable {
            onSucceedRetry(addMeetingUserReq, callback)
        }
        if (data.code == 1) {
            callback.onSucceed(data)
        } else {
            // Example: code 10001 with a null msg calls callback.onFailed("10001", "unknown
            // error"), then onLoginFailed(10001, "unknown error") on each listener.
            when (data.code) {
                10002 -> {
                    RKLogger.error("what's wrong? token invalid!!!")
                    callback.onFailed(
                        data.code.toString(),
                        data.msg ?: "unknown error"
                    )
                    // Runs only after the caller has been failed, so the caller sees the error
                    // before tokenInvalid() and the listeners.
                    RKMeetingManager.getInstance().tokenInvalid()
                    RKMeetingManager.getInstance().callbacks.forEach {
                        it.onLoginFailed(
                            10002,
                            data.msg ?: "unknown error"
                        )
                    }
                }
                // For 10001 and 10003 the request callback is failed and the manager's listeners
                // are told.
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
                    // Any other non-1 code fails only the caller; nothing is logged and no
                    // listener is told.
                    callback.onFailed(
                        data.code.toString(),
                        data.msg ?: "unknown error"
                    )
                }
            }
        }
    }

    private fun onSucceedRetry(addMeetingUserReq: AddMeetingUserReq, callback: HttpCallback<BaseResp<Any>>) {
        RKSaasManager.addMeetingUser(addMeetingUserReq, callback)
    }

    /**
     * Network-level failures are forwarded as they are, with no listener notification and no
     * tokenInvalid().
     */
    override fun onFailed(errorCode: String?, errorMsg: String?) {
        callback.onFailed(errorCode, errorMsg)
    }

}
