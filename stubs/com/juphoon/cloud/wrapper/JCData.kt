// STAND-IN for the vendor IM SDK's wrapper layer (com.juphoon.cloud.wrapper): not the real SDK, no
// network; everything lives in memory in this process. Written from the app's calls only.
package com.juphoon.cloud.wrapper

/**
 * A message. direction 0 = sent by this client's user, 1 = received. state: 0 init,
 * 1 transferring, 2 ok, 3 failed. read: 1 once read (own messages are born read).
 */
data class JCConversationMessageData(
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
    var isAtAll: Boolean = false,
    var isAtMe: Boolean = false,
    var atServerUidList: List<String>? = null,
    var drawBackServerMessageId: Long = 0L,
    var mergeForwardData: JCMergeForwardData? = null,
    var replyMessageData: JCReplyMessageData? = null,
)

/** Content of a merge-forward message: its title and copies of the forwarded messages. */
data class JCMergeForwardData(
    var title: String? = null,
    var messages: List<JCConversationMessageData>? = null,
)

/** What a reply quotes of the message it answers. */
data class JCReplyMessageData(
    var origServerMessageId: Long = 0L,
    var displayName: String? = null,
    var content: String? = null,
    var contentType: String? = null,
    var fileUrl: String? = null,
    var thumbData: String? = null,
    var thumbSuffix: String? = null,
)

/** A group this client's user belongs to. nickName and tag are the user's own comment on it. */
data class JCGroupData(
    var id: Long = 0L,
    var serverUid: String? = null,
    var name: String? = null,
    var nickName: String? = null,
    var icon: String? = null,
    var type: Int = 0,
    var customProperties: Map<String, Any>? = null,
    var tag: String? = null,
    var isDnd: Boolean = false,
    var updateTime: Long = 0L,
    var activeTime: Long = 0L,
)

/** A group member. role: [JCGroupWrapper.ROLE_OWNER], [JCGroupWrapper.ROLE_MANAGER], [JCGroupWrapper.ROLE_MEMBER]. */
data class JCGroupMemberData(
    var id: Long = 0L,
    var memberServerUid: String? = null,
    var userId: String? = null,
    var icon: String? = null,
    var displayName: String? = null,
    var role: Int = 0,
    var status: Int = 0,
    var groupServerUid: String? = null,
)

/** A searchGroup hit: the group whose name matched (member null). */
data class JCGroupSearchData(val group: JCGroupData?, val member: JCGroupMemberData?)

/** A searchMessageConversationInfo hit: the conversation, its newest matching message, how many matched. */
data class JCConversationSearchData(
    val conversation: JCConversationData,
    val lastMessageData: JCConversationMessageData,
    val count: Long,
)
