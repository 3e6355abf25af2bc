/*
 * Tears down the pending call state for one dialed user once the call to them resolves. Each
 * per-user event is ignored unless its license matches the user this callback was built for. A
 * match cancels the delay job, drops it from the manager's callDelayJobs and unregisters the
 * callback. A busy reply also purges that user from the selected-user waiting list. A meeting
 * error needs no match and clears every pending delay job in the manager, not only this one.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.logger.RKLogger
import kotlinx.coroutines.Job

internal class CallMeetingCallback(
    private val info: UserInfo,
    private val callDelayJob: Job,
    private val manager: RKMeetingCallManager
) :
    AbsRKMeetingCallback() {
    override fun onCallTimeout(meetingId: String, userInfo: UserInfo) {
        // Other users' events reach this callback too, so the license guard keeps it from ending
        // an unrelated call.
        if (userInfo.license != info.license) return
        callDelayJob.cancel()
        manager.callDelayJobs.remove(callDelayJob)
        manager.removeMeetingCallback(this)
    }

    override fun onCallAccept(meetingId: String, userInfo: UserInfo) {
        if (userInfo.license != info.license) return
        callDelayJob.cancel()
        manager.callDelayJobs.remove(callDelayJob)
        manager.removeMeetingCallback(this)
    }

    override fun onCallBusy(meetingId: String, userInfo: UserInfo) {
        if (userInfo.license != info.license) return
        callDelayJob.cancel()
        manager.callDelayJobs.remove(callDelayJob)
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
        callDelayJob.cancel()
        manager.callDelayJobs.remove(callDelayJob)
        manager.removeMeetingCallback(this)
    }

    override fun onMeetingError(meetingId: String, reason: Int) {
        callDelayJob.cancel()
        manager.callDelayJobs.clear()
        manager.removeMeetingCallback(this)
    }

    override fun onHangUp(meetingId: String, userInfo: UserInfo) {
        if (userInfo.license != info.license) return
        RKLogger.info("onHangUp")
        callDelayJob.cancel()
        manager.callDelayJobs.remove(callDelayJob)
        manager.removeMeetingCallback(this)
    }
}
