/*
 * Exposes one static entry point that sets up the meeting and IM modules, logs in, starts the
 * call-receiving service, and forwards most meeting calls to RKMeeting. Both init paths end a
 * successful login by pushing the device's server uid to the SaaS side through syncServerUid.
 * Meeting creation is asynchronous and reports through a callback, while the chat helpers block
 * the caller on a CountDownLatch until a coroutine or listener finishes or TIMEOUT_SECONDS pass.
 * The only state kept across calls is isModuleInit, mIMeeting and the shared loginCallback object.
 */
package com.qualerix.android.mobile.meeting

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.fragment.app.Fragment
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.bridge.RKMeetingManager
import com.qualerix.android.meeting.bridge.RKSaasManager
import com.qualerix.android.meeting.im.bean.RKChatInfo
import com.qualerix.android.meeting.im.bean.RKGroupMember
import com.qualerix.android.meeting.im.chatlist.ConversationsFragment
import com.qualerix.android.meeting.im.sdk.IRKConversation
import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.im.sdk.RKChatEventCallback
import com.qualerix.android.meeting.im.sdk.RKIMClientManager
import com.qualerix.android.meeting.im.sdk.impl.RKImEventHelper
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.bean.InitParam
import com.qualerix.android.meeting.inter.bean.RKSDKInfo
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.RKMeetingCallback
import com.qualerix.android.meeting.inter.device.IDevice
import com.qualerix.android.meeting.inter.im.model.GroupMember
import com.qualerix.android.meeting.inter.login.IMeeting
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback
import com.qualerix.android.meeting.inter.saas.AddMeetingUserReq
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.android.meeting.inter.saas.ConferenceInfoReq
import com.qualerix.android.meeting.inter.saas.NewMeetingReq
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.android.metting.libbase.AppGlobals
import com.qualerix.android.metting.libbase.RKMeetingStorage
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback
import com.qualerix.utils.UUIDUtils
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

object RKCooperation {


    /**
     * Ensures repeated credential inits start RKReceiveCallService only once; nothing in this
     * object sets it back to false, including deInit.
     */
    private var isModuleInit = false
    /**
     * Assigned on every credential init and read only inside that init's login-success handler, so
     * it is set before it is used.
     */
    private lateinit var mIMeeting: IMeeting
    /**
     * Registered by the RKSDKInfo init so that each later successful login also syncs the server
     * uid; failures are ignored here because the caller's own callback handles them.
     */
    private val loginCallback = object : RKMeetingLoginCallback {
        override fun onLoginSuccess() {
            syncServerUid()
        }

        override fun onLoginFailed(errorCode: Int, errorMsg: String?) {
        }
    }
    /**
     * Upper bound for every latch wait below; on expiry the methods return whatever was captured
     * so far, which is usually null or false.
     */
    private const val TIMEOUT_SECONDS = 10L

    @JvmStatic
    fun init(
        companyId: String,
        account: String,
        password: String,
        initParam: InitParam,
        callback: RKMeetingLoginCallback
    ) {
        // The returned model is discarded; the call is made only for its effect on the provider
        // before the managers are initialised.
        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)
        RKMeetingManager.getInstance().init(initParam)
        RKIMClientManager.init()
        mIMeeting = RKServiceManager.getService(IMeeting::class.java)
        // The anonymous callback is one-shot: it removes itself after the first result, and on
        // success it hands later login events to the caller's callback.
        RKMeetingManager.getInstance()
            .login(companyId, account, password, object : RKMeetingLoginCallback {
                override fun onLoginSuccess() {
                    mIMeeting.init(AppGlobals.getApplication(), initParam)
                    RKMeetingManager.getInstance().addLoginCallback(callback)
                    // The caller's callback is added before this wrapper is removed, so the
                    // manager never has neither of them registered.
                    RKMeetingManager.getInstance().removeLoginCallback(this)
                    callback.onLoginSuccess()
                    syncServerUid()
                }

                // The bridge reports some failures (no licence: 20100) without a message.
                override fun onLoginFailed(errorCode: Int, errorMsg: String?) {
                    // On failure the caller's callback is not registered, so it gets only this
                    // single notification.
                    RKMeetingManager.getInstance().removeLoginCallback(this)
                    callback.onLoginFailed(errorCode, errorMsg)
                }
            })
        // Runs right after login is requested, without waiting for its result, so the service
        // starts even if login later fails.
        if (!isModuleInit) {
            isModuleInit = true
            // From API 26 (O), a service launched from the background must be started with
            // startForegroundService. On older versions the plain startService is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppGlobals.getApplication().startForegroundService(
                    Intent(
                        AppGlobals.getApplication(),
                        RKReceiveCallService::class.java
                    )
                )
            } else {
                AppGlobals.getApplication().startService(
                    Intent(
                        AppGlobals.getApplication(),
                        RKReceiveCallService::class.java
                    )
                )
            }
        }
    }

    /**
     * A null serverUid is only logged and nothing is sent to the SaaS manager.
     */
    fun syncServerUid() {
        val serverUid = RKServiceManager.getService(IDevice::class.java).serverUid
        RKLogger.info("syncServerUid : $serverUid")
        serverUid?.let {
            RKSaasManager.syncServerUid(it)
        }
    }


    @JvmStatic
    fun createMeeting(
        meetingName: String?,
        serverId: String?,
        inviteContacts: ArrayList<UserInfo>,
        activity: Activity
    ) {
        RKMeeting.joinMeeting(meetingName, serverId, inviteContacts, activity)
    }

    @JvmStatic
    fun createMeeting(
        meetingId: String,
        meetingName: String?,
        serverId: String?,
        inviteContacts: ArrayList<UserInfo>,
        activity: Activity
    ) {
        RKMeeting.joinMeeting(meetingId, meetingName, serverId, inviteContacts, activity)
    }

    @JvmStatic
    fun generateMeetingId(
        meetingName: String,
        inviteContacts: ArrayList<UserInfo>,
        callback: (String?, String?) -> Unit
    ) {
        var resolution = RKMeetingStorage.getInstance().resolution
        // Known labels lose their "P" suffix, e.g. "1080P" becomes "1080". Any other stored value,
        // including null, is sent as "720".
        resolution = when (resolution) {
            "1080P" -> {
                "1080"
            }

            "720P" -> {
                "720"
            }

            "360P" -> {
                "360"
            }

            else -> {
                "720"
            }
        }
        // Each call uses a fresh UUID, so repeated calls request distinct meetings. The request
        // carries this user's licence and the mapped resolution.
        var newMeetingReq = NewMeetingReq(
            UUIDUtils.generateUUID(),
            RKMeetingHelper.getInstance().self.license,
            resolution,
            meetingName
        )

        // The caller's callback runs exactly once per call: with the meeting id and message on
        // success, or with null and the error message on failure.
        RKSaasManager.createMeeting(newMeetingReq, object : HttpCallback<BaseResp<ConferenceInfoReq>>(){
            override fun onSucceed(data: BaseResp<ConferenceInfoReq>) {
                // Runs before members are added, so the caller's result never reflects the outcome
                // of addMeetingUser. A null or blank id ends the method here.
                callback(data.data?.id, data.msg)
                if(null == data.data?.id || data.data?.id!!.isBlank()){
                    return
                }
                // The member list is the invitees' ids followed by the user's own id, for example
                // invitees [a, b] give [a, b, self].
                var addMeetingUserReq = AddMeetingUserReq(
                    data.data?.id!!,
                    inviteContacts.map { it.userId }.toMutableList().apply { add(RKMeetingHelper.getInstance().self.userId) },
                    0
                )

                // Success or failure of adding members is only logged.
                RKSaasManager.addMeetingUser(addMeetingUserReq, object : HttpCallback<BaseResp<Any>>(){
                    override fun onSucceed(data: BaseResp<Any>) {
                        RKLogger.info("add meeting user success")
                    }

                    override fun onFailed(errorCode: String, errorMsg: String) {
                        RKLogger.info("add meeting user failed $errorCode, $errorMsg")
                    }
                })
            }

            override fun onFailed(errorCode: String, errorMsg: String) {
                RKLogger.info("errorCode: $errorCode, errorMsg:$errorMsg")
                callback(null, errorMsg)
            }

        })
    }

    @JvmStatic
    fun joinMeeting(
        meetingName: String,
        meetingId: String,
        serverId: String?,
        activity: Activity
    ) {
        // Joining an existing meeting is delegated to reJoinMeeting.
        RKMeeting.reJoinMeeting(meetingName, meetingId, serverId, activity)
    }


    @JvmStatic
    fun inviteUser(inviteContacts: ArrayList<UserInfo>) {
        RKMeeting.inviteUser(inviteContacts)
    }

    @JvmStatic
    fun registerMeetingCallback(callback: RKMeetingCallback) {
        RKMeeting.registerMeetingCallback(callback)
    }

    @JvmStatic
    fun unregisterMeetingCallback(callback: RKMeetingCallback) {
        RKMeeting.unregisterMeetingCallback(callback)
    }

    @JvmStatic
    fun unregisterMeetingLoginCallback(callback: RKMeetingLoginCallback) {
        RKMeeting.unregisterMeetingLoginCallback(callback)
    }

    @JvmStatic
    fun stopMeeting() {
        RKMeeting.dissolveMeeting()
    }

    @JvmStatic
    fun init(rksdkInfo: RKSDKInfo, callback: RKMeetingLoginCallback) {
        // loginCallback is added before RKMeeting.init starts the login, so the server uid sync
        // also covers this first login.
        RKMeetingManager.getInstance().addLoginCallback(loginCallback)
        RKMeeting.init(rksdkInfo, callback)
    }

    @JvmStatic
    fun refreshToken(token: String) {
        RKMeeting.refreshToken(token)
    }

    @JvmStatic
    fun receiveMsg(msg: String) {
        RKMeeting.receiveMessage(msg)
    }

    // Blocks the caller until the conversation is created or the timeout elapses.
    @JvmStatic
    fun startChat(chatInfo: RKChatInfo, jumpToIm: Boolean): String? {
        // The conversation is created on the IO dispatcher, optionally opened, and only then is
        // the latch released.
        val latch = CountDownLatch(1)
        var groupId: String? = null
        CoroutineScope(Dispatchers.IO).launch {
            groupId = RKServiceManager.getService(IRKConversation::class.java)
                .createConversation(AppGlobals.getApplication(), chatInfo)
            // The conversation is opened only when asked and when creation produced a non-empty
            // id.
            if (jumpToIm && !groupId.isNullOrEmpty()) {
                RKServiceManager.getService(IRKConversation::class.java)
                    .openConversation(AppGlobals.getApplication(), groupId!!)
            }
            latch.countDown()
        }
        // The boolean from await is ignored: after a timeout this returns null unless the
        // coroutine has already assigned groupId.
        latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        return groupId
    }


    @JvmStatic
    fun startChat(chatId: String) {
        // Opens an existing conversation directly without waiting.
        RKServiceManager.getService(IRKConversation::class.java)
            .openConversation(AppGlobals.getApplication(), chatId)
    }

    @JvmStatic
    fun inviteMembers(chatId: String, chatMembers: List<RKGroupMember>): Boolean {
        val latch = CountDownLatch(1)
        var isInviteSuccess = false
        val groupMembers =
            chatMembers.map {
                // Each RKGroupMember is copied into a GroupMember tagged with the target chatId.
                GroupMember(
                    chatId,
                    userId = it.userId,
                    license = it.license,
                    memberType = it.memberType,
                    displayName = it.displayName,
                )
            }
        // With an empty member list the group service is never called, and false is returned
        // immediately.
        if (groupMembers.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                // 10 * 1000 ms equals the 10-second latch wait. On timeout userIds is null, which
                // counts as failure.
                val userIds = withTimeoutOrNull(10 * 1000) {
                    RKServiceManager.getService(IRKGroup::class.java).addToGroup(chatId, groupMembers)
                }
                // Success means addToGroup returned at least one user id.
                isInviteSuccess = !userIds.isNullOrEmpty()
                RKLogger.info("invite group members done")
                latch.countDown()
            }
            latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            RKLogger.info("invite group member await done")
        } else {
            RKLogger.error("group members is empty")
        }
        return isInviteSuccess
    }


    @JvmStatic
    fun getChatList(): Fragment {
        return ConversationsFragment.newInstance()
    }

    @JvmStatic
    fun getUnreadMsgCount(): Int {
        // Returns 0 when the service lookup yields null.
        return RKServiceManager.getService(IRKConversation::class.java)?.getAllUnreadMessageCount(true) ?: 0
    }

    @JvmStatic
    fun dissolveGroup(groupId: String): Boolean {
        val latch = CountDownLatch(1)
        var isDissolveSuccess = false
        // If the service is null the lambda never runs, so the wait lasts the full timeout and the
        // method returns false.
        RKServiceManager.getService(IRKGroup::class.java)?.dissolutionGroup(groupId) {
            isDissolveSuccess = it
            latch.countDown()
        }
        latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        // Only the group id is logged, not whether dissolution succeeded.
        RKLogger.info("dissolveGroup result $groupId")

        return isDissolveSuccess
    }

    @JvmStatic
    fun deInit() {
        // Teardown is delegated to RKMeeting. loginCallback stays registered with
        // RKMeetingManager, and isModuleInit is left unchanged.
        RKMeeting.deInit()
    }

    fun registerRKChatEvent(callback: RKChatEventCallback) {
        // Chat event listeners are kept by RKImEventHelper. Register and unregister must be given
        // the same callback instance.
        RKImEventHelper.registerRKChatEvent(callback)
    }

    fun unregisterRKChatEvent(callback: RKChatEventCallback) {
        RKImEventHelper.unregisterRKChatEvent(callback)
    }
}
