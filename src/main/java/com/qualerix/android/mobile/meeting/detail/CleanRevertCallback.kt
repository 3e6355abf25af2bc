/*
 * A message callback whose success and failure handlers both do nothing, so the request's result
 * is ignored.
 */
package com.qualerix.android.mobile.meeting.detail

import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.message.BaseMsg

class CleanRevertCallback : MsgCallback<BaseMsg>() {
    override fun onSuccess(resp: BaseMsg?) {
    }

    override fun onFailed(errorCode: Int, reason: String?) {
    }

}
