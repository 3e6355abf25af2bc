package com.qualerix.android.meeting.im.bean

/**
 * Every field defaults to null, so an empty instance is valid.
 */
data class RKChatInfo(
    // chat id
    var id: String? = null,

    // chat name
    var name: String? = null,

    // members
    var members: List<RKGroupMember>? = null,

    // intro messages
    // group intro title
    var introTitle: String? = null,

    // group intro content
    var introContent: String? = null
)
