package com.qualerix.android.mobile.meeting

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingDeviceManager
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.metting.libbase.AppGlobals
import com.qualerix.logger.RKLogger

/**
 * Waits for meeting calls for as long as the process lives. RKMeeting.init and RKCooperation.init
 * start it once per process (startForegroundService from API 26 on), so it goes to the foreground
 * at once with a quiet notification.
 *
 * A "Call" that reaches RKMeetingChannelManager (over the meeting channel or as a push through
 * RKMeeting.receiveMessage) ends in onReceiveCall: the channel manager has already put the call's
 * MeetingLife into ShareMeetingLifeVM, and this service opens IncomingCallActivity, which reads it
 * there and rings. Android 10 and later may refuse to start an activity while the app is in the
 * background and cannot draw over other apps; then the call is also posted as a high-priority
 * notification whose full-screen intent opens the same screen.
 *
 * The manifest declares the service (not exported, with a foregroundServiceType on API 34).
 */
class RKReceiveCallService : Service() {

    companion object {
        private const val TAG = "RKReceiveCallService"
        private const val SERVICE_CHANNEL_ID = "rk_receive_call_service"
        private const val CALL_CHANNEL_ID = "rk_incoming_call"
        private const val SERVICE_NOTIFICATION_ID = 0x524b01
        private const val CALL_NOTIFICATION_ID = 0x524b02

        /**
         * IncomingCallActivity gives up on a call one minute after it arrived; so does the ring
         * notification.
         */
        private const val CALL_TIMEOUT_MS = 60 * 1000L
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The meeting that rings now, so the same call arriving twice (channel and push) opens one
     * screen. Cleared when the call screen closes or the call times out.
     */
    private var ringingMeetingId: String? = null
    private var incomingCallScreens = 0

    private val callTimeout = Runnable {
        RKLogger.info("$TAG call $ringingMeetingId timed out")
        endRinging()
    }

    private val meetingCallback = object : AbsRKMeetingCallback() {
        override fun onReceiveCall(meetingId: String?, life: MeetingLife?) {
            if (life == null) {
                RKLogger.error("$TAG onReceiveCall $meetingId without meeting life")
                return
            }
            val callTime = System.currentTimeMillis()
            mainHandler.post { showIncomingCall(life, callTime) }
        }

        override fun onCallCanceled(meetingId: String?, user: UserInfo?) {
            mainHandler.post {
                if (meetingId != null && meetingId == ringingMeetingId && incomingCallScreens == 0) {
                    // The screen never opened (the notification was the only sign): take it back.
                    endRinging()
                }
            }
        }
    }

    /**
     * Counts the live IncomingCallActivity screens; the ring notification goes once one shows.
     */
    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is IncomingCallActivity) {
                incomingCallScreens++
                cancelCallNotification()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity is IncomingCallActivity) {
                incomingCallScreens = (incomingCallScreens - 1).coerceAtLeast(0)
                if (incomingCallScreens == 0) {
                    endRinging()
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    override fun onCreate() {
        super.onCreate()
        RKLogger.info("$TAG onCreate")
        createChannels()
        goForeground()
        application.registerActivityLifecycleCallbacks(activityCallbacks)
        RKMeetingCallManager.getInstance().addMeetingCallback(meetingCallback)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every startForegroundService needs its startForeground; repeating it is harmless.
        goForeground()
        // Without the login of this process a restarted service would wait for nothing.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        RKLogger.info("$TAG onDestroy")
        RKMeetingCallManager.getInstance().removeMeetingCallback(meetingCallback)
        application.unregisterActivityLifecycleCallbacks(activityCallbacks)
        mainHandler.removeCallbacksAndMessages(null)
        cancelCallNotification()
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    private fun showIncomingCall(life: MeetingLife, callTime: Long) {
        val meetingId = life.meetingId
        if (meetingId != null && meetingId == ringingMeetingId) {
            RKLogger.info("$TAG call $meetingId is already ringing")
            return
        }
        RKLogger.info("$TAG incoming call $meetingId from ${life.inviteId}")
        ringingMeetingId = meetingId
        mainHandler.removeCallbacks(callTimeout)
        mainHandler.postDelayed(callTimeout, CALL_TIMEOUT_MS)
        // The screen reads the call from ShareMeetingLifeVM and times out callTime + 60 s.
        IncomingCallActivity.start(this, life, callTime)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppGlobals.isAppBackground()
            && !Settings.canDrawOverlays(this)
        ) {
            notifyIncomingCall(life)
        }
    }

    private fun endRinging() {
        mainHandler.removeCallbacks(callTimeout)
        ringingMeetingId = null
        cancelCallNotification()
    }

    private fun goForeground() {
        try {
            startForeground(SERVICE_NOTIFICATION_ID, buildServiceNotification())
        } catch (e: RuntimeException) {
            // E.g. no foregroundServiceType in the manifest on API 34, or a start the system does
            // not allow. Calls still arrive while the process lives.
            RKLogger.error("$TAG startForeground failed: $e")
        }
    }

    private fun createChannels() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel again keeps the importance the user may have changed.
        manager.createNotificationChannel(
            NotificationChannel(
                SERVICE_CHANNEL_ID,
                getString(R.string.receive_call_service_channel),
                NotificationManager.IMPORTANCE_MIN
            ).apply {
                setShowBadge(false)
            }
        )
        manager.createNotificationChannel(
            NotificationChannel(
                CALL_CHANNEL_ID,
                getString(R.string.incoming_call_channel),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                // The call screen rings and vibrates itself.
                setSound(null, null)
                enableVibration(false)
            }
        )
    }

    private fun buildServiceNotification(): Notification {
        val builder = NotificationCompat.Builder(this, SERVICE_CHANNEL_ID)
            .setSmallIcon(smallIcon())
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setContentText(getString(R.string.receive_call_service_text))
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(true)
            .setShowWhen(false)
        // A tap opens the app the way its launcher icon does.
        packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
            builder.setContentIntent(
                PendingIntent.getActivity(this, 0, launch, pendingIntentFlags())
            )
        }
        return builder.build()
    }

    private fun notifyIncomingCall(life: MeetingLife) {
        val inviter = RKMeetingDeviceManager.getInstance()?.getUserInfo(life.inviteId)?.realName
            ?: life.inviteId
        val intent = Intent(this, IncomingCallActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(this, 1, intent, pendingIntentFlags())
        val notification = NotificationCompat.Builder(this, CALL_CHANNEL_ID)
            .setSmallIcon(smallIcon())
            .setContentTitle(if (inviter != null) inviter + getString(R.string.invate) else getString(R.string.invate))
            .setContentText(life.meetingTitle)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)
            .setAutoCancel(true)
            .setTimeoutAfter(CALL_TIMEOUT_MS)
            .build()
        try {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(CALL_NOTIFICATION_ID, notification)
        } catch (e: RuntimeException) {
            RKLogger.error("$TAG incoming call notification failed: $e")
        }
    }

    private fun cancelCallNotification() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .cancel(CALL_NOTIFICATION_ID)
    }

    private fun smallIcon(): Int =
        if (applicationInfo.icon != 0) applicationInfo.icon else android.R.drawable.sym_call_incoming

    private fun pendingIntentFlags(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
}
