/*
 * Hands the outcome of a call response message to a waiting thread. Each outcome sets the shared
 * AtomicBoolean and then counts down the shared latch.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.logger.RKLogger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class ResponseCallCallback(
    private val toUserId: String,
    private val msgType: String,
    private val result: AtomicBoolean,
    private val countDownLatch: CountDownLatch
) : MsgCallback<BaseMsg>() {
    override fun onSuccess(resp: BaseMsg) {
        RKLogger.info("response call to: $toUserId, msgType: $msgType success")
        // The flag is set before countDown, so a thread released from await reads the final
        // result.
        result.set(true)
        countDownLatch.countDown()
    }

    override fun onFailed(errorCode: Int, reason: String) {
        RKLogger.info("response call to: $toUserId, msgType: $msgType, errorCode: $errorCode, reason:$reason failed")
        result.set(false)
        countDownLatch.countDown()
    }
}
