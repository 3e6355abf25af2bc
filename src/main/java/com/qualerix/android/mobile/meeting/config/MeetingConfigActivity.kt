/*
 * A pre-call setup screen that shows a local video preview and holds camera, mic, audio mode,
 * front-camera and resolution choices before placing a call, then reacts to how the call turns
 * out. Device settings and the meeting's user list, name and id live in view models from
 * GlobalViewModelProvider, so other screens see the same values. startMeeting places the call on
 * an IO coroutine and registers meetingCallback. onMeetingCreated either opens the room for a
 * group call or shows the calling state for a one-to-one call until onCallAccept. finishIt marks
 * that the screen is leaving, so onStop finishes it and the cancel and hang-up handlers act only
 * once.
 */
package com.qualerix.android.mobile.meeting.config

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.ObservableBoolean
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.android.metting.libbase.RKMeetingStorage
import com.qualerix.android.mobile.meeting.R
import com.qualerix.android.mobile.meeting.RKMeetingConfig
import com.qualerix.android.mobile.meeting.base.RKBaseMeetingActivity
import com.qualerix.android.mobile.meeting.databinding.ActivityMeetingConfigBinding
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.logger.RKLogger
import com.qualerix.utils.ThreadPoolHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingConfigActivity : RKBaseMeetingActivity<ActivityMeetingConfigBinding>() {

    companion object {
        /**
         * The new-task flag lets this be started from a Context that is not an Activity.
         */
        fun start(context: Context) {
            val intent = Intent(context, MeetingConfigActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    /**
     * Set by startRoom, clickCancel and clickHangUp; onStop finishes the screen once it is true,
     * and the click handlers do nothing after it is set.
     */
    private var finishIt = false
    var userInfo: UserInfo? = null
    /**
     * Local copy of the invitees. Busy, reject and timeout events remove users from it by license,
     * and when it becomes empty the call is hung up.
     */
    private var userList: MutableList<UserInfo>? = null
    private val sharedViewModel =
        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)
    private val sharedRKMeetingLifePre =
        GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre::class.java)
    /**
     * Fetched with the same class as sharedViewModel; initView writes defaults through this field,
     * while the layout and toggles use sharedViewModel.
     */
    private val shareMeetingDevice =
        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)

    override fun loadData() {
        // toMutableList makes a new list, so removals in the callbacks do not touch the shared
        // list. If the shared list has no value, this stays null and those removals do nothing.
        userList = sharedRKMeetingLifePre.userList.value?.toMutableList()
    }

    private val isCalling: ObservableBoolean = ObservableBoolean(false)

    override fun initView() {
        // Defaults are reset each time the view is set up: camera on, mic on, rear camera, and
        // audio mode 2, which switchMic toggles with 1.
        shareMeetingDevice.isCameraEnable.set(true)
        shareMeetingDevice.isMicEnable.set(true)
        shareMeetingDevice.isFrontCamera.set(false)
        shareMeetingDevice.audioMode.set(2)
        binding.viewModel = sharedViewModel
        binding.isCalling = isCalling
        binding.videoviewPreview.setUser(RKMeetingHelper.getInstance().self)
        binding.videoviewPreview.resume()
        // oneStream overrides the stored choice with 720P. The when below selects the matching
        // button, and any other stored value leaves all three unselected.
        if (RKMeetingConfig.oneStream) {
            RKMeetingStorage.getInstance().resolution = "720P"
        }
        when (RKMeetingStorage.getInstance().resolution) {
            "360P" -> {
                binding.button360.isSelected = true
                binding.button720.isSelected = false
                binding.button1080.isSelected = false
            }
            "720P" -> {
                binding.button360.isSelected = false
                binding.button720.isSelected = true
                binding.button1080.isSelected = false
            }
            "1080P" -> {
                binding.button360.isSelected = false
                binding.button720.isSelected = false
                binding.button1080.isSelected = true
            }
        }

        // Before closing, each registered callback is told that the call page for the current
        // meeting id is closing.
        binding.ivBack.setOnClickListener {
            RKMeetingCallManager.getInstance().meetingCallbacks?.forEach {
                it?.onCloseCallPage(sharedRKMeetingLifePre.meetingId.value)
            }
            this.finish()
        }
        // With no name set, a call to several users gets the generic multi-meeting name. Otherwise
        // the default name is formatted with the first user's realName.
        var meetingName = sharedRKMeetingLifePre.meetingName.value
        if (meetingName.isNullOrEmpty()) {
            if (sharedRKMeetingLifePre.userList.value!!.size > 1) {
                meetingName = resources.getString(R.string.multi_meeting_default_name)
            } else
                meetingName = resources.getString(
                    R.string.meeting_default_name,
                    sharedRKMeetingLifePre.userList.value!!.first().realName
                )
        }
        binding.tvMeetingTipsDetail.text = meetingName
        // Written back to the shared value because startMeeting passes meetingName.value to
        // call().
        sharedRKMeetingLifePre.meetingName.postValue(
            meetingName
        )
        binding.tvMeetingnameCalling.text = meetingName
        RKLogger.info("meeting name config: ${meetingName}")
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_meeting_config
    }

    /**
     * finishIt is set first, so the onStop that follows when the room covers this screen finishes
     * it. The callback is then removed, so later call events no longer reach this screen.
     */
    private fun startRoom() {
        finishIt = true
        RKMeetingConfig.startRoomActivity(this)
        RKMeetingCallManager.getInstance().removeMeetingCallback(meetingCallback)
    }

    /**
     * Registered in startMeeting and removed in startRoom, onMeetingError and onDestroy.
     */
    private val meetingCallback: AbsRKMeetingCallback = object : AbsRKMeetingCallback() {

        override fun onMeetingCreated(meetingId: String, serverId: String?) {
            hideLoadingDialog()
            // A group call goes straight to the room. A one-to-one call switches to the calling
            // state and waits for onCallAccept to open the room.
            if (sharedRKMeetingLifePre.userList.value!!.size > 1) {
                startRoom()
            } else {
                isCalling.set(true)
            }

        }

        // Shows the reason code, unregisters itself, hangs up the meeting and closes the screen.
        override fun onMeetingError(meetingId: String, reason: Int) {
            hideLoadingDialog()
            showLongToast(getString(R.string.call_error_tips) + ": " + reason)
            RKMeetingCallManager.getInstance().removeMeetingCallback(this)
            RKMeetingCallManager.getInstance().hangUp(meetingId, false)
            this@MeetingConfigActivity.finish()
        }

        override fun onCallAccept(meetingId: String, userInfo: UserInfo) {
            super.onCallAccept(meetingId, userInfo)
            RKLogger.info("onCallAccept")
            startRoom()
        }

        // Drops the busy user by license. Example: with invitees A and B, A busy leaves [B]; if B
        // then rejects, the list is [] and the call is hung up.
        override fun onCallBusy(meetingId: String, userInfo: UserInfo) {
            super.onCallBusy(meetingId, userInfo)
            RKLogger.info("onCallBusy")
            userList = userList?.filter {
                it.license != userInfo.license
            }?.toMutableList()
            userList?.let {
                if (it.isEmpty()) {
                    RKMeetingCallManager.getInstance().hangUp(meetingId, false)
                    this@MeetingConfigActivity.finish()
                }
            }
        }

        // Same rule as onCallBusy: the rejecting user is removed, and an empty list ends the call.
        override fun onCallRejected(meetingId: String, userInfo: UserInfo) {
            super.onCallRejected(meetingId, userInfo)
            RKLogger.info("onCallRejected")
            userList = userList?.filter {
                userInfo.license != it.license
            }?.toMutableList()
            userList?.let {
                if (it.isEmpty()) {
                    RKMeetingCallManager.getInstance().hangUp(meetingId, false)
                    this@MeetingConfigActivity.finish()
                }
            }
        }

        // Same rule again for a user whose invitation timed out.
        override fun onCallTimeout(meetingId: String, userInfo: UserInfo) {
            super.onCallTimeout(meetingId, userInfo)
            RKLogger.info("onCallTimeout")
            userList = userList?.filter {
                it.license != userInfo.license
            }?.toMutableList()
            userList?.let {
                if (it.isEmpty()) {
                    RKMeetingCallManager.getInstance().hangUp(meetingId, false)
                    this@MeetingConfigActivity.finish()
                }
            }
        }
    }

    /**
     * Finishes only after the screen has been marked as leaving, for example once the room
     * activity has come to the front.
     */
    override fun onStop() {
        super.onStop()
        if (finishIt) {
            finish()
        }
    }

    /**
     * The call is made on the IO dispatcher, and the callback is registered right after the
     * launch, while the coroutine may still be running. With exactly one user, userInfo keeps that
     * invitee so clickHangUp can cancel the invitation. With no users, a toast is shown and the
     * screen closes.
     */
    fun startMeeting(view: View) {
        showLoadingDialog()
        CoroutineScope(Dispatchers.IO).launch {
            if (sharedRKMeetingLifePre.userList.value!!.size > 1) {
                RKMeetingCallManager.getInstance()
                    .call(
                        sharedRKMeetingLifePre.userList.value!!.toMutableList(),
                        sharedRKMeetingLifePre.meetingName.value!!,
                        sharedRKMeetingLifePre.meetingId.value,
                        RKMeetingHelper.getInstance().recordParams,
                        RKMeetingHelper.getInstance().audioCfg,
                        RKMeetingHelper.getInstance().videoCfg
                    )
            } else {
                if (sharedRKMeetingLifePre.userList.value!!.size == 1) {
                    RKMeetingCallManager.getInstance()
                        .call(
                            sharedRKMeetingLifePre.userList.value!!.toMutableList(),
                            sharedRKMeetingLifePre.meetingName.value!!,
                            sharedRKMeetingLifePre.meetingId.value,
                            RKMeetingHelper.getInstance().recordParams,
                            RKMeetingHelper.getInstance().audioCfg,
                            RKMeetingHelper.getInstance().videoCfg
                        )
                    userInfo = sharedRKMeetingLifePre.userList.value!!.first()
                } else {
                    showToast(this@MeetingConfigActivity.getString(R.string.call_user_not_online))
                    finish()
                }
            }

        }

        RKMeetingCallManager.getInstance().addMeetingCallback(meetingCallback)
    }

    fun switchCamera(v: View) {
        // Only flips the shared front-camera flag.
        sharedViewModel.isFrontCamera.set(!sharedViewModel.isFrontCamera.get())

    }

    fun enableMic(v: View) {

        sharedViewModel.isMicEnable.set(!sharedViewModel.isMicEnable.get())
        binding.tvStatusMic.text = resources.getText(
            if (sharedViewModel.isMicEnable.get())
                R.string.opened
            else
                R.string.closed
        )
    }

    /**
     * Besides the status text, the local preview is hidden while the camera is off.
     */
    fun enableCamera(v: View) {
        sharedViewModel.isCameraEnable.set(!sharedViewModel.isCameraEnable.get())
        binding.tvStatusCamera.text = resources.getText(
            if (sharedViewModel.isCameraEnable.get())
                R.string.opened
            else
                R.string.closed
        )
        binding.videoviewPreview.visibility =
            if (sharedViewModel.isCameraEnable.get())
                View.VISIBLE
            else View.GONE
    }

    /**
     * Toggles between 2 and 1; any other current value becomes 2.
     */
    fun switchMic(v: View) {
        sharedViewModel.audioMode.set(
            if (sharedViewModel.audioMode.get() == 2)
                1 else 2
        )
    }

    override fun statusBarLightMode(): Boolean {
        return resources.getBoolean(R.bool.status_bar_light_mode)
    }

    /**
     * Closes the screen the first time only.
     */
    fun clickCancel(v: View) {
        if (!finishIt) {
            finishIt = true
            finish()
        }
    }

    /**
     * Only a one-to-one call stores userInfo. In that case, a background thread cancels the
     * invitation for that user's license in the current meeting and then hangs up. The screen
     * closes either way.
     */
    fun clickHangUp(v: View) {
        if (!finishIt) {
            finishIt = true
            userInfo?.let {
                ThreadPoolHelper.getInstance().threadExecute {
                    RKMeetingCallManager.getInstance()
                        .cancelCall(
                            RKMeetingHelper.getInstance().meetingLife.value!!.meetingId,
                            it.license
                        )
                    RKMeetingHelper.getInstance().meetingLife.value?.let {
                        RKMeetingCallManager.getInstance().hangUp(it.meetingId, false)
                    }
                }
            }
            finish()
        }

    }


    /**
     * Along with unregistering the callback, every user in the shared list is deselected and the
     * list is cleared, so the next selection starts empty. The local userList copy is not
     * affected.
     */
    override fun onDestroy() {
        super.onDestroy()
        RKMeetingCallManager.getInstance().removeMeetingCallback(meetingCallback)
        sharedRKMeetingLifePre.userList.value?.let {
            for (user in it) {
                RKLogger.info("----------> clear ${user.realName}")
                user.setSelected(false)
            }
            it.clear()
        }
    }

    /**
     * The three resolution buttons act as one single choice. The stored string is what initView
     * reads the next time this screen opens.
     */
    fun clickResolution360(view: View) {
        binding.button360.isSelected = true
        binding.button720.isSelected = false
        binding.button1080.isSelected = false
        RKMeetingStorage.getInstance().resolution = "360P"
    }

    fun clickResolution720(view: View) {
        binding.button360.isSelected = false
        binding.button720.isSelected = true
        binding.button1080.isSelected = false
        RKMeetingStorage.getInstance().resolution = "720P"
    }

    fun clickResolution1080(view: View) {
        binding.button360.isSelected = false
        binding.button720.isSelected = false
        binding.button1080.isSelected = true
        RKMeetingStorage.getInstance().resolution = "1080P"
    }

    /**
     * The close-page notice is sent only when not in the calling state; while calling, back simply
     * leaves the screen.
     */
    override fun onBackPressed() {
        if (!isCalling.get()) {
            RKMeetingCallManager.getInstance().meetingCallbacks?.forEach {
                it?.onCloseCallPage(sharedRKMeetingLifePre.meetingId.value)
            }
        }
        super.onBackPressed()
    }

}
