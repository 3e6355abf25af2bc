/*
 * Shows messages through one shared Toast built on the application context from AppGlobals. A
 * toast created less than MAX_TIME ms ago is reused with new text; otherwise the old one is
 * cancelled and replaced.
 */
package com.qualerix.common.mobile.utils

import android.widget.Toast
import com.qualerix.android.metting.libbase.AppGlobals

object ToastUtil {

    const val MAX_TIME = 3000
    var toast: Toast? = null
    var lastCreateTime: Long = 0
    var lastMsg: String ?= null

    fun showToast(msg: String) {
        if (lastMsg == msg) {
            return
        }
        // The window counts from creation, not reuse: for a toast created at t=0, a call at 2900
        // ms reuses it and one at 3100 ms builds a new one.
        if (System.currentTimeMillis() - lastCreateTime < MAX_TIME) {
            if (toast != null) {
                toast!!.setText(msg)
                toast!!.show()
                return
            }
        }
        toast?.cancel()
        toast = Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_SHORT)?.also {
            lastCreateTime = System.currentTimeMillis()
            it.show()
        }
    }

    fun showLongToast(msg: String) {
        if (lastMsg == msg) {
            return
        }
        // A reused toast keeps the duration it was created with.
        if (System.currentTimeMillis() - lastCreateTime < MAX_TIME) {
            if (toast != null) {
                toast!!.setText(msg)
                toast!!.show()
                return
            }
        }
        toast?.cancel()
        toast = Toast.makeText(AppGlobals.getApplication(), msg, Toast.LENGTH_LONG)?.also {
            lastCreateTime = System.currentTimeMillis()
            it.show()
        }
    }

}
