// SMALL REPLACEMENT for the com.dylanc.activityresult.launcher library (not the library's code):
// helpers of this replacement, reading what the launchers need from their ActivityResultCaller.
@file:JvmName("Callers")

package com.dylanc.activityresult.launcher

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultCaller

/** The context of an activity or (attached) fragment caller. */
internal fun ActivityResultCaller.launcherContext(): Context = when (this) {
    is Fragment -> requireContext()
    is Context -> this
    else -> throw IllegalStateException("$this is neither a Context nor a Fragment")
}

/** True when the system would still show the request dialog for [permission] (not "denied forever"). */
internal fun ActivityResultCaller.shouldShowRationale(permission: String): Boolean = when (this) {
    is Fragment -> shouldShowRequestPermissionRationale(permission)
    is Activity -> ActivityCompat.shouldShowRequestPermissionRationale(this, permission)
    else -> false
}
