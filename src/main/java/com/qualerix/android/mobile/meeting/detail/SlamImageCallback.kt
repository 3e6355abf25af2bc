/*
 * Callback for sending a slam image message; it only logs, and its log text speaks of arrow or
 * circle messages, the same text SlamShapeCallback writes.
 */
package com.qualerix.android.mobile.meeting.detail

import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.logger.RKLogger

class SlamImageCallback : MsgCallback<BaseMsg>() {
    override fun onSuccess(resp: BaseMsg?) {
        RKLogger.info("send slam arrow or circle msg success")
    }

    override fun onFailed(errorCode: Int, reason: String?) {
        RKLogger.info("send slam arrow or circle msg failed")
    }

}
