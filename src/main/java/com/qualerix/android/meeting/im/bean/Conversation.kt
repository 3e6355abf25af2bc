/*
 * Holds one conversation's display and summary state; membersKey joins member names into one
 * string, and toString labels serverUid as id and shows only the member count.
 */
package com.qualerix.android.meeting.im.bean

import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo

data class Conversation(
    var id: Long = 0,
    var name: String? = null,
    var icon: String? = null,
    var contentType: String? = null,
    var latestMessageId: Long = 0,
    var snippetText: String? = null,
    var unread: Int = 0,
    var sortTimestamp: Long = 0,
    var serverUid: String? = null,
    var serverSenderUid: String? = null,
    var senderDisplayName: String? = null,
    var members: List<GroupMemberInfo> = emptyList()
) {

    /**
     * The trailing comma is removed only when something was appended, so members A and B give
     * "A,B" and no members give an empty string.
     */
    fun membersKey(): String {
        val builder = StringBuilder()
        members.forEach {
            builder.append(it.realName).append(",")
        }
        if (builder.isNotEmpty()) {
            builder.deleteRange(builder.length - 1, builder.length)
        }
        return builder.toString()
    }

    override fun toString(): String {
        return "Conversation[id($serverUid),name($name),last_msg($snippetText),members(${members.size})]"
    }
}
