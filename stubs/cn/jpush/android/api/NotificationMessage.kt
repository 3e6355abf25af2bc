// STAND-IN for the JPush push SDK (not served): the notification a receiver is given.
package cn.jpush.android.api

class NotificationMessage(
    @JvmField var notificationId: Int = 0,
    @JvmField var notificationTitle: String? = null,
    @JvmField var notificationContent: String? = null,
    @JvmField var notificationExtras: String = ""
)
