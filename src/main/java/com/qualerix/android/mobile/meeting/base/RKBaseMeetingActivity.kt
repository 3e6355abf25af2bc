/*
 * Base activity for meeting screens that links the window to meeting events and turns a shared
 * stream of share states into start and end hooks for each share type. On create it keeps the
 * screen on, caches the current share from a globally provided view model, observes it for later
 * changes, and registers for login results until destroy. Call and device listeners are registered
 * on resume and removed on stop, and they show toasts for call outcomes and for users who leave.
 * Subclasses override the three share hooks and logout to react.
 */
package com.qualerix.android.mobile.meeting.base

import android.os.Bundle
import android.view.WindowManager
import androidx.databinding.ViewDataBinding
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingDeviceManager
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.bridge.RKMeetingManager
import com.qualerix.android.meeting.inter.bean.AudioCfg
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.device.RKDeviceCallback
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.mobile.meeting.R
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.logger.RKLogger

abstract class RKBaseMeetingActivity<DB : ViewDataBinding> : RKBaseDBActivity<DB>(),
    RKMeetingLoginCallback {
    /**
     * Taken from the global provider instead of this activity's own store, and its shareDevice
     * value drives the share hooks below.
     */
    private val meetingLifeVM = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)
    /**
     * Holds the last share state the observer handled. Its shareType decides whether a new event
     * starts a share or ends one, and it stays unset until a value arrives or onRestart seeds it.
     */
    protected lateinit var lastShareInfo: ShareInfo

    // The cached share, or null before any arrived.
    @JvmName("lastShareInfoOrNull")
    protected fun getLastShareInfo(): ShareInfo? = if (this::lastShareInfo.isInitialized) lastShareInfo else null
    /**
     * Forwards join and leave events to the private handlers and drops energy, audio status and
     * video status updates. It is registered only from onResume until onStop.
     */
    private val deviceListener = object : RKDeviceCallback {

        override fun onUserJoinMeeting(
            license: String,
            audioCfg: AudioCfg,
            videoCfg: VideoCfg,
            displayName: String
        ) {
            onUserJoin(license, audioCfg, videoCfg, displayName)
        }

        override fun onUserLeaveMeeting(license: String) {
            onUserLeave(license)
        }

        override fun audioEnergyUpdate(license: String, oldLevel: Int, newLevel: Int) {
           //ignore
        }

        override fun audioStatusChanged(license: String, audioCfg: AudioCfg) {
        }

        override fun videoStatusChanged(license: String, videoCfg: VideoCfg) {
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Seeds a default ShareInfo when the activity comes back with nothing cached and no share
        // value set. A pending value is left for the observer to deliver.
        if (!this::lastShareInfo.isInitialized && meetingLifeVM.shareDevice.value == null) lastShareInfo = ShareInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Seeds the cache before observing, so the observer compares new events against the share
        // already in progress.
        meetingLifeVM.shareDevice.value?.let {
            lastShareInfo = it
        }

        meetingLifeVM.shareDevice.observe(this) { shareInfo ->
            RKLogger.info("${javaClass.simpleName} share event $shareInfo ${if (this::lastShareInfo.isInitialized) lastShareInfo else "no cache shareInfo"}")
            shareInfo?.let { it ->
                if (!this::lastShareInfo.isInitialized || lastShareInfo.shareType == 0) {
                    lastShareInfo = shareInfo
                    when (shareInfo.shareType) {
                        1 -> {
                            onScreenShare(shareInfo, false)
                        }
                        2 -> {
                            onBoardShare(shareInfo, false)
                        }
                        3 -> {
                            onArSlamShare(shareInfo, false)
                        }
                    }
                } else {
                    // While a share is active, only a type 0 event ends it. The hook is picked by
                    // the cached type but receives the new event with isExit true. For example,
                    // cached type 2 followed by a type 0 event calls onBoardShare(event, true) and
                    // then caches the type 0 event.
                    if (it.shareType == 0) {
                        when (lastShareInfo.shareType) {
                            1 -> {
                                onScreenShare(shareInfo, true)
                            }
                            2 -> {
                                onBoardShare(shareInfo, true)
                            }
                            3 -> {
                                onArSlamShare(shareInfo, true)
                            }
                        }
                        lastShareInfo = shareInfo
                    } else {
                        // A second non-zero share that arrives while one is active is logged and
                        // dropped, and the cache stays unchanged.
                        RKLogger.error("${javaClass.simpleName} is already in share state but receive new share request")
                    }
                }
            }
        }
        // Paired with the removal in onDestroy, so login failures are handled for the whole
        // activity lifetime, including in the background.
        RKMeetingManager.getInstance().addLoginCallback(this)
    }

    private fun onUserLeave(license: String) {
        // An unknown license gives null, and then no toast is shown.
        val rkBaseUserInfo = RKMeetingHelper.getInstance().getUserByLicense(license)
        rkBaseUserInfo?.let {
            val text = getString(R.string.user_leave_meeting_tips, it.realName)
            showToast(text)
        }
    }

    private fun onUserJoin(license: String, audioCfg: AudioCfg, videoCfg: VideoCfg, displayName: String) {
    }

    /**
     * Shows a long toast with the other user's real name for accept, busy and reject, and a fixed
     * message for timeout.
     */
    val callback = object : AbsRKMeetingCallback() {
        override fun onCallAccept(meetingId: String, userInfo: UserInfo) {
            showLongToast(getString(R.string.call_accept_tips, userInfo.realName))
        }

        override fun onCallBusy(meetingId: String, userInfo: UserInfo) {
            showLongToast(getString(R.string.call_busy_tips, userInfo.realName))
        }

        override fun onCallRejected(meetingId: String, userInfo: UserInfo) {
            showLongToast(getString(R.string.call_reject_tips, userInfo.realName))
        }

        override fun onCallTimeout(meetingId: String, userInfo: UserInfo) {
            showLongToast(getString(R.string.call_timeout_tips))
        }
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onStop, so call and device events are handled only from resume
        // until stop.
        RKMeetingCallManager.getInstance().addMeetingCallback(callback)
        RKMeetingDeviceManager.getInstance().addDeviceCallback(deviceListener)
    }

    override fun onStop() {
        super.onStop()
        RKMeetingCallManager.getInstance().removeMeetingCallback(callback)
        RKMeetingDeviceManager.getInstance().removeDeviceCallback(deviceListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        RKMeetingManager.getInstance().removeLoginCallback(this)
    }

    override fun statusBarLightMode(): Boolean {
        // Read from a resource, so the status bar style can differ per resource configuration.
        return resources.getBoolean(R.bool.status_bar_light_mode)
    }

    override fun onLoginFailed(errorCode: Int, errorMsg: String?) {
        when(errorCode){
            // Only these error codes end the session through logout, and any other failure is
            // ignored here.
            20015, 1031, 1032, 1033 -> {
                logout(errorCode)
            }
        }
    }

    /**
     * The default just closes the screen, and the reason code is left for overrides to use.
     */
    open fun logout(reason: Int) {
        finish()
    }

    override fun onLoginSuccess() {
    }

    /**
     * Called with isExit false when a type 1 share starts, and with isExit true and the type 0
     * event when it ends.
     */
    open fun onScreenShare(shareInfo: ShareInfo, isExit: Boolean) {
    }

    /**
     * Same pattern as onScreenShare for type 2 shares.
     */
    open fun onBoardShare(shareInfo: ShareInfo, isExit: Boolean) {
    }

    /**
     * Same pattern as onScreenShare for type 3 shares.
     */
    open fun onArSlamShare(shareInfo: ShareInfo, isExit: Boolean) {
    }
}
