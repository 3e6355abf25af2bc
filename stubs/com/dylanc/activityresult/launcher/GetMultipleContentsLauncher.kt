// SMALL REPLACEMENT for the com.dylanc.activityresult.launcher library (not the library's code):
// written from the app's calls only (GetFileLauncher).
package com.dylanc.activityresult.launcher

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Lets the user pick several contents of a MIME type: `launch("image/jpeg") { uris -> }`; an empty
 * list when nothing was picked.
 */
class GetMultipleContentsLauncher(caller: ActivityResultCaller) :
    BaseActivityResultLauncher<String, List<android.net.Uri>>(caller, ActivityResultContracts.GetMultipleContents())
