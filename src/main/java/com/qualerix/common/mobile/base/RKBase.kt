/*
 * Contract for base screens: layout id, view setup and data loading are required, toasts go
 * through ToastUtil, and data binding is off by default.
 */
package com.qualerix.common.mobile.base

import com.qualerix.common.mobile.utils.ToastUtil

interface RKBase {

    fun getLayoutResourceId(): Int

    fun initView()

    fun showToast(msg: String) {
        ToastUtil.showToast(msg)
    }

    fun showLongToast(msg: String) {
        ToastUtil.showLongToast(msg)
    }

    fun useDataBinding(): Boolean {
        return false
    }

    fun loadData()

}
