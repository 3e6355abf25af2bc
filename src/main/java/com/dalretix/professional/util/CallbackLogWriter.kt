/*
 * Appends timestamped log lines to a per-user file under the app's external cache directory and
 * mirrors each line into the floating window list. createNewFile must run before write reaches the
 * file; until then write only updates the window.
 */
package com.dalretix.professional.util

import com.dalretix.professional.CustomApplication
import com.dalretix.professional.widget.DraggableFloatWindow
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter

/**
 * Callback log writer
 */
class CallbackLogWriter private constructor() {
    private lateinit var mCurrentFile: File
    private var bufferWriter: BufferedWriter? = null
    fun createNewFile(userName: String) {
        val f = File(PREFIX)
        if (!f.exists()) {
            f.mkdirs()
        }
        mCurrentFile = File(PREFIX + userName)
        // Flushes and closes any earlier writer, so switching users leaves no old file handle
        // open.
        bufferWriter?.run {
            flush()
            close()
        }
        // Opens in append mode, so a file that already exists for the same user name keeps its
        // earlier lines.
        bufferWriter = BufferedWriter(FileWriter(mCurrentFile, true))
    }

    fun write(log: String, external: String = "") {
        val logTime = "${getTimeStamp(System.currentTimeMillis())}:$log"
        bufferWriter?.apply {
            write("$logTime  $external")
            newLine()
            // Flushes after every line so each entry is on disk at once, not held in the buffer.
            flush()
        }
        DraggableFloatWindow.insertItem(logTime)
    }

    companion object {
        var PREFIX = CustomApplication.instance().externalCacheDir?.absolutePath +
                File.separator
        val INSTANCE = CallbackLogWriter()
    }
}
