/*
 * Logs whether an add-meeting-user HTTP request succeeded or failed, at info level.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback

class AddMeetingUserCallback : HttpCallback<BaseResp<Any>>() {

    /**
     * The response body is never read, so a null data still logs success.
     */
    override fun onSucceed(data: BaseResp<Any>?) {
        RKLogger.info("add meeting user success")
    }

    override fun onFailed(errorCode: String?, errorMsg: String?) {
        RKLogger.info("add meeting user failed $errorCode, $errorMsg")
    }
}
