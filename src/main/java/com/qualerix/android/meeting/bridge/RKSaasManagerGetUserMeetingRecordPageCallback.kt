/*
 * Wraps the caller's callback for a paged meeting-records query and checks the response code
 * before the records reach the caller. A response with code 1 goes through unchanged. Any other
 * code becomes an onFailed call carrying the code as text and the message, or "unknown error" when
 * there is none. Codes 10001, 10002 and 10003 also log an error and fan out to every
 * RKMeetingManager listener via onLoginFailed, and 10002 additionally marks the token invalid
 * before that fan-out. Errors raised by the HTTP layer skip the code check.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.android.meeting.inter.saas.QueryMeetingRecordsReq
import com.qualerix.android.meeting.inter.saas.RKMeetingRecords
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback

/**
 * The page request is stored so onSucceedRetry can ask for the same page again.
 */
internal class RKSaasManagerGetUserMeetingRecordPageCallback(
    private val callback: HttpCallback<BaseResp<RKMeetingRecords>>,
    private val queryMeetingRecordsReq: QueryMeetingRecordsReq
) :HttpCallback<BaseResp<RKMeetingRecords>>() {
    override fun onSucceed(data: BaseResp<RKMeetingRecords>) {
        // Retry action for this request; built but never run here
        val runnable = Runnable {
            onSucceedRetry(queryMeetingRecordsReq, callback)
        }
        if (data.code == 1) {
            callback.onSucceed(data)
        } else {
            // Example: code 10002 with msg null fails the caller with ("10002", "unknown error"),
            // calls tokenInvalid(), then sends onLoginFailed(10002, "unknown error") to each
            // listener.
            when (data.code) {
                10002 -> {
                    RKLogger.error("what's wrong? token invalid!!!")
                    callback.onFailed(
                        data.code.toString(),
                        data.msg ?: "unknown error"
                    )
                    // Placed after the caller's onFailed, so the caller learns of the failure
                    // first.
                    RKMeetingManager.getInstance().tokenInvalid()
                    RKMeetingManager.getInstance().callbacks.forEach {
                        it.onLoginFailed(
                            10002,
                            data.msg ?: "unknown error"
                        )
                    }
                }
                // For 10001 and 10003 the caller's onFailed fires first, then every listener is
                // told.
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
                    // Unlisted codes fail the caller only; listeners and the logger are not
                    // involved.
                    callback.onFailed(
                        data.code.toString(),
                        data.msg ?: "unknown error"
                    )
                }
            }
        }
    }
    /**
     * Requests the same page again through RKSaasManager.getUserMeetingRecordPage with the
     * caller's own callback; only the runnable in onSucceed refers to it.
     */
    private fun onSucceedRetry(queryMeetingRecordsReq: QueryMeetingRecordsReq, callback: HttpCallback<BaseResp<RKMeetingRecords>>) {
        RKSaasManager.getUserMeetingRecordPage(queryMeetingRecordsReq, callback)
    }
    /**
     * HTTP-layer errors pass to the caller unchanged.
     */
    override fun onFailed(errorCode: String?, errorMsg: String?) {
        callback.onFailed(errorCode, errorMsg)
    }

}
