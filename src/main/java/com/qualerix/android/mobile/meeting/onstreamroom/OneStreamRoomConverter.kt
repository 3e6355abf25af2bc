/*
 * Binding adapter for the meetingLife attribute that sets a no-video view's visibility from
 * ShareMeetingLifeVM. The view is shown when no one-stream user is set, when that user's device is
 * missing, or when its videoStatus is 2. Otherwise, the shared device's shareType decides.
 */
package com.qualerix.android.mobile.meeting.onstreamroom

import android.view.View
import androidx.databinding.BindingAdapter
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM

object OneStreamRoomConverter {
    @JvmStatic
    @BindingAdapter("meetingLife")
    fun noVideoVisible(noVideoView: View, meetingLife: ShareMeetingLifeVM) {
        // Both a null and an empty oneStreamUserId show the view; this check makes the later !!
        // assertions hold.
        if (meetingLife.meetingLife.value?.oneStreamUserId.isNullOrEmpty()) {
            noVideoView.visibility = View.VISIBLE
            return
        }
        val userDevice = meetingLife.meetingLife.value?.getInitiateUserDevice(
            meetingLife.meetingLife.value?.oneStreamUserId!!
        )
        //用户视频状态
        if (userDevice == null || userDevice.videoCfg.videoStatus == 2) {
            noVideoView.visibility = View.VISIBLE
            return
        }
        // Without a shared device, the view is hidden.
        if (meetingLife.shareDevice.value == null) {
            noVideoView.visibility = View.GONE
            return
        }
        // A shareType outside 0–3, or null, matches no branch and leaves the view's previous
        // visibility unchanged.
        val type = meetingLife.shareDevice.value?.shareType
        //屏幕共享状态
        when (type) {
            //屏幕共享中
            1 -> {
                noVideoView.visibility = View.GONE
            }
            //电脑投屏中
            2 -> {
                noVideoView.visibility = View.VISIBLE
            }
            //其他
            3 -> {
                if (RKMeetingHelper.getInstance().self.license ==
                    meetingLife.meetingLife.value?.oneStreamUserId!!
                ) {
                    noVideoView.visibility = View.VISIBLE
                } else {
                    noVideoView.visibility = View.VISIBLE
                }
            }
            //无屏幕共享
            0 -> {
                // Type 0 hides the view, just like a missing shared device.
                noVideoView.visibility = View.GONE
            }
        }
    }
}
