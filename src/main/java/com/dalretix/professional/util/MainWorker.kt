/*
 * Runs actions on the main thread through one shared Handler. A delayed Runnable can be cancelled
 * with remove only when that same Runnable instance is passed.
 */
package com.dalretix.professional.util

import android.os.Handler
import android.os.Looper

class MainWorker private constructor() {
    private val mHandler = Handler(Looper.getMainLooper())

    fun run(action: () -> Unit) {
        mHandler.post {
            action()
        }
    }

    fun delay(action: Runnable, time: Long) {
        mHandler.postDelayed(action, time)
    }
    fun remove(action: Runnable) {
        mHandler.removeCallbacks(action)
    }

    companion object {
        val INSTANCE = MainWorker()
    }
}
