package com.qualerix.android.meeting.im.bean

object RKChatConstant {
    // text chat message
    const val CHAT_MESSAGE = "chat_message"

    // group intro messages
    const val GROUP_INTRO_TITLE = "subjectName"
    /**
     * Each constant's name differs from its string value, and only the value is matched.
     */
    const val GROUP_INTRO_CONTENT = "subjectContent"

    // conversation party
    const val SERVER_UID = "server_uid"

    // group status
    const val GROUP_COOPERATION_STATUS = "meetingStatus"

    // group id
    const val GROUP_COOPERATION_ID = "meetingId"
}
