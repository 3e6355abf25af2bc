// STAND-IN for the JPush push SDK (not served): no push server; a registration id kept per install,
// push on/off kept locally, notifications cleared through the system NotificationManager.
package cn.jpush.android.api

import android.app.NotificationManager
import android.content.Context
import java.util.UUID

object JPushInterface {
    private const val PREFS = "jpush_stand_in"
    private var debug = false

    @JvmStatic fun setDebugMode(debug: Boolean) { this.debug = debug }

    @JvmStatic fun init(context: Context) { getRegistrationID(context) }

    /**
     * Unlike the JPush SDK, whose id is assigned by its servers on registration, this stub makes a
     * random id locally and keeps it for the install.
     */
    @JvmStatic fun getRegistrationID(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString("registrationId", null)
            ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("registrationId", it).apply() }
    }

    @JvmStatic fun stopPush(context: Context) = setStopped(context, true)

    @JvmStatic fun resumePush(context: Context) = setStopped(context, false)

    @JvmStatic fun isPushStopped(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("stopped", false)

    private fun setStopped(context: Context, stopped: Boolean) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("stopped", stopped).apply()

    @JvmStatic fun clearNotificationById(context: Context?, notificationId: Int) {
        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancel(notificationId)
    }

    @JvmStatic fun clearAllNotifications(context: Context?) {
        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.cancelAll()
    }

    @JvmStatic fun reportNotificationOpened(context: Context, msgId: String, whichPushSDK: Byte) {
        if (debug) android.util.Log.d("JPush", "opened $msgId from $whichPushSDK")
    }
}
