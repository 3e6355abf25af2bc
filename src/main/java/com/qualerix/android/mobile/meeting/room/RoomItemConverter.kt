/*
 * Data-binding adapters that set per-participant view state in the meeting room. They decide
 * whether a participant's video view shows, what name label a tile shows, and the meeting title
 * line with the member count. Each adapter is static, so layouts reach it through the attribute
 * names it declares.
 */
package com.qualerix.android.mobile.meeting.room

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.view.RKVideoView
import com.qualerix.android.mobile.meeting.R
import kotlin.jvm.JvmStatic

object RoomItemConverter {
    @BindingAdapter("shareType", "videoStatus", "userDevice")
    @JvmStatic
    fun showOrHideVideoView(
        videoView: View, shareInfo: ShareInfo?, videoStatus: Int,
        userDevice: UserDevice
    ) {

        // A tile hides its camera video only when that same participant, matched by license, is
        // sharing with a nonzero shareType; a null shareInfo or shareType 0 falls through to
        // normal video.
        if (null != shareInfo && shareInfo.license == userDevice.userInfo.license && shareInfo.shareType != 0) {
            //如果是共享视频
            videoView.visibility = View.GONE
        } else {
            //如果是正常的视频
            if (videoStatus == 1) {
                (videoView as RKVideoView).resume()
                videoView.visibility = View.VISIBLE
            } else {
                videoView.visibility = View.GONE
            }
        }
    }

    @BindingAdapter("userDevice")
    @JvmStatic
    fun convertShowName(view: TextView, userDevice: UserDevice) {
        // The local user's own tile, matched by license, shows a fixed string resource instead of
        // their display name.
        if (RKMeetingHelper.getInstance().getSelf().license == userDevice.userInfo.license) {
            view.text = view.context.resources.getText(R.string.room_video_show_name)
        } else {
            view.text = userDevice.showName
        }
    }

    @BindingAdapter("meetingLife", "memberSize")
    @JvmStatic
    fun convertMeetingName(tv: TextView, meetingLife: MeetingLife, memberSize: Int) {

        // The format arguments are the meeting title first, then the member count.
        tv.text = tv.context.getString(
            R.string.conference_status_title,
            meetingLife.meetingTitle,
            memberSize
        )
    }



}
