/*
 * Saves a capture through the activity and keeps the returned path on it, then polls until that
 * file exists. Once the file exists, the capture dialog is shown. A null path, or a file still
 * missing after the retries, shows the save-failed toast instead.
 */
package com.qualerix.android.mobile.meeting.onstreamroom

import com.qualerix.android.mobile.meeting.R
import com.qualerix.logger.RKLogger
import java.io.File
import kotlinx.coroutines.delay

suspend fun waitForCaptureAndShowDialog(
    activity: RKOneStreamRoomActivity,
) {
    activity.path = activity.saveCapture(false)

    if (activity.path != null) {
        var waitingTimes = 0
        // Poll for the capture file, retrying up to 10 times 100 ms apart
        while (true) {
            val file = File(activity.path)
            if (!file.exists()) {
                // The counter reaches 10 only after ten 100 ms waits, so the 11th failed check,
                // about one second in, gives up.
                if (waitingTimes == 10) {
                    activity.showToast(activity.getString(R.string.save_capture_failed))
                    break
                }
                waitingTimes++
                RKLogger.warning("waiting for file capture done...")
                // delay suspends rather than blocking the thread.
                delay(100L)
            } else {
                activity.showCaptureDialog()
                break
            }
        }
    } else {
        activity.showToast(activity.getString(R.string.save_capture_failed))
    }
}
