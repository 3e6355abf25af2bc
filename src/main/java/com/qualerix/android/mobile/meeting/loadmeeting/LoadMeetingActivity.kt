/*
 * Pre-join screen that shows the meeting name and lets the user toggle mic settings before
 * joining. initView reads the meeting id and name from the launching intent, falling back to the
 * shared name. joinMeeting starts the join behind a non-cancelable dialog and registers a
 * callback. That callback opens the room screen on the first meeting info, unregisters itself and
 * finishes this activity. Mic changes are written into the view model obtained from
 * GlobalViewModelProvider, not one owned by this activity.
 */
package com.qualerix.android.mobile.meeting.loadmeeting

import android.view.View
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.android.mobile.meeting.R
import com.qualerix.android.mobile.meeting.RKMeetingConfig
import com.qualerix.android.mobile.meeting.base.RKBaseMeetingActivity
import com.qualerix.android.mobile.meeting.databinding.ActivityLoadingBinding
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.logger.RKLogger

class LoadMeetingActivity : RKBaseMeetingActivity<ActivityLoadingBinding>() {
    private val sharedViewModel = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)
    private val sharedRKMeetingLifePre = GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre::class.java)
    private var meetingId: String? = null
    private var meetingNum: String? = null

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_loading
    }

    override fun initView() {
        binding.viewModel = sharedViewModel
        meetingId = intent.getStringExtra("meetingId")
        // meetingNum is filled from the "meetingName" extra, not from a number extra.
        meetingNum = intent.getStringExtra("meetingName")
        val meetingName = meetingNum ?: sharedRKMeetingLifePre.meetingName.value
        binding.tvMeetingTipsDetail.text = meetingName
        // Posts the name shown (the intent's, else the shared one) so observers are notified. A null
        // name is posted as null.
        sharedRKMeetingLifePre.meetingName.postValue(meetingName)
        RKLogger.info("meeting name config: $meetingName")
        RKLogger.d("meetingId $meetingId")
    }

    override fun loadData() {

    }

    fun joinMeeting(view: View) {
        // With no meetingId nothing happens: no dialog is shown and no join starts.
        meetingId?.let {
            showNonCancelableDialog()
            RKMeetingCallManager.getInstance().joinExitMeeting(it)
            RKMeetingCallManager.getInstance().addMeetingCallback(object:
                    AbsRKMeetingCallback() {
                override fun onReceiveMeetingInfo(meetingId: String) {
                    hideLoadingDialog()
                    RKMeetingConfig.startRoomActivity(this@LoadMeetingActivity)
                    // Unregistering here stops any later meeting info from launching the room
                    // again from this finished activity.
                    RKMeetingCallManager.getInstance().removeMeetingCallback(this)
                    finish()
                }
            })
        }
    }

    fun switchMic(view: View){
        // Mode 2 switches to 1, and any other value, including 1, switches to 2.
        if (sharedViewModel.audioMode.get() == 2){
            sharedViewModel.audioMode.set(1)
        } else{
            sharedViewModel.audioMode.set(2)
        }
    }

    fun enableMic(view: View){
        sharedViewModel.isMicEnable.set(sharedViewModel.isMicEnable.get().not())
    }

    fun cancel(view: View) {
        finish()
    }
}
