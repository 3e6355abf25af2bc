// STAND-IN for the JPush push SDK (not served): a notification broadcast (actions below, extras
// "id", "title", "content", "extras") reaches the subclass's arrival and opened callbacks.
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {
    companion object {
        const val ACTION_ARRIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED"
        const val ACTION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (JPushInterface.isPushStopped(context)) return
        val message = NotificationMessage(
            intent.getIntExtra("id", 0), intent.getStringExtra("title"),
            intent.getStringExtra("content"), intent.getStringExtra("extras") ?: ""
        )
        when (intent.action) {
            ACTION_ARRIVED -> onNotifyMessageArrived(context, message)
            ACTION_OPENED -> onNotifyMessageOpened(context, message)
        }
    }

    open fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {}

    open fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {}
}
