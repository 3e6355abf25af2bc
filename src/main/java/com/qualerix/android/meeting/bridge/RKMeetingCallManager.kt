/*
 * Coordinates outgoing and incoming meeting calls as one process-wide instance, tying together the
 * call service, the message channel, the SaaS backend and the shared view models. An outgoing
 * call() pushes the participant list to the device manager, waits for a SaaS meeting to be
 * created, then dials and starts one tracked timeout job per callee. Replies to an incoming call
 * (accept, reject, cancel, busy) send a message of the matching type to the caller and block until
 * it is delivered or ten seconds pass. The meetingCallback object is registered with the call
 * service at construction and passes call events on to every listener in meetingCallbacks, keeping
 * the shared meeting-life state in step. Hanging up reports the members being left, stops this
 * device's screen share if it is sharing, and tears down devices and state after a 200 ms delay.
 */
package com.qualerix.android.meeting.bridge

import android.app.Activity
import android.content.Context
import android.util.ArraySet
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.annotation.RKErrorCode
import com.qualerix.android.meeting.inter.bean.AudioCfg
import com.qualerix.android.meeting.inter.bean.RecordParams
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.call.ICall
import com.qualerix.android.meeting.inter.call.QueryCallback
import com.qualerix.android.meeting.inter.call.RKMeetingCallback
import com.qualerix.android.meeting.inter.channel.IChannel
import com.qualerix.android.meeting.inter.device.IDevice
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.message.annotation.MsgType
import com.qualerix.android.meeting.inter.saas.AddMeetingUserReq
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.android.meeting.inter.viewmodel.SharedUserContactsVM
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.logger.RKLogger
import com.qualerix.utils.ThreadPoolHelper
import com.qualerix.utils.UUIDUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Singleton with a private constructor, so the only way in is getInstance().
 */
class RKMeetingCallManager private constructor() {
    companion object {
        /**
         * Created eagerly when the companion is first used; building it runs the init block, so
         * every caller shares one registration of meetingCallback with the call service.
         */
        private var instance: RKMeetingCallManager = RKMeetingCallManager()
        @JvmStatic
        fun getInstance(): RKMeetingCallManager {
            return instance
        }
    }

    /**
     * Participant list last handed to the device manager. call() replaces it and inviteUsers()
     * appends to it, and it stays null until one of them runs; every read and write goes through
     * userListLock.
     */
    private var userListInfo: MutableList<UserInfo>? = null
    private val userListLock = Any()
    /**
     * Call service used to dial, accept, join, hang up, dissolve and query meetings; it receives
     * meetingCallback in the init block.
     */
    private var mCall = RKServiceManager.getService(ICall::class.java)
    private val mChannel = RKServiceManager.getService(IChannel::class.java)
    private val mMeeting = RKServiceManager.getService(IChannel::class.java)
    /**
     * Listeners that receive every forwarded event. A copy-on-write set lets a listener add or
     * remove itself during a dispatch loop without breaking the iteration, and adding the same
     * listener twice has no effect.
     */
    val meetingCallbacks: MutableSet<RKMeetingCallback> = CopyOnWriteArraySet()
    private val userContactsVM =
        GlobalViewModelProvider.getSharedModel(SharedUserContactsVM::class.java)
    /**
     * Holds the current meeting life, where null means no meeting. Many methods clear it with
     * postValue, which is applied later on the main thread, so a .value read straight after still
     * returns the old meeting.
     */
    internal val meetingLifeVM =
        GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)
    private val shareMeetingDevice =
        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)
    /**
     * Holds the waiting list of callees that the UI shows with itemStatus 2, and the users picked
     * before the meeting was created.
     */
    internal val selectedUserVM =
        GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre::class.java)

    /**
     * Passes straight through to the call service.
     */
    fun dissolveMeeting() {
        mCall.dissolveMeeting()
    }

    /**
     * Sends this device's own description as JSON in a "SyncUserInfo" meeting message with a fresh
     * UUID id; onJoined calls it so other members learn this device's configuration.
     */
    protected fun syncUserInfo() {
        //同步个人信息
        val msgBuilder = BaseMsg()
            .setMsgId(UUIDUtils.generateUUID())
        msgBuilder.setFromLicense(RKMeetingHelper.getInstance().self.license)
        msgBuilder.setMsgType("SyncUserInfo")
        msgBuilder.setMsgBody(RKGson.toJson(RKMeetingHelper.getInstance().selfDevice))
        msgBuilder.setTimestamp(System.currentTimeMillis())
        RKMeetingChannelManager.getInstance()
            .sendMeetingMessage(msgBuilder, SyncUserInfoCallback())
    }


    /**
     * All the work runs in a new IO coroutine, so this method returns at once; a failed SaaS
     * creation reaches listeners through onMeetingError rather than through a return value.
     */
    fun call(
        userList: List<UserInfo>, meetingTitle: String,
        meetingId: String?, recordParams: RecordParams?, audioCfg: AudioCfg, videoCfg: VideoCfg
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            synchronized(userListLock) {
                // The previous list is replaced outright, and this device is appended last so that
                // the device manager knows every participant, including itself.
                userListInfo = ArrayList()
                userListInfo?.addAll(userList)
                for (userinfo in userList) {
                    RKLogger.d("addUserInfo userinfo = $userinfo")
                }
                userListInfo?.add(RKMeetingHelper.getInstance().getSelf())
                addUserInfo()
            }
            // A null or blank meetingId is swapped for a fresh UUID before the SaaS request is
            // made.
            var meetingIdReal = meetingId

            if (meetingIdReal.isNullOrBlank()) {
                meetingIdReal = UUIDUtils.generateUUID()
            }
            // The ObjectRef lets createSaasMeeting write back the id it settled on; after success,
            // the id that is dialed is read from idRef.element, not from the local variable.
            val idRef = Ref.ObjectRef<String?>().apply { element = meetingIdReal }
            val meeting =
                async { createSaasMeeting(idRef, meetingTitle, videoCfg, meetingId, this@RKMeetingCallManager) }
            RKLogger.info("wait saas create meeting done...")
            // Only a result of 1 counts as success. Any other value tells every listener
            // RKMeetingCreateFailed, using the current meeting-life id, or "" when there is none.
            if (meeting.await() == 1) {
                meetingIdReal = idRef.element
                RKLogger.info("saas create meeting done  will do juphoon call!!!")
                // Server recording is requested through a freshly built RecordParams.
                mCall.call(userList, meetingTitle, meetingIdReal, RecordParams().apply {
                    setRecordServer(true)
                }, audioCfg, videoCfg)
                // The waiting list is cleared and rebuilt with one entry per callee. The none
                // check skips a license that is already listed, so userList [A, A, B] gives two
                // entries. If the list is null, the check yields null, which is not false, and the
                // add is then a null-safe no-op.
                selectedUserVM.userWaitingList?.clear()
                userList.forEachIndexed { index, it ->
                    run {
                        val userDevice = UserDevice()
                        userDevice.userInfo = it
                        userDevice.showName = it.realName
                        userDevice.itemStatus = 2
                        if (selectedUserVM.userWaitingList?.none { it1 -> it1.userInfo.license == userList[index].license } != false) {
                            selectedUserVM.userWaitingList?.add(userDevice)
                        }
                    }
                }
                // Each callee gets its own timeout job in this coroutine's scope, and each job is
                // given the whole userList. Jobs are stored in callDelayJobs so a hang-up can
                // cancel them, and each one is also handed to that callee's CallMeetingCallback.
                for (user in userList) {
                    val job = launch { notifyCallTimeout(this@RKMeetingCallManager, userList) }
                    callDelayJobs.add(job)
                    addMeetingCallback(CallMeetingCallback(user, job, this@RKMeetingCallManager))
                }
            } else {
                for (meetingCallback in meetingCallbacks) {
                    meetingCallback?.onMeetingError(
                        meetingLifeVM.meetingLife.value?.meetingId ?: "",
                        RKErrorCode.RKMeetingCreateFailed
                    )
                }
            }
        }
    }

    /**
     * Appends the invitees to userListInfo and pushes the list again after every single addition,
     * so inviting three users resets the device manager three times.
     */
    fun inviteUsers(userList: List<UserInfo>) {
        synchronized(userListLock) {
            for (userinfo in userList) {
                if (userListInfo == null) {
                    userListInfo = ArrayList()
                }
                userListInfo?.add(userinfo)
                RKLogger.d("addUserInfo userinfo = $userinfo")
                addUserInfo()
            }
        }
        // The invite and SaaS steps run only while a meeting life exists and the list is not
        // empty.
        if (RKMeetingHelper.getInstance().meetingLife.value != null && userList.isNotEmpty()) {
            // Drops anyone already in the meeting by license. For example, with members A and B
            // and invitees B and C, only C is invited, though B and C both go onto the waiting
            // list if they are not already on it.
            val filterCollection = userList.filter {
                RKMeetingHelper.getInstance().meetingLife.value!!.userDevices.none { it1 ->
                    it1.userInfo.license == it.license
                }
            }

            // Capacity is twice the input size, and the set drops equal UserInfo objects.
            val filterInviteInfo = ArraySet<UserInfo>(userList.size * 2)
            filterCollection.forEach {
                filterInviteInfo.add(it)
            }

            userList.forEachIndexed { index, it ->
                run {
                    val userDevice = UserDevice()
                    userDevice.userInfo = it
                    userDevice.showName = it.realName
                    userDevice.itemStatus = 2
                    if (selectedUserVM.userWaitingList?.none { it1 -> it1.userInfo.license == userList[index].license } != false) {
                        selectedUserVM.userWaitingList?.add(userDevice)
                    }
                }
            }
            RKMeetingHelper.getInstance().meetingLife.value?.let {
                RKMeetingChannelManager.getInstance().sendInviteMeetingMsg(it, filterInviteInfo)
                // The SaaS request carries the filtered invitees' ids plus this device's own user
                // id.
                val userIds = filterInviteInfo.map { info -> info.userId }.toMutableList()
                userIds.add(RKMeetingHelper.getInstance().self.userId)
                val addMeetingUserReq = AddMeetingUserReq(it.meetingId!!, userIds, 1)
                RKSaasManager.addMeetingUser(addMeetingUserReq, InviteSyncCallback())
            }
        }
        // Runs in every case, even when no meeting is active or the list is empty.
        CoroutineScope(Dispatchers.IO).launch { inviteUsers(userList, this@RKMeetingCallManager) }
    }

    /**
     * Timeout jobs started by call(). Both hangUp(meetingId) and onHangUp cancel them, but only
     * hangUp(meetingId) empties the list.
     */
    internal val callDelayJobs: MutableList<Job> = CopyOnWriteArrayList()

    fun addMeetingCallback(callback: RKMeetingCallback) {
        meetingCallbacks.add(callback)
    }

    fun removeMeetingCallback(callback: RKMeetingCallback) {
        meetingCallbacks.remove(callback)
    }

    /**
     * Clears the waiting list, stores the chosen audio and video configuration on this device,
     * accepts through the call service, then replies "CallAccept". The calling thread blocks for
     * up to ten seconds, and the result is whether delivery was confirmed.
     */
    fun acceptCall(
        meetingId: String,
        toUserId: String,
        recordParams: RecordParams?,
        audioCfg: AudioCfg,
        videoCfg: VideoCfg
    ): Boolean {
        selectedUserVM.userWaitingList.clear()
        RKMeetingHelper.getInstance().selfDevice.setAudioCfg(audioCfg).setVideoCfg(videoCfg)
        mCall.acceptCall(meetingId, toUserId, recordParams, audioCfg, videoCfg)

        return responseCall(toUserId, "CallAccept")
    }

    /**
     * Joins using the helper's current audio and video configuration and no record params, and
     * returns the call service's own result.
     */
    fun joinExitMeeting(
        meetingId: String,
    ): Boolean {
        if (!mCall.joinExitMeeting(meetingId, null, RKMeetingHelper.getInstance().audioCfg, RKMeetingHelper.getInstance().videoCfg)) {
            return false
        }
        return true
    }

    /**
     * The reply goes out before the meeting life is cleared, because responseCall reads the
     * meeting life to build the message body.
     */
    fun rejectCall(meetingId: String, toUserId: String): Boolean {
        val ret = responseCall(toUserId, "CallReject")
        meetingLifeVM.meetingLife.postValue(null)
        return ret
    }

    /**
     * With no meeting life, nothing is sent and the method returns true. Otherwise the meeting
     * life is sent as JSON, and the callback is handed the flag and the latch. The result is
     * whatever the flag holds once the latch opens or ten seconds pass; an interrupt is printed
     * and the current flag is returned.
     */
    private fun responseCall(toUserId: String, @MsgType msgType: String): Boolean {
        val meetingLife = RKMeetingHelper.getInstance().meetingLife.value
        if (meetingLife == null) {
            RKLogger.warning("response call meeting life is invalid")
            return true
        }
        //回复对方
        val replyMsg = BaseMsg()
            .setFromLicense(RKMeetingHelper.getInstance().self.license)
            .setMsgId(UUIDUtils.generateUUID())
            .setMsgType(msgType)
            .setTimestamp(System.currentTimeMillis())
            .setMsgBody(RKGson.toJson(meetingLife))
        val latch = CountDownLatch(1)
        val delivered = AtomicBoolean(false)
        mChannel.sendMessage(
            replyMsg,
            toUserId,
            ResponseCallCallback(toUserId, msgType, delivered, latch)
        )
        try {
            latch.await(10, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        return delivered.get()
    }

    /**
     * Sends no message and only clears the meeting life, so it always returns true.
     */
    fun timeoutCall(meetingId: String, toUserId: String): Boolean {
        meetingLifeVM.meetingLife.postValue(null)
        return true

    }

    /**
     * Sends "CallCancel" first while the meeting life is still readable, then hangs up the call
     * and clears the state.
     */
    fun cancelCall(meetingId: String, toUserId: String): Boolean {
        val cancelRes = responseCall(toUserId, "CallCancel")
        mCall.hangUp(meetingId)
        meetingLifeVM.meetingLife.postValue(null)
        return cancelRes
    }

    fun busyCall(meetingId: String, toUserId: String): Boolean {
        val busyRes = responseCall(toUserId, "CallBusy")
        meetingLifeVM.meetingLife.postValue(null)
        return busyRes
    }

    /**
     * Full hang-up as a joined member, then cancels every pending callee timeout job and empties
     * the list.
     */
    fun hangUp(meetingId: String) {
        hangUp(meetingId, true)
        for (callDelayJob in callDelayJobs) {
            callDelayJob?.cancel("hangup is called")
        }
        callDelayJobs.clear()
    }

    /**
     * Gathers every other member's UserInfo for the listeners. An entry without a deviceUserId is
     * looked up again in the device manager by license, and it is skipped if it still has none.
     * Listeners are told before any teardown starts.
     */
    fun hangUp(meetingId: String, joinedMeeting: Boolean) {
        val userInfos: MutableList<UserInfo> = ArrayList()

        val meetingLife = meetingLifeVM.meetingLife.value
        meetingLife?.userDevices?.forEach {
            if (RKMeetingHelper.getInstance().self.license != it.userInfo.license) {
                RKLogger.d("leave useerinfo = ${it.userInfo}")
                var real = it.userInfo
                if (!it.userInfo.deviceUserId.isNullOrBlank()) {
                    real = it.userInfo
                } else {
                    real = RKMeetingDeviceManager.getInstance().getUserInfo(it.userInfo.license)
                    RKLogger.d("leave useerinfo 2= ${real}")
                }

                if (!real?.deviceUserId.isNullOrEmpty()) {
                    userInfos.add(real)
                } else {
                    RKLogger.info("userInfo is empty")
                }
            }
        }

        for (callback in meetingCallbacks) {
            callback.onLeavedMeeting(
                meetingId,
                meetingLifeVM.meetingLife.value?.serverId,
                userInfos,
                joinedMeeting
            )
        }

        // 自己正在分享时，先关闭分享再挂断
        val oneStreamId = meetingLifeVM.meetingLife.value?.
            shareInfo.let { it?.shareType } != 0 &&
                RKMeetingHelper.getInstance().self.license == meetingLifeVM.meetingLife.value?.
                shareInfo.let { it?.license }
        // True when this device holds the current share and the share type is not 0. With no
        // shareInfo, the type test is true (null != 0), so the result depends on comparing the
        // self license with null.
        if (oneStreamId) {
            // Posts a share-stop (shareType 0) to shareDevice and shareAction so observers end the
            // share, and gives them 200 ms before the scheduled teardown hangs up devices and the
            // call and clears all three values.
            val onShareInfo = ShareInfo()
            onShareInfo.license = RKMeetingHelper.getInstance().self.license
            onShareInfo.shareType = 0
            onShareInfo.sponsorLicense = RKMeetingHelper.getInstance().self.license
            meetingLifeVM.shareDevice.postValue(onShareInfo)
            meetingLifeVM.shareAction.postValue(onShareInfo)
            if (meetingLifeVM.oneStreamUserId.value == RKMeetingHelper.getInstance().self.license) {
                RKMeetingDeviceManager.getInstance().changeOneStreamUser("")
            }
            ThreadPoolHelper.getInstance().startScheduleTask(Runnable {
                RKMeetingDeviceManager.getInstance().hangUp(meetingId)
                mCall.hangUp(meetingId)
                meetingLifeVM.shareDevice.postValue(null)
                meetingLifeVM.shareAction.postValue(null)
                meetingLifeVM.meetingLife.postValue(null)
            }, 200)
        } else {
            // Every branch schedules the same delayed teardown; they differ only in stopping the
            // share and resetting the one-stream user to "".
            if (meetingLifeVM.oneStreamUserId.value == RKMeetingHelper.getInstance().self.license) {
                RKMeetingDeviceManager.getInstance().changeOneStreamUser("")
                ThreadPoolHelper.getInstance().startScheduleTask(Runnable {
                    RKMeetingDeviceManager.getInstance().hangUp(meetingId)
                    mCall.hangUp(meetingId)
                    meetingLifeVM.shareDevice.postValue(null)
                    meetingLifeVM.shareAction.postValue(null)
                    meetingLifeVM.meetingLife.postValue(null)
                }, 200)
            } else {
                RKLogger.info("one stream id is not self")
                ThreadPoolHelper.getInstance().startScheduleTask(Runnable {
                    RKMeetingDeviceManager.getInstance().hangUp(meetingId)
                    mCall.hangUp(meetingId)
                    meetingLifeVM.shareDevice.postValue(null)
                    meetingLifeVM.shareAction.postValue(null)
                    meetingLifeVM.meetingLife.postValue(null)
                }, 200)
            }
        }
    }

    /**
     * Registered with the call service in init. It forwards events to meetingCallbacks and keeps
     * the shared meeting-life state current.
     */
    val meetingCallback: RKMeetingCallback = object : AbsRKMeetingCallback() {
        override fun onJoined(meetingId: String) {
            for (callback in meetingCallbacks) {
                callback.onJoined(meetingId)
            }
            // After notifying listeners, it syncs this device's info and, if there is no local
            // meeting life, sends "SyncMeetingInfoRequest" to every other online member.
            syncUserInfo()
            //本地没有会议信息时，向其他在线成员请求同步
            if (meetingLifeVM.meetingLife.value == null) {
                val msgBuilder = BaseMsg().setFromLicense(RKMeetingHelper.getInstance().self.license)
                    .setTimestamp(System.currentTimeMillis())
                    .setMsgType("SyncMeetingInfoRequest")

                val aliveDevices = RKMeetingDeviceManager.getInstance().queryAllMembers()
                if (aliveDevices == null || aliveDevices.isEmpty()) {
                    //无在线设备
                } else {
                    aliveDevices.forEach {
                        if (RKMeetingHelper.getInstance().self.license != it.userInfo.license)
                            RKMeetingChannelManager.getInstance()
                                .sendMessage(
                                    msgBuilder,
                                    it.userInfo.license,
                                    OnJoinedSyncCallback()
                                )
                    }
                }
            }

        }

        // Clears the selected meetingId. If this device is the moderator, it notifies listeners,
        // invites the selected users, adds them plus itself to the SaaS meeting, then deselects
        // and empties the selection, which must be non-null at this point. Otherwise the event is
        // handled as a join.
        override fun onMeetingCreated(meetingId: String, serverId: String?) {
            val meetingLife = meetingLifeVM.meetingLife.value
            //状态置空
            selectedUserVM.meetingId.postValue(null)
            if (meetingLife != null && meetingLife.moderator == RKMeetingHelper.getInstance().self.license) {
                RKLogger.info("onMeetingCreated moderator: ${meetingLife.moderator}, self:${RKMeetingHelper.getInstance().self.license}")
                for (callback in meetingCallbacks) {
                    callback?.onMeetingCreated(meetingId, meetingLifeVM.meetingLife.value?.serverId)
                }
                RKMeetingChannelManager.getInstance().sendInviteMeetingMsg(
                    RKMeetingHelper.getInstance().meetingLife.value!!,
                    selectedUserVM.userList.value!!
                )
                val userIds =
                    selectedUserVM.userList.value!!.map { it.userId }.toMutableList()
                userIds.add(RKMeetingHelper.getInstance().self.userId)
                val addMeetingUserReq = AddMeetingUserReq(meetingLife.meetingId!!, userIds, 1)
                RKSaasManager.addMeetingUser(addMeetingUserReq, AddMeetingUserCallback())
                for (user1 in selectedUserVM.userList.value!!) {
                    user1.setSelected(false)
                }
                selectedUserVM.userList.value!!.clear()
            } else {

                onJoined(meetingId)
            }
        }

        // Forwards the error using the local meeting-life id rather than the meetingId parameter,
        // and drops it when there is no local id.
        override fun onMeetingError(meetingId: String, reason: Int) {
            meetingLifeVM.meetingLife.value?.meetingId?.let {
                for (callback in meetingCallbacks) {
                    callback?.onMeetingError(it, reason)
                }
            }
        }

        // Clears share and meeting state and notifies listeners only when the meeting life has an
        // id. Timeout jobs are cancelled in every case but stay in callDelayJobs.
        override fun onHangUp(meetingId: String, userInfo: UserInfo) {
            meetingLifeVM.meetingLife.value?.let {
                if (it.meetingId == null) {
                    return@let
                } else {
                    meetingLifeVM.shareDevice.postValue(null)
                    meetingLifeVM.shareAction.postValue(null)
                    meetingLifeVM.meetingLife.postValue(null)
                    for (callback in meetingCallbacks) {
                        callback.onHangUp(meetingId, userInfo)
                    }
                }
            }

            callDelayJobs.forEach { it?.cancel("onHangup is called") }
        }

        // Forwarded unchanged to each listener.
        override fun onMeetingRecordEvent(
            meetingId: String?,
            fileName: String,
            bucketName: String
        ) {
            for (callback in meetingCallbacks) {
                callback.onMeetingRecordEvent(meetingId, fileName, bucketName)
            }
        }
    }

    /**
     * Must stay below the meetingCallback declaration, because Kotlin runs initializers in source
     * order and an earlier init block would register a null callback.
     */
    init {
        mCall.addMeetingCallback(meetingCallback)
    }

    /**
     * Needs a meeting life with a device list, since its size is forced non-null; that member
     * count and 16 are passed to every listener.
     */
    fun reqInviteUser(meetingId: String, activity: Activity) {
        for (callback in meetingCallbacks) {
            callback?.requestInviteUser(
                meetingId,
                activity,
                meetingLifeVM.meetingLife.value?.let { it.userDevices?.size }!!,
                16
            )
        }
    }

    /**
     * Delegates to the device manager.
     */
    fun isUserInMeeting(license: String?): Boolean {
        return RKMeetingDeviceManager.getInstance().isUserInMeeting(license)
    }

    /**
     * Hangs up only for reason 1032, and only while a meeting life with a non-null id exists.
     */
    fun onLogout(reason: Int) {
        if (reason == 1032 && meetingLifeVM.meetingLife.value != null && meetingLifeVM.meetingLife.value!!.meetingId != null) {
            val meetingId = meetingLifeVM.meetingLife.value!!.meetingId
            hangUp(meetingId!!)
        }
    }

    /**
     * Forwards the capture path with the current meeting id, or "" when there is no meeting.
     */
    fun screenCaptureEvent(pathCapture: String, context: Context) {
        for (callback in meetingCallbacks) {
            callback?.onScreenshotEvent(
                meetingLifeVM.meetingLife.value?.meetingId ?: "",
                pathCapture,
                context
            )
        }

    }

    /**
     * Delegates to the device service and returns its boolean result.
     */
    fun screenShort(path: String): Boolean {
        return RKServiceManager.getService(IDevice::class.java).screenShot(path)
    }

    fun kickOutUsers(userList: List<UserInfo>) {

    }

    fun finishMeeting(meetingId: String) {

    }

    /**
     * Sends the whole userListInfo, which may be null, to the device manager; every caller holds
     * userListLock.
     */
    private fun addUserInfo() {
        RKLogger.info("update user info")
        RKMeetingDeviceManager.getInstance().resetUsers(userListInfo)
    }

    /**
     * Delegates to the call service, which reports through the given callback.
     */
    fun queryMeeting(meetingId: String, callback: QueryCallback) {
        mCall.queryMeeting(meetingId, callback)
    }
}
