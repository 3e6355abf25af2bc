package com.dalretix.professional.util

import com.qualerix.common.mobile.utils.ToastUtil as CommonToast

object ToastUtil {
    fun show(msg: String?) {
        if (!msg.isNullOrEmpty()) CommonToast.showToast(msg)
    }

    fun show(resId: Int) = show(resId.stringRes)
}
