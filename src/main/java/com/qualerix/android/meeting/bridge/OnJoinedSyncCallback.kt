/*
 * Logs at debug level whether sending the SyncMeetingInfoRequest meeting message succeeded or
 * failed. The response and error details go unused.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.logger.RKLogger

class OnJoinedSyncCallback : MsgCallback<BaseMsg>() {

    override fun onSuccess(resp: BaseMsg) {
        RKLogger.d("sendMeetingMessage SyncMeetingInfoRequest suc")
    }

    override fun onFailed(errorCode: Int, reason: String) {
        RKLogger.d("sendMeetingMessage SyncMeetingInfoRequest fail")
    }
}
