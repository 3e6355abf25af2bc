/*
 * Receives the result of syncing an invited user to saas and only logs whether it succeeded or
 * failed; the response body and error details are not used.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback

internal class InviteSyncCallback : HttpCallback<BaseResp<Any>>() {
    override fun onSucceed(data: BaseResp<Any>) {
        RKLogger.info("invite user sync to saas success")
    }

    override fun onFailed(errorCode: String, errorMsg: String) {
        RKLogger.info("invite user sync to saas failed")
    }

}
