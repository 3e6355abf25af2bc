/*
 * Clears the pending invite state for one invited user when their reply or a timeout arrives. Each
 * per-user event is acted on only if its license matches the invited user. On a match the delay
 * job is taken out of the manager's callDelayJobs, cancelled, and this callback is unregistered. A
 * busy reply also removes that user from the selected-user waiting list.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.logger.RKLogger
import kotlinx.coroutines.Job

internal class InviteMeetingCallback(
    private val info: UserInfo,
    private val callDelayJob: Job,
    private val manager: RKMeetingCallManager
) :
    AbsRKMeetingCallback() {
    override fun onCallTimeout(meetingId: String, userInfo: UserInfo) {
        if (userInfo.license != info.license) return
        callDelayJob.cancel()
        manager.callDelayJobs.remove(callDelayJob)
        manager.removeMeetingCallback(this)
    }

    override fun onCallAccept(meetingId: String, userInfo: UserInfo) {
        if (userInfo.license != info.license) return
        manager.callDelayJobs.remove(callDelayJob)
        callDelayJob.cancel()
        manager.removeMeetingCallback(this)
    }

    override fun onCallBusy(meetingId: String, userInfo: UserInfo) {
        if (userInfo.license != info.license) return
        manager.callDelayJobs.remove(callDelayJob)
        callDelayJob.cancel()
        manager.removeMeetingCallback(this)

        // iterate over a copy, the waiting list itself is modified in the loop
        manager.selectedUserVM.userWaitingList?.toList()?.forEach {
            if (it.userInfo.license == userInfo.license) {
                manager.selectedUserVM.userWaitingList?.remove(it)
            }
        }
    }

    override fun onCallRejected(meetingId: String, userInfo: UserInfo) {
        if (userInfo.license != info.license) return
        manager.callDelayJobs.remove(callDelayJob)
        callDelayJob.cancel()
        manager.removeMeetingCallback(this)
    }

    /**
     * A meeting error is handled without a license check. It cancels only this job and leaves
     * callDelayJobs untouched, whereas CallMeetingCallback clears them all.
     */
    override fun onMeetingError(meetingId: String, reason: Int) {
        callDelayJob.cancel()
        manager.removeMeetingCallback(this)
    }

    override fun onHangUp(meetingId: String, userInfo: UserInfo) {
        if (userInfo.license != info.license) return
        RKLogger.info("onHangUp")
        manager.callDelayJobs.remove(callDelayJob)
        callDelayJob.cancel()
        manager.removeMeetingCallback(this)
    }
}
