/*
 * Callback for sending a slam doodle message; both outcomes are only logged at info level, with no
 * retry and no change to the UI.
 */
package com.qualerix.android.mobile.meeting.detail

import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.logger.RKLogger

/**
 * 发送涂鸦结果回调
 */
class SlamDoodleCallback: MsgCallback<BaseMsg>() {
    override fun onSuccess(resp: BaseMsg?) {
        RKLogger.info("send slam doodle msg success")
    }

    override fun onFailed(errorCode: Int, reason: String?) {
        RKLogger.info("send slam doodle msg failed")
    }

}
