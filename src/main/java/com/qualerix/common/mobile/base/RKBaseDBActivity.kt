/*
 * Data-binding activity base that makes the status bar transparent before super.onCreate. It then
 * creates the binding, which also sets the content view, and makes this activity the lifecycle
 * owner of the binding and the view tree before calling initView. Toasts are posted to the UI
 * thread.
 */
package com.qualerix.common.mobile.base

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.qualerix.common.mobile.utils.BarUtils

/**
 * base以DataBinding为基准的Activity
 */

abstract class RKBaseDBActivity<DB : ViewDataBinding> : BaseActivity() {

    val binding: DB by lazy {
        // Lazy, so the content view is set on the first access to binding, which happens in
        // onCreate just after super.onCreate.
        DataBindingUtil.setContentView(this, getLayoutResourceId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        configStatusBar()
        super.onCreate(savedInstanceState)
        // Lets LiveData used in binding expressions update the views while this activity is
        // active.
        binding.lifecycleOwner = this
        // Lets ViewTreeLifecycleOwner lookups from any child view find this activity.
        ViewTreeLifecycleOwner.set(binding.root, this)

        // Called here because BaseActivity skips initView when useDataBinding returns true.
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun showToast(msg: String) {
        runOnUiThread {
            super.showToast(msg)
        }
    }

    override fun showLongToast(msg: String) {
        runOnUiThread {
            super.showLongToast(msg)
        }
    }

    open fun configStatusBar() {
        val act = this@RKBaseDBActivity as AppCompatActivity
        BarUtils.setStatusBarColor(act, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(act, statusBarLightMode())
    }


    open fun statusBarLightMode(): Boolean {
        return true
    }


    override fun useDataBinding(): Boolean {
        return true
    }
}
