/*
 * Declares the conversation operations: listing and looking up conversations, creating and opening
 * them, counting unread messages, resolving server uids, and registering observers. List results
 * come back through nullable lambdas that take a success flag, so a caller may pass null and skip
 * the result. Registration methods come in pairs, and each registered observer is meant to be
 * removed with its matching unregister call.
 */
package com.qualerix.android.meeting.im.sdk

import android.content.Context
import com.qualerix.android.meeting.im.bean.Conversation
import com.qualerix.android.meeting.im.bean.RKChatInfo
import com.qualerix.android.meeting.im.saas.bean.GroupInfoBean
import com.qualerix.android.meeting.inter.im.callback.IFileTransferCallback

interface IRKConversation {

    fun fetchConversations(callback: ((Boolean, List<Conversation>) -> Unit)?)

    fun getConversation(conversationId: Long, callback: ((Boolean, Conversation?) -> Unit)?)

    /**
     * Takes the same Map<String, GroupInfoBean> shape that IRKGroup.fetchGroupChatList delivers
     * and getGroupChatList returns, so a group list can be passed straight in.
     */
    fun queryConversations(data: Map<String, GroupInfoBean>, callback: ((Boolean, List<Conversation>) -> Unit)?)

    fun registerConversationCallback(callback: IRKConversationCallback)

    fun unregisterConversationCallback(callback: IRKConversationCallback)

    /**
     * Suspending, so it must be called from a coroutine; the conversation result is returned as a
     * String.
     */
    suspend fun createConversation(context: Context, conversation: RKChatInfo): String

    fun openConversation(context: Context, id: String)

    fun getAllUnreadMessageCount(includeDndConversation: Boolean): Int

    fun queryConversationByServerUid(serverUid: String, callback: ((Boolean, Conversation?) -> Unit)?)

    fun queryServerUid(userIdList: List<String>, callback: IAccountQueryCallback)

    /**
     * RKFileTransferImpl is an IFileTransferCallback that can be registered here.
     */
    fun registerFileTransferCallback(callback: IFileTransferCallback)

    fun unregisterFilerTransferCallback(callback: IFileTransferCallback)
}
