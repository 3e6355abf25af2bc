package com.qualerix.android.meeting.im.util

import android.Manifest
import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts
import com.dylanc.activityresult.launcher.AppDetailsSettingsLauncher
import com.dylanc.activityresult.launcher.BaseActivityResultLauncher
import com.dylanc.activityresult.launcher.GetMultipleContentsLauncher
import com.dylanc.activityresult.launcher.RequestPermissionLauncher
import com.dylanc.activityresult.launcher.launchForFlow
import com.dylanc.activityresult.launcher.launchForResult
import com.dylanc.callbacks.Callback0
import com.dylanc.callbacks.Callback1
import kotlinx.coroutines.flow.Flow

class GetFileLauncher(caller: ActivityResultCaller) : BaseActivityResultLauncher<String, Uri?>(caller, ActivityResultContracts.GetContent()) {

    private val requestPermissionLauncher = RequestPermissionLauncher(caller)
    private val getFile = GetMultipleContentsLauncher(caller)

    /**
     * Runs without any permission request and suspends until the single picker returns.
     */
    suspend fun launchForFileResult(): Uri? = launchForResult("*/*")

    fun launchForFileFlow(): Flow<Uri?> = launchForFlow("*/*")

    /**
     * input is the MIME type filter passed to the multiple-content picker.
     */
    @JvmOverloads
    fun launch(
        input: String,
        onActivityResult: ActivityResultCallback<@JvmSuppressWildcards List<@JvmSuppressWildcards Uri>?>,
        onPermissionDenied: Callback1<in AppDetailsSettingsLauncher>,
        onExplainRequestPermission: Callback0? = null
    ) {
        // The picker is launched only from the granted callback. Denial and the optional rationale
        // step are handed to the two given callbacks.
        requestPermissionLauncher.launch(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            { getFile.launch(input, onActivityResult) },
            onPermissionDenied,
            onExplainRequestPermission
        )
    }

    @JvmOverloads
    fun launchForFile(
        onActivityResult: ActivityResultCallback<@JvmSuppressWildcards List<@JvmSuppressWildcards Uri>?>,
        onPermissionDenied: Callback1<in AppDetailsSettingsLauncher>,
        onExplainRequestPermission: Callback0? = null
    ) {
        // Same as launch with every MIME type allowed.
        launch("*/*", onActivityResult, onPermissionDenied, onExplainRequestPermission)
    }
}
