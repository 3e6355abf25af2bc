/*
 * Declares conversation operations: lookup, creation, name and icon updates, drafts, read marking,
 * deletion and listing. Lookups and queries deliver their results through an OperationValueBlock.
 * Updates, draft changes and deletions return nothing. The unread total is returned directly as an
 * Int. IConversationCallback listeners are added with registerConversationCallback and removed
 * with unregisterConversationCallback.
 */
package com.qualerix.android.meeting.inter.im

import com.qualerix.android.meeting.inter.im.callback.IConversationCallback
import com.qualerix.android.meeting.inter.im.model.ConversationData

interface IConversation {
    /**
     * The block's value is a nullable Long, so the lookup may deliver null instead of an id.
     */
    fun getConversation(id: String, block: OperationValueBlock<Long?>)
    fun getConversationByMessageId(messageId: Long, block: OperationValueBlock<Long?>)
    fun updateConversationNameIfNeed(id: String, name: String)
    fun updateConversationIconIfNeed(id: String, icon: String)

    fun updateConversation(data: ConversationData)

    fun clearDraft(conversationId: Long)
    fun saveDraft(conversationId: Long, content: String, contentType: String, filePath: String)

    fun markConversationRead(conversationId: Long)
    fun deleteAllConversations()
    fun deleteConversation(conversationId: Long)
    /**
     * The type argument is checked against ConversationType, and the result reaches the caller
     * through the block, not as a return value.
     */
    fun getOrCreateConversation(@ConversationType type: Int, id: String, name: String, lastActiveTime: Long, block: OperationValueBlock<Long?>)
    fun queryConversationByServerUid(serverUid: String, block: OperationValueBlock<ConversationData?>)
    fun queryConversation(conversationId: Long, block: OperationValueBlock<ConversationData?>)
    fun queryConversations(block: OperationValueBlock<List<ConversationData>?>)
    /**
     * This is the only call here that returns its result synchronously. The flag controls whether
     * those conversations are counted.
     */
    fun getAllUnreadMessageCount(includeDndConversation: Boolean): Int

    fun registerConversationCallback(callback: IConversationCallback)
    fun unregisterConversationCallback(callback: IConversationCallback)
}
