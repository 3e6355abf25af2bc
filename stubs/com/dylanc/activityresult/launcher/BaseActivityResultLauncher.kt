// SMALL REPLACEMENT for the com.dylanc.activityresult.launcher library (not the library's code):
// written from the app's calls only (GetFileLauncher extends this class), on AndroidX's
// activity-result API.
package com.dylanc.activityresult.launcher

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

/**
 * An activity-result launcher that takes its callback at launch time instead of at registration.
 *
 * The contract is registered on [caller] here, in the constructor, so a launcher must be made
 * while its activity or fragment is being created (a field initializer), as AndroidX requires.
 * One launch is pending at a time: launching again before the result came replaces the callback.
 */
open class BaseActivityResultLauncher<I, O>(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I, O>
) {
    private var pending: ActivityResultCallback<in O>? = null

    private val launcher: ActivityResultLauncher<I> =
        caller.registerForActivityResult(contract) { result ->
            val callback = pending
            pending = null
            callback?.onActivityResult(result)
        }

    /** Starts the contract with [input]; [callback] gets its result once. */
    fun launch(input: I, callback: ActivityResultCallback<in O>) {
        pending = callback
        launcher.launch(input)
    }
}
