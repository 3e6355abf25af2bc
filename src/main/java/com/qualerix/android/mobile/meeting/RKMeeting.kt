/*
 * Static entry point that connects an app to the meeting SDK. Each init overload registers one
 * shared meeting callback and one chat-event callback, sets up and logs in through
 * RKMeetingManager, then starts RKReceiveCallService once per process. The join methods post
 * contacts and names into a shared view model before opening MeetingConfigActivity. reJoinMeeting
 * first checks that the meeting still has users and then opens LoadMeetingActivity. The meeting
 * callback reports cooperation to the IRKGroup service, reading the current meeting from
 * ShareMeetingLifeVM, so it only runs once an init overload has registered it.
 */
package com.qualerix.android.mobile.meeting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingChannelManager
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.bridge.RKMeetingManager
import com.qualerix.android.meeting.bridge.RKSaasManager
import com.qualerix.android.meeting.im.bean.RKChatInfo
import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.im.sdk.RKChatEventCallback
import com.qualerix.android.meeting.im.sdk.RKIMClientManager
import com.qualerix.android.meeting.im.sdk.impl.RKImEventHelper
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.bean.InitParam
import com.qualerix.android.meeting.inter.bean.RKSDKInfo
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.call.QueryCallback
import com.qualerix.android.meeting.inter.call.RKMeetingCallback
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.android.meeting.slam.SlamUtil
import com.qualerix.android.metting.libbase.AppGlobals
import com.qualerix.android.metting.libbase.SaasEnv
import com.qualerix.android.mobile.meeting.config.MeetingConfigActivity
import com.qualerix.android.mobile.meeting.loadmeeting.LoadMeetingActivity
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.common.mobile.utils.ToastUtil
import com.qualerix.common.mobile.utils.Utils
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback

class RKMeeting {
    companion object {

        // 应用启动会创建通话service,只会触发一次
        private var isModuleInit = false

        /**
         * Resolved on first use; onHangUp and inviteUser read the current meeting's serverId,
         * meetingId and userDevices from it.
         */
        private val shareMeetingLifeVM by lazy {
            GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)
        }

        /**
         * joinMeeting posts the chosen users, meeting name and meeting id here before starting
         * MeetingConfigActivity.
         */
        private val SELECTED_USER_VM by lazy {
            GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre::class.java)
        }

        /**
         * One instance that both init overloads pass to registerMeetingCallback.
         */
        private val absRKMeetingCallback = object : AbsRKMeetingCallback() {
            // Set only in onMeetingCreated, and only when a server id is present; nothing else in
            // this file reads them.
            var meeting: String? = null
            var serverUid: String? = null
            override fun onMeetingCreated(meetingId: String, serverId: String?) {
                // With a null server id nothing is notified, and meeting and serverUid keep their
                // earlier values.
                if (serverId !== null) {
                    RKServiceManager.getService(IRKGroup::class.java)
                        .notifyCooperation(serverId, meetingId, 1)
                    serverUid = serverId
                    meeting = meetingId

                }
            }

            override fun onHangUp(meetingId: String, userInfo: UserInfo) {
                RKLogger.d("onHangUp")
                // This is null when no meeting life has been posted yet, and the null case then
                // skips the whole notification.
                val members = shareMeetingLifeVM.meetingLife.value?.userDevices?.size
                RKLogger.d("members $members")
                // Notifies only when at most one device remains. For example, a size of 1 sends 0,
                // while a size of 2 does nothing.
                if (members != null && members <= 1) {
                    // The ids come from the view model, not from the fields set in
                    // onMeetingCreated.
                    val serverId = shareMeetingLifeVM.meetingLife.value?.serverId
                    val meetingId = shareMeetingLifeVM.meetingLife.value?.meetingId
                    if (serverId != null && meetingId != null) {
                        RKLogger.d("notifyCooperation")
                        RKServiceManager.getService(IRKGroup::class.java).notifyCooperation(serverId, meetingId, 0)
                    }
                }
            }

            override fun onMeetingRecordEvent(meetingId: String?, fileName: String, bucketName: String) {
                RKLogger.info("onMeetingRecordEvent $meetingId, $fileName, $bucketName")
                // If meetingId is null the event is only logged and nothing is saved.
                meetingId?.let {
                    // Success and failure are only logged; there is no retry.
                    RKSaasManager.saveMeetingRecordFileEvent(
                        it,
                        fileName,
                        bucketName,
                        object : HttpCallback<Int>() {
                            override fun onSucceed(data: Int?) {
                                RKLogger.info("onMeetingRecordEvent save success ${it}, $fileName $bucketName")
                            }

                            override fun onFailed(errorCode: String?, errorMsg: String?) {
                                RKLogger.info("onMeetingRecordEvent save onFailed ${it}, $fileName $bucketName $errorCode $errorMsg")
                            }
                        })

                }
            }

            // This and the next three overrides only call super and log.
            override fun onCallRejected(meetingId: String, userInfo: UserInfo) {
                super.onCallRejected(meetingId, userInfo)
                RKLogger.info("onCallRejected $meetingId, $userInfo")
            }

            override fun onCallAccept(meetingId: String, userInfo: UserInfo) {
                super.onCallAccept(meetingId, userInfo)
                RKLogger.info("onCallAccept $meetingId, $userInfo")
            }

            override fun onCallTimeout(meetingId: String, userInfo: UserInfo) {
                super.onCallTimeout(meetingId, userInfo)
                RKLogger.info("onCallTimeout $meetingId, $userInfo")
            }

            override fun onCallBusy(meetingId: String, userInfo: UserInfo) {
                super.onCallBusy(meetingId, userInfo)
                RKLogger.info("onCallBusy $meetingId, $userInfo")
            }

        }

        /**
         * Registered by both init overloads through RKImEventHelper.
         */
        private val rKChatEventCallback = object : RKChatEventCallback {
            override fun onCollaborationEvent(chatInfo: RKChatInfo) {
                // The !! throws NullPointerException when members is null. Each member becomes a
                // UserInfo, with displayName copied to userName and userIcon copied to headUrl.
                val contacts = chatInfo.members!!.mapTo(ArrayList()) {
                    UserInfo().apply {
                        license = it.license
                        userId = it.userId
                        userName = it.displayName
                        headUrl = it.userIcon
                    }
                }

                // An empty member list starts nothing.
                if (contacts.isNotEmpty()) {
                    val meetingName = chatInfo.name
                    val meetingId = chatInfo.id
                    // This resolves to the four-argument joinMeeting, so chatInfo.name becomes
                    // meetingName, chatInfo.id is passed as serverId, and Utils.getApp() supplies
                    // the context.
                    joinMeeting(meetingName, meetingId, contacts, Utils.getApp())
                }
            }

            override fun onJoinCooperationEvent(
                meetingName: String,
                meetingId: String,
                meetingServerUUID: String?,
                activity: Activity
            ) {
                // Passes straight to reJoinMeeting, which opens the meeting only if it still has
                // users.
                reJoinMeeting(meetingName, meetingId, meetingServerUUID, activity)
            }

        }

        /**
         * Does not reset isModuleInit, so a later init will not start RKReceiveCallService again.
         */
        @JvmStatic
        fun deInit() {
            RKMeetingManager.getInstance().deInit()
        }

        /**
         * Token login. The callbacks and settings are registered before login is called, and the
         * SaaS base URL is set before RKMeetingManager.init.
         */
        @JvmStatic
        fun init(rksdkInfo: RKSDKInfo, callback: RKMeetingLoginCallback) {
            RKImEventHelper.registerRKChatEvent(rKChatEventCallback)
            registerMeetingCallback(absRKMeetingCallback)
            RKMeetingConfig.setOneStream(rksdkInfo.oneStream)
            RKMeetingManager.getInstance().supportSlam(SlamUtil.supportSlam(AppGlobals.getApplication()))
            val initParam = InitParam()
            initParam.apply {
                // The debug flag and log level are fixed here whatever rksdkInfo holds.
                isDebugEnv = true
                logLevel = 2
                recordParams = rksdkInfo.recordParams
                sdkDeviceType = "Android"
                appKey = rksdkInfo.appkey
            }
            // This runs only when saasUrl is non-null; otherwise the earlier base URL stays.
            rksdkInfo.saasUrl?.run {
                SaasEnv.setBaseUrl(this)
            }

            RKMeetingManager.getInstance().init(initParam)

            RKIMClientManager.init()
            // The result is discarded; the call only fetches the shared model at this point.
            GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)

            // A null token or appkey throws NullPointerException here, after the callbacks are
            // registered and init has run.
            RKMeetingManager.getInstance().login(
                rksdkInfo.token!!, rksdkInfo.appkey!!,
                callback
            )
            if(!isModuleInit) {
                isModuleInit = true
                AppGlobals.init()
                // On Android 8.0 (API 26) and later the service is started as a foreground
                // service, and Android expects it to call startForeground shortly afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppGlobals.getApplication()
                        .startForegroundService(
                            Intent(
                                AppGlobals.getApplication(), RKReceiveCallService::class.java
                            )
                        )
                } else {
                    AppGlobals.getApplication().startService(
                        Intent(
                            AppGlobals.getApplication(), RKReceiveCallService::class.java
                        )
                    )
                }
            }
        }

        /**
         * Account login. The caller supplies InitParam, and unlike the token overload this one
         * sets neither oneStream nor the SaaS URL.
         */
        @JvmStatic
        fun init(
            companyId: String,
            account: String,
            password: String,
            initParam: InitParam,
            callback: RKMeetingLoginCallback
        ) {
            registerMeetingCallback(absRKMeetingCallback)
            RKImEventHelper.registerRKChatEvent(rKChatEventCallback)
            GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)
            RKMeetingManager.getInstance().init(initParam)
            RKIMClientManager.init()
            RKMeetingManager.getInstance().supportSlam(SlamUtil.supportSlam(AppGlobals.getApplication()))
            RKMeetingManager.getInstance().login(companyId, account, password, callback)
            if(!isModuleInit) {
                isModuleInit = true
                AppGlobals.init()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AppGlobals.getApplication()
                        .startForegroundService(
                            Intent(
                                AppGlobals.getApplication(), RKReceiveCallService::class.java
                            )
                        )
                } else {
                    AppGlobals.getApplication().startService(
                        Intent(
                            AppGlobals.getApplication(), RKReceiveCallService::class.java
                        )
                    )
                }
            }
        }

        @JvmStatic
        @Throws(RuntimeException::class)
        fun joinMeeting(
            meetingId: String, meetingName: String?, serverId: String?,
            inviteContacts: ArrayList<UserInfo>, context: Context
        ) {
            if (inviteContacts.isEmpty()) {
                RKLogger.info("receive call joinMeeting and invite user is empty")
                return
            }

            inviteContacts.forEach {
                RKLogger.info("invite user $it")
            }

            // toMutableSet drops contacts that are equal by UserInfo.equals. postValue hands the
            // values to the main thread later, and LiveData observers receive the latest value.
            SELECTED_USER_VM.userList.postValue(inviteContacts.toMutableSet())
            SELECTED_USER_VM.meetingName.postValue(meetingName)
            SELECTED_USER_VM.meetingId.postValue(meetingId)
            MeetingConfigActivity.start(context)
            // serverId is stored as given, including null.
            RKMeetingHelper.getInstance().setServerId(serverId)
        }

        /**
         * Same as the overload above, but meetingId is not posted, so its LiveData keeps any
         * earlier value.
         */
        @JvmStatic
        @Throws(RuntimeException::class)
        fun joinMeeting(
            meetingName: String?, serverId: String?,
            inviteContacts: ArrayList<UserInfo>, context: Context
        ) {
            if (inviteContacts.isEmpty()) {
                RKLogger.info("receive call joinMeeting and invite user is empty")
                return
            }

            inviteContacts.forEach {
                RKLogger.info("invite user $it")
            }

            SELECTED_USER_VM.userList.postValue(inviteContacts.toMutableSet())
            SELECTED_USER_VM.meetingName.postValue(meetingName)
            MeetingConfigActivity.start(context)
            RKMeetingHelper.getInstance().setServerId(serverId)
        }

        @JvmStatic
        fun reJoinMeeting(
            meetingName: String,
            meetingId: String,
            serverId: String?,
            activity: Activity
        ) {
            // The query decides the branch. For example, success with userCount 3 opens
            // LoadMeetingActivity, while success with 0, or any failure, shows a meeting-ended
            // toast.
            RKMeetingCallManager.getInstance()
                .queryMeeting(meetingId, object : QueryCallback {
                    override fun onResult(success: Boolean, userCount: Int) {
                        if (success && userCount > 0) {
                            // The meeting id and name travel as intent extras here rather than
                            // through SELECTED_USER_VM.
                            val intent = Intent(activity.baseContext, LoadMeetingActivity::class.java)
                            intent.putExtra("meetingId", meetingId)
                            intent.putExtra("meetingName", meetingName)
                            activity.startActivity(intent)
                            RKMeetingHelper.getInstance().setServerId(serverId)
                        } else {
                            ToastUtil.showToast("会议已结束")
                        }
                    }
                })
        }

        /**
         * An empty list returns at once without calling either service.
         */
        @JvmStatic
        fun inviteUser(inviteContacts: ArrayList<UserInfo>) {
            if (inviteContacts.isEmpty()) {
                RKLogger.info("invite user contacts is empty")
                return
            }

            // Logs the same fixed text once for each contact.
            inviteContacts.forEach {
                RKLogger.info("inviteUser ")
            }

            RKMeetingCallManager.getInstance().inviteUsers(inviteContacts)
            // The contacts are added to the group only when the current meeting has a serverId;
            // the call manager invites them either way.
            shareMeetingLifeVM.meetingLife.value?.serverId?.let {
                RKServiceManager.getService(IRKGroup::class.java)
                    .inviteMeetingMember2Group(
                        it, inviteContacts
                    )
            }
        }

        /**
         * Callbacks added here run alongside absRKMeetingCallback, which init registers.
         */
        @JvmStatic
        fun registerMeetingCallback(callback: RKMeetingCallback) {
            RKMeetingCallManager.getInstance().addMeetingCallback(callback)
        }

        @JvmStatic
        fun unregisterMeetingCallback(callback: RKMeetingCallback) {
            RKMeetingCallManager.getInstance().removeMeetingCallback(callback)
        }

        /**
         * Does the same as unregisterLoginCallback; both call removeLoginCallback.
         */
        @JvmStatic
        fun unregisterMeetingLoginCallback(callback: RKMeetingLoginCallback) {
            RKMeetingManager.getInstance().removeLoginCallback(callback)
        }

        @JvmStatic
        fun registerLoginCallback(callback: RKMeetingLoginCallback) {
            RKMeetingManager.getInstance().addLoginCallback(callback)
        }

        @JvmStatic
        fun unregisterLoginCallback(callback: RKMeetingLoginCallback) {
            RKMeetingManager.getInstance().removeLoginCallback(callback)
        }

        /**
         * Passes the token to RKMeetingManager.refreshToken unchanged.
         */
        @JvmStatic
        fun refreshToken(token: String) {
            RKMeetingManager.getInstance().refreshToken(token)
        }

        /**
         * Errors from parsing or dispatch are logged and not rethrown.
         */
        @JvmStatic
        fun receiveMessage(message: String) {
            try {
                // A null parse result returns silently. Otherwise the message goes to the channel
                // manager with fromLicense as the sender.
                val baseMsg = RKGson.fromJson<BaseMsg?>(message, BaseMsg::class.java) ?: return
                RKMeetingChannelManager.getInstance().onReceiveMsg(baseMsg.fromLicense, baseMsg)
            } catch (e: Exception) {
                RKLogger.e(e.toString())
            }
        }

        fun dissolveMeeting() {
            RKMeetingCallManager.getInstance().dissolveMeeting()
        }
    }
}
