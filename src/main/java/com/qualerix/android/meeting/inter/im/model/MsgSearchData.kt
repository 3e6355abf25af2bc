package com.qualerix.android.meeting.inter.im.model

/**
 * 消息查询数据封装
 * 会话及其匹配结果
 */
data class MsgSearchData(
    var conversation: ConversationData,
    var lastMessageData: ConversationMsgData,
    var count: Long
)
