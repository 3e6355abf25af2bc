// SMALL REPLACEMENT for the com.dylanc.activityresult.launcher library (not the library's code):
// written from the app's calls only (GetFileLauncher, ConversationActivity.onPickPictureEvent).
package com.dylanc.activityresult.launcher

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.dylanc.callbacks.Callback0
import com.dylanc.callbacks.Callback1

/** Requests one runtime permission. */
class RequestPermissionLauncher(private val caller: ActivityResultCaller) :
    BaseActivityResultLauncher<String, Boolean>(caller, ActivityResultContracts.RequestPermission()) {

    private val appDetailsSettingsLauncher = AppDetailsSettingsLauncher(caller)

    /**
     * Requests [permission] (or answers at once when it is already granted). Granted: [onGranted].
     * Denied while the system would still ask again: [onExplainRequestPermission] (the app may tell
     * why it needs the permission), or [onPermissionDenied] when that is null. Denied for good:
     * [onPermissionDenied], with a launcher for the app's settings page.
     */
    fun launch(
        permission: String,
        onGranted: Callback0,
        onPermissionDenied: Callback1<AppDetailsSettingsLauncher>,
        onExplainRequestPermission: Callback0? = null
    ) {
        launch(permission) { granted ->
            when {
                granted -> onGranted.onCallback()
                onExplainRequestPermission != null && caller.shouldShowRationale(permission) ->
                    onExplainRequestPermission.onCallback()
                else -> onPermissionDenied.onCallback(appDetailsSettingsLauncher)
            }
        }
    }
}
