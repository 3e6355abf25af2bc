/*
 * Connects the IM client's conversation, account, group and message services to app callers and
 * keeps registered IRKConversationCallback listeners up to date. Creating a chat runs three
 * stages: an IM group, then a SaaS group record, then a notice message that marks the group as
 * new; only after that is a local conversation opened. Every conversation list sent to listeners
 * comes from queryConversations. It keeps only local conversations whose serverUid is a key in a
 * SaaS group map and copies members from that map. The init block subscribes to conversation and
 * message events, so changes in the IM layer trigger these queries again.
 */
package com.qualerix.android.meeting.im.sdk.impl

import android.content.Context
import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.android.meeting.im.bean.Conversation
import com.qualerix.android.meeting.im.bean.RKChatInfo
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.chat.ConversationActivity
import com.qualerix.android.meeting.im.saas.RKIMSaasHelper
import com.qualerix.android.meeting.im.saas.bean.GroupInfoBean
import com.qualerix.android.meeting.im.sdk.IAccountQueryCallback
import com.qualerix.android.meeting.im.sdk.IRKConversation
import com.qualerix.android.meeting.im.sdk.IRKConversationCallback
import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.im.sdk.IRKMessageCallback
import com.qualerix.android.meeting.im.util.DateFormatUtil
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.im.IAccount
import com.qualerix.android.meeting.inter.im.IConversation
import com.qualerix.android.meeting.inter.im.IMClient
import com.qualerix.android.meeting.inter.im.callback.IConversationCallback
import com.qualerix.android.meeting.inter.im.callback.IFileTransferCallback
import com.qualerix.android.meeting.inter.im.model.GroupMember
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.logger.Logger
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow

/**
 * Acts as the conversation service and as the callback target for the IM conversation and message
 * layers it subscribes to in init.
 */
class RKConversationImpl : IRKConversation, IConversationCallback, IRKMessageCallback {

    companion object {
        /**
         * Serves as the failure value that createConversation returns and that createGroup resumes
         * with.
         */
        const val EMPTY = ""

        private val TAG = RKConversationImpl::class.java.simpleName

        /**
         * Limits how many milliseconds createConversation waits for createGroup; on expiry
         * withTimeoutOrNull yields null, which is handled like a failed creation.
         */
        const val TIME_OUT = 10000L
    }

    /**
     * The lookup is lazy and nullable, and every use goes through a safe call. If the service is
     * absent, the query methods below do nothing and their callbacks are never invoked.
     */
    private val iConversation: IConversation? by lazy {
        (RKServiceManager.getService(IMClient::class.java)).get(IConversation::class.java)
    }

    private val groupManager: IRKGroup by lazy {
        RKServiceManager.getService(IRKGroup::class.java)
    }

    private val account: IAccount? by lazy {
        (RKServiceManager.getService(IMClient::class.java)).get(IAccount::class.java)
    }

    private val messageManager: IRKMessage by lazy {
        RKServiceManager.getService(IRKMessage::class.java)
    }

    /**
     * Refers to the IMClient itself and is used only to register and unregister file transfer
     * callbacks.
     */
    private val messageInterceptor: IMClient? by lazy {
        RKServiceManager.getService(IMClient::class.java)
    }

    /**
     * Copy-on-write lets the notify loops iterate a snapshot, so a listener can register or
     * unregister from inside onConversationChange without a ConcurrentModificationException.
     */
    private val conversationCallbacks = CopyOnWriteArrayList<IRKConversationCallback>()

    /**
     * Events can arrive from the moment these registrations happen; while no listener is
     * registered, the resulting change lists are simply dropped.
     */
    init {
        registerFileTransferCallback(RKFileTransferImpl)
        iConversation?.registerConversationCallback(this)
        messageManager?.registerMsgCallback(this)
    }

    /**
     * Any new conversation triggers a full resync, which fetches the group list from the server
     * rather than using the cached map.
     */
    override fun onConversationAdd(conversationId: Long) {
        syncConversations()
        Logger.d("$TAG:->onConversationAdd syncConversations")
    }

    /**
     * Resyncs only when the batch holds at least one notice message. Three ordinary text messages
     * cause nothing, and a batch with two notices still causes a single sync.
     */
    override fun onConversationMessageAdd(conversationId: Long, messages: List<ChatMessage>) {
        val notifyMessage = messages.firstOrNull { isNotifyMessage(it) }
        if (notifyMessage != null) {
            syncConversations()
            Logger.d("$TAG:->onConversationMessageAdd notify syncConversations")
        }
    }

    /**
     * Non-text messages are rejected before any parsing. Content that does not parse as
     * QualerixChatMsg is not a notice.
     */
    private fun isNotifyMessage(message: ChatMessage): Boolean {
        val isTextMsg = message.contentType == "Text"
        if (!isTextMsg) {
            return false
        }
        val qualerixMsg: QualerixChatMsg? = QualerixChatMsg.parseQualerixMsg(message.content)
        // The msgType marker checked here is the same value that notifyConversationAdd writes into
        // the group-creation notice.
        return qualerixMsg != null && qualerixMsg.msgType == -1
    }

    /**
     * Delete and update use the cached map from getGroupChatList instead of fetching from the
     * server. Listeners are told only on success; a failed query is just logged.
     */
    override fun onConversationDelete(conversationId: Long) {
        queryConversations(groupManager.getGroupChatList()) { result, data ->
            if (result) {
                if (conversationCallbacks.isNotEmpty()) {
                    conversationCallbacks.forEach { it?.onConversationChange(data) }
                }
            }
            Logger.d("$TAG:->onConversationDelete queryConversations result($result),size(${data.size})")
        }
    }

    override fun onConversationUpdate(conversationId: Long) {
        queryConversations(groupManager.getGroupChatList()) { result, data ->
            if (result) {
                if (conversationCallbacks.isNotEmpty()) {
                    conversationCallbacks.forEach { it?.onConversationChange(data) }
                }
            }
            Logger.d("$TAG:->onConversationUpdate queryConversations result($result),size(${data.size})")
        }
    }

    /**
     * Fetches the group map fresh, filters local conversations through it and notifies listeners;
     * failures are silent.
     */
    private fun syncConversations() {
        queryGroupList { result, data ->
            if (result) {
                if (conversationCallbacks.isNotEmpty()) {
                    conversationCallbacks.forEach { it?.onConversationChange(data) }
                }
            }
        }
    }

    /**
     * Returns the new group's server uid, or EMPTY when members are missing, creation times out or
     * any creation stage reports failure.
     */
    override suspend fun createConversation(context: Context, chatInfo: RKChatInfo): String {
        Logger.d("$TAG:->createConversation start")
        val members = chatInfo.members
        if (members.isNullOrEmpty()) {
            Logger.error("create group error: members is empty")
            return EMPTY
        }
        val groupMembers = mutableListOf<GroupMember>()
        members.forEach {
            groupMembers.add(
                GroupMember(
                    userId = it.userId,
                    license = it.license,
                    displayName = it.displayName,
                    memberType = it.memberType
                )
            )
        }
        val groupAttribute = mutableMapOf<String, String>()
        chatInfo.introTitle?.let { groupAttribute["subjectName"] = it }
        chatInfo.introContent?.let { groupAttribute["subjectContent"] = it }
        // The timestamp is taken before the remote calls, so the local conversation records when
        // creation was requested, not when it finished.
        val timestamp = System.currentTimeMillis()
        var conversationServerUid =
            withTimeoutOrNull(TIME_OUT) {
                createGroup(groupMembers, chatInfo.name ?: EMPTY, chatInfo.introTitle, chatInfo.introContent)
            }
        if (conversationServerUid.isNullOrEmpty()) {
            Logger.error("startOrCreateConversation:createGroup-> conversationServerUid is empty")
            return EMPTY
        } else {
            Logger.d("$TAG:->createGroup success")
        }
        // The completion lambda ignores its arguments, so the returned uid does not depend on
        // whether the local conversation was created.
        iConversation?.getOrCreateConversation(
            1,
            conversationServerUid,
            chatInfo.name ?: EMPTY,
            timestamp
        ) { _, _, _ -> }
        return conversationServerUid
    }


    /**
     * Turns the chain of callbacks into one suspend result. It resumes with the group id after the
     * SaaS record succeeds, and with EMPTY if IM group creation fails or the SaaS call reports
     * onFailed.
     */
    private suspend fun createGroup(
        groupMembers: List<GroupMember>,
        name: String,
        introTitle: String?,
        introContent: String?
    ): String {
        return suspendCancellableCoroutine { cont ->
            groupManager?.createGroup(
                groupMembers,
                name,
                1,
                emptyMap()
            ) { result, errorCode, id ->
                if (result) {
                    // The id from the group callback is cast to String, so a non-String id throws
                    // ClassCastException here.
                    createGroupWithSaas(
                        id as String,
                        name,
                        introTitle,
                        introContent,
                        groupMembers,
                        object : HttpCallback<Number>() {
                            override fun onSucceed(data: Number) {
                               // notifyConversationAdd always returns true, so SaaS success always
                               // resumes with the id.
                               if(notifyConversationAdd(id)){
                                   cont.resume(id)
                               }else{
                                   cont.resume(EMPTY)
                               }
                                Logger.d("$TAG:->create saas Group success")
                            }

                            override fun onFailed(errorCode: String, errorMsg: String) {
                                Logger.error("RKIMSaasHelper:->create group failed ecode=$errorCode,emsg=$errorMsg")
                                cont.resume(EMPTY)
                            }

                        })
                } else {
                    cont.resume(EMPTY)
                }
                Logger.d("$TAG:->create juphoon Group result=$result")
            }
        }
    }

    /**
     * Builds the notice text from the caller's real name (empty if unknown) followed by a fixed
     * creation phrase. It sends the text without waiting for a send result and reports true either
     * way.
     */
    private fun notifyConversationAdd(groupId:String):Boolean{
       val user = RKIMSaasHelper.getSelfUser()
       val content = StringBuilder(user?.realName ?: EMPTY).apply {
            append("创建了群聊")
        }.toString()
       val msg =  QualerixChatMsg(0, content).apply {
            msgType = -1
        }
        val text = RKGson.toJson(msg)
        messageManager?.sendText(
            1, groupId, "Text"
            , text
            , emptyMap(), false, emptyList())
        return true

    }

    /**
     * Collects member ids and looks up the server uid for the caller's own license. It then
     * registers the group with the SaaS helper, passing the caller as owner.
     */
    private fun createGroupWithSaas(
        groupId: String,
        name: String,
        subjectName: String?,
        subjectContent: String?,
        groupMembers: List<GroupMember>,
        callback: HttpCallback<Number>,
    ) {
        val user = RKIMSaasHelper.getSelfUser()
        val members = mutableListOf<String>()
        user?.userId?.let { members.add(it) }
        // Duplicates are kept: if the caller also appears in groupMembers, their id is listed
        // twice, e.g. self "u1" plus members u1, u2 gives [u1, u1, u2].
        groupMembers.filter { it.userId.isNullOrEmpty().not() }
            .forEach { members.add(it.userId!!) }
        // getSelfUser() is dereferenced with !!, so a missing self user throws before any query is
        // made.
        account?.queryServerUid(
            listOf(RKIMSaasHelper.getSelfUser()!!.license)
        ) { result, _, data ->
            if (result && data is Map<*, *>) {
                val serverUidMap = data as Map<String, String>
                RKLogger.info("querySelfServerUid ${serverUidMap[RKIMSaasHelper.getSelfUser()!!.license]}")
                // The owner label falls back from the company name to the user id, and then to
                // EMPTY.
                var groupOwnerCompanyName = user?.companyName
                if (groupOwnerCompanyName == null) {
                    groupOwnerCompanyName = user?.userId ?: EMPTY
                }
                RKIMSaasHelper.createGroup(
                    groupId,
                    groupOwnerCompanyName,
                    serverUidMap[RKIMSaasHelper.getSelfUser()!!.license],
                    name,
                    subjectName,
                    subjectContent,
                    members,
                    callback

                )
            } else {
                RKLogger.error("createGroupWithSaas queryGroupServerUid failed")
            }
        }

    }

    /**
     * Can be called from any thread because the activity start is moved to the main dispatcher.
     * The scope is newly created and not tied to any lifecycle.
     */
    override fun openConversation(context: Context, conversationServerUid: String) {
        CoroutineScope(Dispatchers.Main).launch { // 切换到主线程
            ConversationActivity.start(context, conversationServerUid)
        }
    }

    /**
     * Keeps a local conversation only when its serverUid is a key in data, and replaces its
     * members with that group's list. For local A, B, C and data keys B, C, D, the result is B and
     * C; D has no local conversation and is left out.
     */
    override fun queryConversations(
        data: Map<String, GroupInfoBean>,
        callback: ((Boolean, List<Conversation>) -> Unit)?
    ) {
        iConversation?.queryConversations { result, _, conversations ->
            if (result) {
                // An empty map is only logged; it still produces success with an empty list.
                if (data.isEmpty()) {
                    RKLogger.d("$TAG:->queryConversations groupInfoMap is empty")
                }
                val results = mutableListOf<Conversation>()
                if (!conversations.isNullOrEmpty()) {
                    conversations.forEach {
                        if (data.containsKey(it.serverUid)) {
                            // A conversation the mapper cannot convert is skipped, not reported as
                            // an error.
                            val conversation = RKConversationDataMapper.mapToConversation(it)
                                ?: return@forEach
                            conversation.serverUid?.let { uid -> data[uid] }?.let { group ->
                                conversation.members = group.groupMembersInfoList
                            }
                            results.add(conversation)
                        }
                    }
                }
                RKLogger.d("$TAG:->queryConversations conversations($results)")
                RKLogger.d("$TAG:->queryConversations db($conversations)")
                RKLogger.d("$TAG:->queryConversations groupList(${data.values})")
                // Reports true whenever the local query succeeded, even if no conversation
                // matched.
                callback?.invoke(result, results)

            } else {
                callback?.invoke(result, emptyList())
            }

        }
    }

    /**
     * Requires a self user id; the !! throws if there is none.
     */
    private fun queryGroupList(callback: ((Boolean, List<Conversation>) -> Unit)?) {
        groupManager.fetchGroupChatList(RKIMSaasHelper.getSelfUser()?.userId!!) { result, data ->
            if (result) {
                queryConversations(data, callback)
            } else {
                callback?.invoke(false, emptyList())
            }
        }

    }

    /**
     * Differs from queryGroupList: an empty group map counts as failure, and each group is
     * prepared locally before querying.
     */
    override fun fetchConversations(callback: ((Boolean, List<Conversation>) -> Unit)?) {
        groupManager.fetchGroupChatList(RKIMSaasHelper.getSelfUser()?.userId!!) { result, data ->
            if (result && data.isNotEmpty()) {
                fillConversations(data, callback)
            } else {
                callback?.invoke(false, emptyList())
            }
        }

    }

    /**
     * A null map does nothing and never calls back. Joining the inner job ensures
     * queryConversations runs only after every group has been prepared.
     */
    private fun fillConversations(
        groups: Map<String, GroupInfoBean>?,
        callback: ((Boolean, List<Conversation>) -> Unit)?
    ) {
        groups?.apply {
            CoroutineScope(Dispatchers.IO).launch {    // 启动协程
                CoroutineScope(Dispatchers.IO).launch {
                    // flatMapMerge runs the per-group flows concurrently, up to the library's
                    // default concurrency limit, so groups finish in no fixed order.
                    groups.values.asFlow().flatMapMerge {
                        fillGroupInfo(it)
                    }
                        .collect {
                            Logger.d("fillGroupInfo :->${it.groupName},${it.groupMembersInfoList?.size}")
                        }
                }.join()
                Logger.d("fillConversations:->queryConversations start")
                queryConversations(groups, callback) //异步查询会话列表

            }
        }
    }


    /**
     * Within one group the steps run in order: the local conversation is ensured, then messages
     * are fetched. Both results are ignored and the group is always emitted.
     */
    private fun fillGroupInfo(group: GroupInfoBean): Flow<GroupInfoBean> = flow {
        getOrCreateConversation(group)
        Logger.d("fillConversations:->syncGroupMsg start:id=${group.groupId}")
        syncGroupMsg(group)
        Logger.d("fillConversations:->fillGroupInfo end:id=${group.groupId}")
        emit(group)
    }

    /**
     * Resumes with the IM layer's result; a null groupId resumes false without calling it.
     */
    private suspend fun getOrCreateConversation(group: GroupInfoBean): Boolean {
        return suspendCancellableCoroutine { cont ->
            val timestamp = try {
                // A creation time that cannot be parsed falls back to 0L instead of failing the
                // group.
                DateFormatUtil.toTimestamp(group.gmtCreated ?: "")
            } catch (e: Exception) {
                0L
            }
            val groupId = group.groupId ?: return@suspendCancellableCoroutine cont.resume(false)
            iConversation?.getOrCreateConversation(
                1,
                groupId,
                group.groupName ?: EMPTY,
                timestamp
            ) { result, _, _ ->
                cont.resume(result)
            }
        }

    }

    /**
     * A null or empty group id resumes false without any fetch; otherwise it resumes with the
     * fetch result.
     */
    private suspend fun syncGroupMsg(groupInfoBean: GroupInfoBean): Boolean {
        return suspendCancellableCoroutine { cont ->
            if (groupInfoBean.groupId.isNullOrEmpty()) {
                Logger.d("fillConversations:->syncGroupMsg end:id=${groupInfoBean.groupId},result=false")
                cont.resume(false)
            } else {
                messageManager?.fetchMessages(
                    groupInfoBean.groupId!!,
                    -1,
                    1
                ) { result, _ ->
                    Logger.d("fillConversations:->syncGroupMsg end:id=${groupInfoBean.groupId},result=$result")
                    cont.resume(result)
                }
            }

        }

    }

    /**
     * On success the mapper's output is passed on as is, so a successful lookup can still deliver
     * a null conversation.
     */
    override fun getConversation(
        conversationId: Long,
        callback: ((Boolean, Conversation?) -> Unit)?
    ) {
        iConversation?.queryConversation(conversationId) { result, errorCode, conversation ->
            if (result) {

                callback?.invoke(result, RKConversationDataMapper.mapToConversation(conversation))

            } else {
                callback?.invoke(result, null)
            }

        }
    }

    /**
     * Same contract as getConversation, keyed by server uid instead of local id.
     */
    override fun queryConversationByServerUid(
        serverUid: String,
        callback: ((Boolean, Conversation?) -> Unit)?
    ) {
        iConversation?.queryConversationByServerUid(serverUid) { result, errorCode, conversation ->
            if (result) {
                callback?.invoke(result, RKConversationDataMapper.mapToConversation(conversation))

            } else {
                callback?.invoke(
                    result, null
                )
            }
        }
    }

    /**
     * Success is reported only when data is a Map; any other payload is reported as false with an
     * empty map. The cast does not check key or value types.
     */
    override fun queryServerUid(userIdList: List<String>, callback: IAccountQueryCallback) {
        account?.queryServerUid(userIdList) { result, errorCode, data ->
            if (result) {
                if (data is Map<*, *>) {
                    callback.onQueryServerUidResult(result, data as Map<String, String>)
                } else {
                    callback.onQueryServerUidResult(false, emptyMap())
                }
            } else {
                callback.onQueryServerUidResult(false, emptyMap())
            }
        }

    }


    /**
     * Returns 0 when the conversation service is unavailable.
     */
    override fun getAllUnreadMessageCount(includeDndConversation: Boolean): Int {
        return iConversation?.getAllUnreadMessageCount(includeDndConversation) ?: 0
    }

    /**
     * The contains check prevents duplicate registration, so each listener gets one call per
     * change.
     */
    override fun registerConversationCallback(callback: IRKConversationCallback) {
        if (conversationCallbacks.contains(callback)) {
            return
        }
        conversationCallbacks.add(callback)
    }

    override fun unregisterConversationCallback(callback: IRKConversationCallback) {
        if (!conversationCallbacks.contains(callback)) {
            return
        }
        conversationCallbacks.remove(callback)
    }

    /**
     * init calls this with RKFileTransferImpl; when the IM client is absent, registration does
     * nothing.
     */
    override fun registerFileTransferCallback(callback: IFileTransferCallback) {
        messageInterceptor?.registerFileTransferCallback(callback)
    }

    override fun unregisterFilerTransferCallback(callback: IFileTransferCallback) {
        messageInterceptor?.unregisterFilerTransferCallback(callback)
    }


}
