/*
 * Builds one T lazily from the argument of the first instance call, using double-checked locking
 * under the object's monitor.
 */
package com.qualerix.android.meeting.slam.sceneform

open class Singleton<out T, in A> constructor(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun instance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                // Later arguments are ignored, and the creator is dropped once used so it is not
                // kept alive.
                creator = null
            }
        }
}
