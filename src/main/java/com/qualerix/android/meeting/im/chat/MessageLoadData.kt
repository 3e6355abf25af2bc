/*
 * Carries one fetched message batch and whether it came from paging.
 */
package com.qualerix.android.meeting.im.chat

import com.qualerix.android.meeting.im.bean.ChatMessage

data class MessageLoadData(var loadMore: Boolean = false, var messages: List<ChatMessage> = ArrayList())
