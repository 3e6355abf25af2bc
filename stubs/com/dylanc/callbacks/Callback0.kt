// SMALL REPLACEMENT for the com.dylanc.callbacks library (not the library's code): written from the
// app's calls only (GetFileLauncher, ConversationActivity, RKOneStreamRoomActivity).
package com.dylanc.callbacks

/** A callback without arguments (permission granted, explain a permission request). */
fun interface Callback0 {
    fun onCallback()
}
