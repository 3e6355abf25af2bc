// SMALL REPLACEMENT for the com.dylanc.activityresult.launcher library (not the library's code):
// written from the app's calls only (ConversationActivity.onTakePhotoEvent).
package com.dylanc.activityresult.launcher

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.dylanc.callbacks.Callback0
import com.dylanc.callbacks.Callback2

/** Requests several runtime permissions at once. */
class RequestMultiplePermissionsLauncher(private val caller: ActivityResultCaller) :
    BaseActivityResultLauncher<Array<String>, Map<String, Boolean>>(caller, ActivityResultContracts.RequestMultiplePermissions()) {

    private val appDetailsSettingsLauncher = AppDetailsSettingsLauncher(caller)

    /**
     * Requests [permissions]. All granted: [onAllGranted]. Otherwise, when the system would still
     * ask again for every denied one: [onExplainRequestPermission], or [onPermissionDenied] when
     * that is null; when some were denied for good: [onPermissionDenied] with the denied
     * permissions and a launcher for the app's settings page.
     */
    fun launch(
        permissions: Array<String>,
        onAllGranted: Callback0,
        onPermissionDenied: Callback2<List<String>, AppDetailsSettingsLauncher>,
        onExplainRequestPermission: Callback0? = null
    ) {
        launch(permissions) { result ->
            val denied = permissions.filter { result[it] != true }
            when {
                denied.isEmpty() -> onAllGranted.onCallback()
                onExplainRequestPermission != null && denied.all { caller.shouldShowRationale(it) } ->
                    onExplainRequestPermission.onCallback()
                else -> onPermissionDenied.onCallback(denied, appDetailsSettingsLauncher)
            }
        }
    }
}
