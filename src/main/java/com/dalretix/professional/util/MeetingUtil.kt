/*
 * Starts an SDK meeting with no preset name for the task detail's experts, passing the given
 * session id as the meeting's imId.
 */
package com.dalretix.professional.util

import android.app.Activity
import com.dalretix.professional.bean.TaskDetailBean
import com.qualerix.android.meeting.inter.bean.UserInfo

fun createMeeting(taskDetail: TaskDetailBean, activity: Activity, sessionId: String) {
    val list = taskDetail.experts.map {
        it.toMeetingUser()
    } as ArrayList<UserInfo>

    RKUtil.instance().createMeeting("", sessionId, list, activity)
}
