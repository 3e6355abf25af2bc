/*
 * Tracks whether the app is in the foreground by setting a flag on ON_START and clearing it on
 * ON_STOP; the shared companion instance exposes that flag, which reads true before any event
 * arrives.
 */
package com.dalretix.professional.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class AppLifecycleObserver : LifecycleObserver {
    private var isForeground = true
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        isForeground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        isForeground = false
    }

    companion object {
        val instance: AppLifecycleObserver = AppLifecycleObserver()
        val isForeground: Boolean get() = instance.isForeground
    }
}
