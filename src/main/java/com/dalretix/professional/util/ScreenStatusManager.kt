/*
 * Tracks whether the keyguard is locked and brings the app's first task to the front, either now
 * or after the next unlock. moveToFrontWhenUnlock only sets a flag. The ACTION_USER_PRESENT
 * receiver, live between register and unregister, clears that flag and moves the task. Without a
 * registered receiver the flag stays set.
 */
package com.dalretix.professional.util

import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.dalretix.professional.CustomApplication

/**
 * Screen lock state, and bringing the app's task to the front (at once, or once the user unlocks).
 */
object ScreenStatusManager {
    private var bringToFrontOnUnlock = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The flag is cleared before moving, so one unlock serves one request.
            if (intent.action == Intent.ACTION_USER_PRESENT && bringToFrontOnUnlock) {
                bringToFrontOnUnlock = false
                moveToFront(context)
            }
        }
    }

    fun register(activity: Activity) {
        // Each register needs a matching unregister on the same activity; the single receiver
        // object is shared.
        activity.registerReceiver(receiver, IntentFilter(Intent.ACTION_USER_PRESENT))
    }

    fun unregister(activity: Activity) {
        activity.unregisterReceiver(receiver)
    }

    fun screenLocked(): Boolean =
        (CustomApplication.instance().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked

    fun moveToFrontWhenUnlock() {
        bringToFrontOnUnlock = true
    }

    fun moveToFront(context: Context) {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // appTasks lists only this app's tasks; with none, nothing happens.
        manager.appTasks.firstOrNull()?.moveToFront()
    }
}
