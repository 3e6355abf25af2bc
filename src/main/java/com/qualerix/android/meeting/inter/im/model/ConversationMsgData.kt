/*
 * Holds one conversation message as a mutable record whose fields default to zero, false or null,
 * so an instance can be built empty and filled in afterwards. It implements Serializable, so
 * non-null nested MergeForwardData, ReplyMessageData and list values must also be serializable at
 * runtime.
 */
package com.qualerix.android.meeting.inter.im.model

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including id. copy
 * is shallow and shares the list and nested objects.
 */
data class ConversationMsgData(
    var id: Long = 0L,
    var conversationId: Long = 0L,
    var direction: Int = 0,
    var userId: String? = null,
    var displayName: String? = null,
    var isGroup: Boolean = false,
    var timestamp: Long = 0L,
    var state: Int = 0,
    var content: String? = null,
    var contentType: String? = null,
    var read: Int = 0,
    var uniqueId: String? = null,
    var errorCode: Int = 0,
    var thumbPath: String? = null,
    var thumbUrl: String? = null,
    var filePath: String? = null,
    var fileUrl: String? = null,
    var fileExpire: Int = 0,
    var totalSize: Int = 0,
    var tranferSize: Int = 0,
    var duration: Int = 0,
    var extra: String? = null,
    var serverTimestamp: Long = 0L,
    var serverMessageId: Long = 0L,
    var serverUid: String? = null,
    var serverSenderUid: String? = null,
    var localExtra1: String? = null,
    var localExtra2: String? = null,
    var origServerMessageId: Long = 0L,
    var replyCount: Int = 0,
    var atAll: Boolean = false,
    var atMe: Boolean = false,
    var atServerUidList: List<String>? = null,
    var drawBackServerMessageId: Long = 0L,
    var mergeForwardData: MergeForwardData? = null,
    var replyMessageData: ReplyMessageData? = null
) : Serializable
