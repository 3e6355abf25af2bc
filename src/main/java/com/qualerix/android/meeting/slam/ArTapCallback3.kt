/*
 * Message callback whose success and failure handlers both do nothing, so every response or error
 * is ignored.
 */
package com.qualerix.android.meeting.slam

import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.message.BaseMsg

class ArTapCallback3 : MsgCallback<Any?>() {
    override fun onSuccess(resp: BaseMsg?) {

    }

    override fun onFailed(errorCode: Int, reason: String?) {

    }
}
