// SMALL REPLACEMENT for the com.dylanc.callbacks library (not the library's code): written from the
// app's calls only (GetFileLauncher, ConversationActivity).
package com.dylanc.callbacks

/**
 * A callback with one argument. Contravariant, so a `Callback1<in T>` (as GetFileLauncher declares
 * its parameters) passes where a `Callback1<T>` is asked for.
 */
fun interface Callback1<in T> {
    fun onCallback(t: T)
}
