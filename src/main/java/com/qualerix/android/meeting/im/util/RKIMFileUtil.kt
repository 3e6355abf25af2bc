package com.qualerix.android.meeting.im.util

import android.os.Environment
import com.qualerix.logger.RKLogger
import java.io.File

object RKIMFileUtil {
    /**
     * @param saveFileName 保存文件的文件名
     */
    fun saveImage(saveFileName: String): Boolean {
        // Targets the public Pictures/qualerix/ directory. mkdirs runs only when it is missing, and
        // its result is logged.
        val externalFilesDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/qualerix/")
        var success = true
        if (!externalFilesDir.exists()) {
            success = externalFilesDir.mkdirs()
            RKLogger.d("externalFileexternalFilesDirsDir.mkdirs result = $success")
        }
        RKLogger.d("externalFilesDir.absolutePath = " + externalFilesDir.absolutePath)
        return false
    }

}
