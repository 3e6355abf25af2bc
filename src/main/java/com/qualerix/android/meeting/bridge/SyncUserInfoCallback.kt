/*
 * Logs whether a user-info sync message succeeded. The failure log leaves out the error code and
 * reason.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.logger.RKLogger

class SyncUserInfoCallback : MsgCallback<BaseMsg>() {

    override fun onSuccess(resp: BaseMsg) {
        RKLogger.info("sync user info success")
    }

    override fun onFailed(errorCode: Int, reason: String) {
        RKLogger.info("sync user info failed")
    }
}
