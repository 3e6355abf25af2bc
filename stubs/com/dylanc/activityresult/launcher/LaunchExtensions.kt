// SMALL REPLACEMENT for the com.dylanc.activityresult.launcher library (not the library's code):
// written from the app's calls only (GetFileLauncher.launchForFileResult / launchForFileFlow).
@file:JvmName("LaunchExtensions")

package com.dylanc.activityresult.launcher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Launches and suspends until the result comes back. Call it on the main thread (the launcher
 * starts an activity). If the coroutine is cancelled first, the result is dropped.
 */
suspend fun <I, O> BaseActivityResultLauncher<I, O>.launchForResult(input: I): O =
    suspendCancellableCoroutine { continuation ->
        launch(input) { result ->
            if (continuation.isActive) continuation.resume(result)
        }
    }

/** A cold flow that launches when collected and emits the one result. */
fun <I, O> BaseActivityResultLauncher<I, O>.launchForFlow(input: I): Flow<O> =
    flow { emit(launchForResult(input)) }
