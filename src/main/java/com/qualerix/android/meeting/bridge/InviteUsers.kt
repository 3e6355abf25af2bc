/*
 * For each invited user, starts a coroutine that reports a call timeout to every registered
 * meeting callback after sixty seconds. It stores that job in the manager's callDelayJobs and
 * registers an InviteMeetingCallback that holds the job.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.logger.RKLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A null user list launches nothing.
 */
fun CoroutineScope.inviteUsers(userList: List<UserInfo>?, manager: RKMeetingCallManager) {
    userList?.forEach { user ->
        // Reports a call timeout to all callbacks if the callee does not respond within a minute
        val callJob = launch {
            delay(60000L)
            if (!isActive) {
                RKLogger.info("call job is canceled")
                return@launch
            }

            RKLogger.info("no response and safe close")
            manager.meetingCallbacks.forEach {
                // Falls back to an empty meeting id when no meeting life value is set.
                it?.onCallTimeout((manager.meetingLifeVM.meetingLife.value?.meetingId) ?: "", user)
            }
        }
        manager.callDelayJobs.add(callJob)
        manager.addMeetingCallback(InviteMeetingCallback(user, callJob, manager))
    }
}
