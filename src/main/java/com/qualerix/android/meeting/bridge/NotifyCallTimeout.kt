/*
 * Waits one minute, then tells every registered meeting callback that each listed user timed out,
 * using the current meeting id or an empty string. Cancelling the coroutine during the delay
 * suppresses every notification, and a null list sends none.
 */
package com.qualerix.android.meeting.bridge

import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.logger.RKLogger
import kotlinx.coroutines.delay

internal suspend fun notifyCallTimeout(
    manager: RKMeetingCallManager,
    userList: List<UserInfo>?
) {
    delay(60000)
    RKLogger.info("no response and safe close")
    manager.meetingCallbacks.forEach {
        userList?.forEach { user ->
            it?.onCallTimeout(
                manager.meetingLifeVM.meetingLife.value?.meetingId ?: "",
                user
            )
        }
    }
}
