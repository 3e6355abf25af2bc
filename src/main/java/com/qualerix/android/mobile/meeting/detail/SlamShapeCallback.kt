/*
 * Callback for sending a slam arrow or circle shape message; success and failure are each just
 * logged at info level, and nothing else happens.
 */
package com.qualerix.android.mobile.meeting.detail

import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.logger.RKLogger

class SlamShapeCallback: MsgCallback<BaseMsg>() {
    override fun onSuccess(resp: BaseMsg?) {
        RKLogger.info("send slam arrow or circle msg success")
    }

    override fun onFailed(errorCode: Int, reason: String?) {
        RKLogger.info("send slam arrow or circle msg failed")
    }

}
