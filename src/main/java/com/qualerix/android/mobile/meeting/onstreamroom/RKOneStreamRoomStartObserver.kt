package com.qualerix.android.mobile.meeting.onstreamroom

import android.content.Context
import com.qualerix.android.metting.libbase.AppGlobals

/**
 * Starts RKOneStreamRoomActivity with the stored context when a callback reports the app in the
 * foreground, first removing itself from AppGlobals; background callbacks do nothing.
 */
class RKOneStreamRoomStartObserver constructor(val activity: Context) :
    AppGlobals.OnAppStatesChangeListener {
    override fun onAppStatesChange(isBackground: Boolean) {
        if (!isBackground) {
            AppGlobals.removeAppObserver(this)
            RKOneStreamRoomActivity.start(activity)
        }
    }

}
