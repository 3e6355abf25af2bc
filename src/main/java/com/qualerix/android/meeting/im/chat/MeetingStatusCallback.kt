package com.qualerix.android.meeting.im.chat

import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Answer of RKIMSaasHelper.getMeetingStatus for ConversationActivity's meeting bar: resumes the
 * waiting coroutine with the id of the meeting running in the group, or null when none runs, the
 * request fails, or the chat screen is already closing.
 *
 * The continuation is resumed only while it is active, so an answer arriving after the caller's
 * timeout cancelled the wait is dropped. The activity is held weakly, so a slow request does not
 * keep a closed screen alive.
 */
class MeetingStatusCallback(
    private val cont: CancellableContinuation<String?>,
    activity: ConversationActivity
) : HttpCallback<String>() {

    private val activityRef = WeakReference(activity)

    override fun onSucceed(data: String?) {
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing) {
            resume(null)
            return
        }
        // An empty id means the same as none.
        resume(data?.takeIf { it.isNotEmpty() })
    }

    override fun onFailed(errorCode: String?, errorMessage: String?) {
        RKLogger.error("getMeetingStatus failed $errorCode $errorMessage")
        resume(null)
    }

    private fun resume(meetingId: String?) {
        if (cont.isActive) {
            cont.resume(meetingId)
        }
    }
}
