/*
 * Implements IConversation on the Juphoon cloud database. Each database call except the unread
 * total is wrapped in a JCCloudManager.dispatchIm task. Query results are handed back to the
 * caller's block through MainDispatcher.dispatchMain. Every callback receives true and 0 as its
 * first two arguments, and only the third carries the result, which may be null. Deletes, updates,
 * drafts and read marking report no completion.
 */
package com.qualerix.android.meeting.juphoon.im

import com.juphoon.cloud.wrapper.JCCloudDatabase
import com.juphoon.cloud.wrapper.JCCloudManager
import com.qualerix.android.meeting.inter.im.IConversation
import com.qualerix.android.meeting.inter.im.callback.IConversationCallback
import com.qualerix.android.meeting.inter.im.model.ConversationData
import com.qualerix.android.meeting.juphoon.im.mapper.ConversationDataMapper

/**
 * 会话管理服务
 *
 * 功能：
 * - 会话的 CRUD 操作
 * - 草稿管理
 * - 已读状态
 * - 会话回调
 */
class ConversationService(
    cloudManager: JCCloudManager,
    private val registry: CallbackRegistry
) : IConversation {

    // 数据库访问
    private val cloudDatabase: JCCloudDatabase by lazy { cloudManager.mCloudDatabase }

    // 私有缓存
    private val readCountMap: MutableMap<String, Int> = mutableMapOf()

    // ==================== 会话管理 ====================

    override fun getOrCreateConversation(
        type: Int,
        id: String,
        name: String,
        lastActiveTime: Long,
        block: (Boolean, Int, Long?) -> Unit
    ) {
        // The lookup-or-insert runs inside the dispatched task, and the resulting id, which may be
        // null, is then posted back to block.
        JCCloudManager.getInstance().dispatchIm {
            val conversationId = cloudDatabase.getOrCreateConversation(type, id, name, lastActiveTime)
            MainDispatcher.dispatchMain {
                block?.invoke(true, 0, conversationId)
            }
        }
    }

    override fun queryConversation(
        conversationId: Long,
        block: (Boolean, Int, ConversationData?) -> Unit
    ) {
        JCCloudManager.getInstance().dispatchIm {
            val jcConversation = cloudDatabase.queryConversation(conversationId)
            // If no conversation matches, the callback receives a null conversation.
            if (jcConversation == null) {
                MainDispatcher.dispatchMain { block?.invoke(true, 0, null) }
                return@dispatchIm
            }

            val conversation = ConversationDataMapper.mapToConversationData(jcConversation)

            MainDispatcher.dispatchMain {
                // A null mapping result is also passed to the callback as null.
                block?.invoke(true, 0, conversation)
            }
        }
    }

    override fun queryConversationByServerUid(
        serverUid: String,
        block: (Boolean, Int, ConversationData?) -> Unit
    ) {
        JCCloudManager.getInstance().dispatchIm {
            val jcConversation = cloudDatabase.queryConversationByServerUid(serverUid)
            // As in queryConversation, an unknown serverUid or a null mapping result reaches the
            // callback as null.
            if (jcConversation == null) {
                MainDispatcher.dispatchMain { block?.invoke(true, 0, null) }
                return@dispatchIm
            }

            val conversation = ConversationDataMapper.mapToConversationData(jcConversation)

            MainDispatcher.dispatchMain {
                block?.invoke(true, 0, conversation)
            }
        }
    }

    override fun queryConversations(block: (Boolean, Int, List<ConversationData>?) -> Unit) {
        JCCloudManager.getInstance().dispatchIm {
            val jcConversations = cloudDatabase.queryConversations()
            // Starts empty, so block gets an empty list rather than null when the database returns
            // null or no rows.
            val list = mutableListOf<ConversationData>()

            if (jcConversations != null && jcConversations.isNotEmpty()) {
                jcConversations.forEach { jcConversation ->
                    if (jcConversation == null) return@forEach

                    ConversationDataMapper.mapToConversationData(jcConversation)
                        ?.let { list.add(it) }

                    // This is recorded even when mapping returned null, so the map can hold
                    // serverUids missing from the list. For example, three rows where one fails to
                    // map give two list items and three map entries.
                    readCountMap[jcConversation.serverUid] = jcConversation.unread
                }
            }

            MainDispatcher.dispatchMain {
                block?.invoke(true, 0, list)
            }
        }
    }

    override fun getConversation(
        id: String,
        block: (Boolean, Int, Long?) -> Unit
    ) {
        JCCloudManager.getInstance().dispatchIm {
            val conversationId = cloudDatabase.getConversation(id)
            MainDispatcher.dispatchMain {
                block?.invoke(true, 0, conversationId)
            }
        }
    }

    override fun getConversationByMessageId(
        messageId: Long,
        block: (Boolean, Int, Long?) -> Unit
    ) {
        JCCloudManager.getInstance().dispatchIm {
            val conversationId = cloudDatabase.getConversationByMessageId(messageId)
            MainDispatcher.dispatchMain {
                block?.invoke(true, 0, conversationId)
            }
        }
    }

    override fun getAllUnreadMessageCount(includeDndConversation: Boolean): Int {
        // Unlike the other methods, this queries the database on the calling thread and returns
        // the count directly instead of through a callback.
        return cloudDatabase.getToltalUnreadMessageCount(includeDndConversation)
    }

    override fun deleteConversation(conversationId: Long) {
        // No callback is given, so the caller gets no signal when the delete has actually run.
        JCCloudManager.getInstance().dispatchIm {
            cloudDatabase.deleteConversation(conversationId)
        }
    }

    override fun deleteAllConversations() {
        JCCloudManager.getInstance().dispatchIm {
            cloudDatabase.deleteAllConversations()
        }
    }

    override fun updateConversation(data: ConversationData) {
        JCCloudManager.getInstance().dispatchIm {
            // data is converted when the task runs, not at the moment updateConversation is
            // called.
            val jcData = ConversationDataMapper.mapToJCConversationData(data)
            cloudDatabase.updateConversation(jcData)
        }
    }

    override fun updateConversationNameIfNeed(id: String, name: String) {
        JCCloudManager.getInstance().dispatchIm {
            cloudDatabase.updateConversationNameIfNeed(id, name)
        }
    }

    override fun updateConversationIconIfNeed(id: String, icon: String) {
        JCCloudManager.getInstance().dispatchIm {
            cloudDatabase.updateConversationIconIfNeed(id, icon)
        }
    }

    // ==================== 草稿管理 ====================

    override fun saveDraft(conversationId: Long, content: String, contentType: String, filePath: String) {
        JCCloudManager.getInstance().dispatchIm {
            // No checks are made here on empty content, contentType or filePath, and the values go
            // to the database as given.
            cloudDatabase.saveDraft(conversationId, content, contentType, filePath)
        }
    }

    override fun clearDraft(conversationId: Long) {
        JCCloudManager.getInstance().dispatchIm {
            cloudDatabase.clearDraft(conversationId)
        }
    }

    // ==================== 已读管理 ====================

    override fun markConversationRead(conversationId: Long) {
        JCCloudManager.getInstance().dispatchIm {
            // Only the database's read state changes here. readCountMap keeps its last recorded
            // count until queryConversations runs again.
            cloudDatabase.markConversationRead(conversationId)
        }
    }

    // ==================== 回调管理 ====================

    override fun registerConversationCallback(callback: IConversationCallback) {
        // Registration and removal go straight to the shared registry, and this class keeps no
        // callback list of its own.
        registry.registerConversationCallback(callback)
    }

    override fun unregisterConversationCallback(callback: IConversationCallback) {
        registry.unregisterConversationCallback(callback)
    }
}
