/*
 * Handles JPush callbacks for notifications that are opened or that arrive. When a notification is
 * opened, its extras go to JPushUtil.receiveMsg, which chooses where they are handled. When one
 * arrives while the app is in the foreground, it is cleared at once. When one arrives in the
 * background with the screen locked, the screen is woken, the incoming-call ringtone starts
 * through JPushUtil.play, and then ScreenStatusManager.moveToFrontWhenUnlock is called.
 */
package com.dalretix.professional.jpush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage

import com.dalretix.professional.R
import com.dalretix.professional.activity.SplashActivity
import com.dalretix.professional.util.AppLifecycleObserver
import com.dalretix.professional.util.ScreenStatusManager

/**
 * @description <极光推送>
 */
class JPushMessageReceiver : cn.jpush.android.service.JPushMessageReceiver() {

    /**
     * 点击了通知
     * [onNotifyMessageOpened] 仅仅是通知被打开了
     * [NotificationMessage] 消息
     */
    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        // The !! assertions make a null context or a null message throw NullPointerException
        // rather than being skipped.
        JPushUtil.instance().receiveMsg(context!!, message!!.notificationExtras)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        super.onNotifyMessageArrived(context, message)

        if (AppLifecycleObserver.isForeground) {
            // In the foreground the shown notification is removed, first by its id and then along
            // with all others. The return then skips the screen wake-up and the ringtone.
            JPushInterface.clearNotificationById(context, message.notificationId)
            JPushInterface.clearAllNotifications(context)
            return
        }

        // 锁屏时唤醒屏幕并播放来电铃声
        if (ScreenStatusManager.screenLocked()) {
            val pm = context!!.getSystemService(Context.POWER_SERVICE) as PowerManager
            // ACQUIRE_CAUSES_WAKEUP turns the screen on as the lock is acquired, and
            // SCREEN_DIM_WAKE_LOCK keeps it on at dim brightness.
            val mWakelock = pm
                .newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "bright"
                )
            mWakelock.acquire(1000 * 60)
            mWakelock?.release()
            // play sets the player to loop, so the ringtone keeps repeating until the player is
            // released.
            JPushUtil.instance().play(context, R.raw.incoming_call)
            ScreenStatusManager.moveToFrontWhenUnlock()
        }
    }

    private fun showNotification(context: Context) {
        // 设置启动界面来源
        val mIntent = Intent(context, SplashActivity::class.java)
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val contentIntent = PendingIntent.getActivity(context, 0, mIntent, 0)
        val id = createNotificationChannel(
            context,
            "my_channel_ID", "my_channel_NAME",
            NotificationManager.IMPORTANCE_HIGH
        )
        val notificationBuilder = NotificationCompat.Builder(context, id)
            .setContentTitle("通知")                                // 设置通知的标题
            .setContentText("收到一条消息")     // 设置通知的内容
            .setContentIntent(contentIntent)                                        // 设置跳转界面
            .setSmallIcon(R.mipmap.ic_launcher)                                            // 通知的小图标
            .setPriority(NotificationCompat.PRIORITY_HIGH)                                  // 设置优先级为high
            .setAutoCancel(true)                                                      // 点击后通知消失

        val notificationManager = NotificationManagerCompat.from(context)

        notificationManager.notify(100, notificationBuilder.build())
    }

    /**
     * Android 8.0 及以上创建通知渠道，低版本返回空渠道ID
     */
    private fun createNotificationChannel(
        context: Context,
        channelID: String,
        channelName: String,
        level: Int
    ): String {
        var channelId = channelID
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(channelID, channelName, level)
            notificationManager.createNotificationChannel(channel)
        } else {
            channelId = ""
        }
        return channelId
    }
}
