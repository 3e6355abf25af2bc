/*
 * Serializable record referencing a message by server id, which defaults to 0, plus nullable name,
 * content, file and thumbnail strings.
 */
package com.qualerix.android.meeting.inter.im.model

import java.io.Serializable

data class ReplyMessageData(
    var origServerMessageId: Long = 0,
    var displayName: String? = null,
    var content: String? = null,
    var contentType: String? = null,
    var fileUrl: String? = null,
    var thumbData: String? = null,
    var thumbSuffix: String? = null
) : Serializable
