/*
 * Presents an incoming meeting invitation and lets the user reject it, answer with audio only, or
 * answer with video. The invitation is read from the shared meeting-life view model, and the
 * caller's name and the meeting title are shown. While the screen is up, a ringtone, a vibration
 * and a coroutine timeout are running. A registered meeting callback closes the screen: on join or
 * meeting creation it first opens the room activity, and when the caller cancels it clears the
 * shared meeting life. The companion start method sets the call time that the timeout counts from.
 */
package com.qualerix.android.mobile.meeting

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingDeviceManager
import com.qualerix.android.meeting.inter.bean.AudioCfg
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.android.mobile.meeting.databinding.ActivityIncomingCallBinding
import com.qualerix.android.mobile.meeting.utils.SoundPoolUtil
import com.qualerix.android.mobile.meeting.utils.VibratorUtils
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.common.mobile.utils.DensityUtils
import com.qualerix.logger.RKLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class IncomingCallActivity : RKBaseDBActivity<ActivityIncomingCallBinding>() {

    /**
     * Set by whichever of decline, voiceAccept or videoAccept runs first, so later taps are
     * ignored and only one reply is sent for the invitation.
     */
    var callingDone = false
    private val sharedDeviceConfig: SharedDeviceConfigVM by lazy {
        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)
    }
    private val shareMeetingLifeVM: ShareMeetingLifeVM by lazy {
        GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)
    }

    /**
     * Registered in loadData and removed in onDestroy, so these events close this screen only
     * while it exists.
     */
    private val meetingCallback: AbsRKMeetingCallback = object : AbsRKMeetingCallback() {
        override fun onJoined(meetingId: String) {
            // Stamps the shared meeting life with the join time before the room activity starts;
            // nothing is stamped when the meeting life is null.
            shareMeetingLifeVM.meetingLife.value?.createTime = System.currentTimeMillis()
            RKMeetingConfig.startRoomActivity(this@IncomingCallActivity)
            hideLoadingDialog()
            finish()
        }

        override fun onCallCanceled(meetingId: String, userInfo: UserInfo) {
            runOnUiThread {
                showToast(userInfo.realName + "已挂断")
            }
            // Uses postValue, so clearing the shared invitation also works off the main thread,
            // before the screen closes.
            shareMeetingLifeVM.meetingLife.postValue(null)
            finish()
        }

        // Handled the same way as onJoined: stamp the time, open the room and close this screen.
        override fun onMeetingCreated(meetingId: String, serverId: String?) {
            super.onMeetingCreated(meetingId, serverId)
            RKLogger.error("onMeetingCreated with incoming call")
            shareMeetingLifeVM.meetingLife.value?.createTime = System.currentTimeMillis()
            RKMeetingConfig.startRoomActivity(this@IncomingCallActivity)
            hideLoadingDialog()
            finish()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_incoming_call
    }

    private var meetingLife: MeetingLife? = null
    private var voiceJob: Job? = null

    override fun loadData() {
        SoundPoolUtil.getInstance().init(this)
        VibratorUtils.vibrate(this, longArrayOf(100, 200, 300, 400), 2)
        // Time out the incoming call one minute after it was received (on the main looper: it closes the screen)
        voiceJob = CoroutineScope(Dispatchers.Main).launch {
            // For example, with a call at 10,000 ms and a current time of 15,000 ms, the wait is
            // 10,000 + 60,000 − 15,000 = 55,000 ms; if the minute has already passed, the value is
            // zero or negative and delay returns at once.
            delay(callEventTime + 60 * 1000 - System.currentTimeMillis())
            RKLogger.info("receive call timeout")
            // The timeout is reported to the call manager only when an invitation was loaded; the
            // screen closes either way.
            meetingLife?.let {
                RKMeetingCallManager.getInstance().timeoutCall(it.meetingId, it.inviteId)
            }
            finish()
        }
        RKMeetingCallManager.getInstance().addMeetingCallback(meetingCallback)
    }

    override fun initView() {
        // Snapshot used by the reply methods and the timeout; without an invitation there is
        // nothing to answer, so the screen finishes.
        meetingLife = shareMeetingLifeVM.meetingLife.value
        if (meetingLife != null) {
            val userInfo = RKMeetingDeviceManager.getInstance()?.getUserInfo(meetingLife?.inviteId)
            // Prefers the user's real name and falls back to the invite id when the user is
            // unknown or has no real name; for example, invite id "u1" with no real name shows
            // "u1" followed by the invitation text.
            val inviteName = if (userInfo != null) {
                userInfo.realName ?: meetingLife?.inviteId
            } else {
                meetingLife?.inviteId
            }
            binding.tvCallingName.text = inviteName?.let { String.format("%s%s", it, getString(R.string.invate)) }
            binding.tvCallingTips.text = meetingLife?.meetingTitle
        } else {
            finish()
        }
        // In one-stream mode only the audio answer is offered.
        if (RKMeetingConfig.oneStream) {
            setCallButton()
        }
        binding.cbuttonReject.setButtonClickCallback {
            decline()
        }
        binding.cbuttonVideoAccept.setButtonClickCallback {
            videoAccept()
        }
        binding.cbuttonAudioAccept.setButtonClickCallback {
            voiceAccept()
        }
    }

    /**
     * Hides video accept and re-anchors audio accept: its start constraint is dropped and its end
     * is tied to the parent's end (id 0 is ConstraintSet.PARENT_ID), inset by 50 dp converted to
     * pixels, then it is relabelled as a plain answer button.
     */
    private fun setCallButton() {
        binding.cbuttonVideoAccept.visibility = View.GONE
        val set = ConstraintSet()
        set.clone(binding.incomintRoot)
        set.clear(R.id.cbutton_audio_accept, ConstraintSet.START)
        set.connect(R.id.cbutton_audio_accept, ConstraintSet.END, 0, ConstraintSet.END, DensityUtils.dip2px(this, 50f))
        set.applyTo(binding.incomintRoot)
        binding.cbuttonAudioAccept.setCallButtonText(getString(R.string.answer))
        binding.cbuttonAudioAccept.setCallButtonRes(R.drawable.answer)
    }


    fun decline() {
        if (!callingDone) {
            callingDone = true
            // The non-cancelable dialog holds the user on this screen until the reject call
            // returns and finish runs.
            showNonCancelableDialog()
            meetingLife?.let {
                CoroutineScope(Dispatchers.IO).launch {
                    RKMeetingCallManager.getInstance().rejectCall(it.meetingId, it.inviteId)
                    finish()
                }
            }
        }
    }


    fun voiceAccept() {
        if (!callingDone) {
            callingDone = true
            showNonCancelableDialog()
            meetingLife?.let {
                // Written to the shared device config before accepting, so the room opened from
                // onJoined or onMeetingCreated starts with the mic on and the camera off.
                sharedDeviceConfig.audioMode.set(2)
                sharedDeviceConfig.isMicEnable.set(true)
                sharedDeviceConfig.isCameraEnable.set(false)
                CoroutineScope(Dispatchers.IO).launch {
                    val audioCfg = AudioCfg().apply {
                    }
                    val videoCfg = VideoCfg().apply {
                        // Only the video status is changed from the defaults, unlike videoAccept,
                        // which passes both configs unchanged.
                        videoStatus = 2
                    }
                    // The screen stays open after accepting; the callback closes it when the join
                    // or creation event arrives.
                    RKMeetingCallManager.getInstance().acceptCall(it.meetingId, it.inviteId, null, audioCfg, videoCfg)
                }
            }
        }
    }


    fun videoAccept() {
        if (!callingDone) {
            callingDone = true
            showNonCancelableDialog()
            meetingLife?.let {
                sharedDeviceConfig.audioMode.set(2)
                sharedDeviceConfig.isMicEnable.set(true)
                // Same flow as voiceAccept, except that the camera is enabled.
                sharedDeviceConfig.isCameraEnable.set(true)
                CoroutineScope(Dispatchers.IO).launch {
                    RKMeetingCallManager.getInstance().acceptCall(it.meetingId, it.inviteId, null, AudioCfg(), VideoCfg())
                }
            }
        }
    }

    /**
     * Back does nothing, so the user must reject, accept or wait for the timeout.
     */
    override fun onBackPressed() {
        //disable back
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes what loadData started, so neither the callback nor the timeout job can finish
        // this screen or report a timeout after it is gone.
        RKMeetingCallManager.getInstance().removeMeetingCallback(meetingCallback)
        hideLoadingDialog()
        SoundPoolUtil.getInstance().stop()
        VibratorUtils.virateCancle(this)
        voiceJob?.cancel()
    }

    override fun statusBarLightMode(): Boolean {
        return resources.getBoolean(R.bool.status_bar_light_mode)
    }

    companion object {
        /**
         * Read by the timeout in loadData and set by start before the activity launches.
         */
        var callEventTime: Long = 0
        var meetingInfo: MeetingLife? = null

        fun start(context: Context, meetingLife: MeetingLife, callTime: Long) {
            callEventTime = callTime
            // The activity is started from the application context, which is not an activity and
            // has no task of its own, so it needs the new-task flag.
            val intent = Intent(context.applicationContext, IncomingCallActivity::class.java)
            // 必须添加这个 flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
