/*
 * Listener for chat-level events: invites, unread-count changes, and creating, joining or
 * collaborating on cooperation. Every method has an empty default body, so implementers override
 * only what they handle.
 */
package com.qualerix.android.meeting.im.sdk

import android.app.Activity
import com.qualerix.android.meeting.im.bean.RKChatInfo

interface RKChatEventCallback {
    fun onInviteEvent(id: String, chatInfo: RKChatInfo) {}

    fun onUnreadMsgCountChangedEvent(count: Int) {}

    fun onCreateCooperationEvent(meetingName: String?, id: String?) {}

    fun onJoinCooperationEvent(meetingName: String, meetingId: String, id: String?, activity: Activity) {}

    fun onCollaborationEvent(chatInfo: RKChatInfo) {}
}
