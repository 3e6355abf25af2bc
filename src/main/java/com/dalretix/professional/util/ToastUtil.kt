package com.dalretix.professional.util

import android.os.Handler
import android.os.Looper
import com.qualerix.common.mobile.utils.ToastUtil as CommonToast

object ToastUtil {
    fun show(msg: String?) {
        // Callers on a worker thread (MeetingManager's meeting id) get the toast on the main thread.
        if (!msg.isNullOrEmpty()) Handler(Looper.getMainLooper()).post { CommonToast.showToast(msg) }
    }

    fun show(resId: Int) = show(resId.stringRes)
}
