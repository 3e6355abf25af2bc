/*
 * Observer for conversation list changes; the empty default body makes overriding optional.
 */
package com.qualerix.android.meeting.im.sdk

import com.qualerix.android.meeting.im.bean.Conversation

interface IRKConversationCallback {
    fun onConversationChange(conversations: List<Conversation>) { }
}
