/*
 * Logs the outcome of a server-uid sync at debug level and passes nothing on to any caller.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback

internal class RKSaasManagerSyncServerUidCallback :HttpCallback<BaseResp<String>>() {
    override fun onSucceed(data: BaseResp<String>) {
        // The whole response is logged through its toString, not just its code.
        RKLogger.d("syncServerUid code = $data")
    }

    override fun onFailed(errorCode: String?, errorMsg: String?) {
        RKLogger.d("syncServerUid errorCode = $errorCode")
    }
}
