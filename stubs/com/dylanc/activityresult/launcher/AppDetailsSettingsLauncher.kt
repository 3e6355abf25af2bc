// SMALL REPLACEMENT for the com.dylanc.activityresult.launcher library (not the library's code):
// written from the app's calls only (handed to the permission-denied callbacks of GetFileLauncher
// and ConversationActivity).
package com.dylanc.activityresult.launcher

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens this app's page in the system settings (where a permission denied for good can be
 * granted): `launch(Unit) { ... }`, the callback runs when the user comes back.
 */
class AppDetailsSettingsLauncher(caller: ActivityResultCaller) :
    BaseActivityResultLauncher<Unit, Unit>(caller, AppDetailsSettingsContract())

private class AppDetailsSettingsContract : ActivityResultContract<Unit, Unit>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    override fun parseResult(resultCode: Int, intent: Intent?) = Unit
}
