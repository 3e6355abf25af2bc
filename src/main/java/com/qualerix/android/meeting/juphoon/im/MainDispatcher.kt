/*
 * Posts runnables to one lazily created Handler on the main looper, so they run there in posting
 * order.
 */
package com.qualerix.android.meeting.juphoon.im

import android.os.Handler
import android.os.Looper

/**
 * Main thread dispatcher
 */
object MainDispatcher {

    private val mainHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Handler(
            Looper.getMainLooper()
        )
    }

    fun dispatchMain(r: Runnable) {
        mainHandler.post(r)
    }

}
