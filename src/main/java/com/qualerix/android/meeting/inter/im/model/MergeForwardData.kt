/*
 * Serializable holder pairing a title with a nullable list of messages.
 */
package com.qualerix.android.meeting.inter.im.model

import java.io.Serializable

data class MergeForwardData(
    var title: String? = null,
    var messages: List<ConversationMsgData>? = null
) : Serializable
