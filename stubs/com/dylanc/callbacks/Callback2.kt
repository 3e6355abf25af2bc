// SMALL REPLACEMENT for the com.dylanc.callbacks library (not the library's code): written from the
// app's calls only (ConversationActivity, RKOneStreamRoomActivity).
package com.dylanc.callbacks

/** A callback with two arguments, e.g. (resultCode, data) or (deniedPermissions, settingsLauncher). */
fun interface Callback2<in T1, in T2> {
    fun onCallback(t1: T1, t2: T2)
}
