package com.qualerix.android.mobile.meeting

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback

/**
 * Waits for meeting calls for as long as the process lives. RKMeeting.init and RKCooperation.init
 * start it once per process (startForegroundService from API 26 on), so it goes to the foreground
 * at once with a quiet notification.
 *
 * A "Call" that reaches RKMeetingChannelManager (over the meeting channel or as a push through
 * RKMeeting.receiveMessage) ends in onReceiveCall: the channel manager has already put the call's
 * MeetingLife into ShareMeetingLifeVM, and this service opens IncomingCallActivity, which reads it
 * there, rings and times out itself.
 *
 * The manifest declares the service (not exported, with a foregroundServiceType on API 34).
 */
class RKReceiveCallService : Service() {

    companion object {
        private const val CHANNEL_ID = "rk_receive_call_service"
        private const val NOTIFICATION_ID = 0x524b01
    }

    private val meetingCallback = object : AbsRKMeetingCallback() {
        override fun onReceiveCall(meetingId: String?, life: MeetingLife) {
            IncomingCallActivity.start(this@RKReceiveCallService, life, System.currentTimeMillis())
        }
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.receive_call_service_channel), NotificationManager.IMPORTANCE_MIN)
            )
        }
        startForeground(
            NOTIFICATION_ID,
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_call_incoming)
                .setContentTitle(applicationInfo.loadLabel(packageManager))
                .setContentText(getString(R.string.receive_call_service_text))
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .build()
        )
        RKMeetingCallManager.getInstance().addMeetingCallback(meetingCallback)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        RKMeetingCallManager.getInstance().removeMeetingCallback(meetingCallback)
        super.onDestroy()
    }
}
