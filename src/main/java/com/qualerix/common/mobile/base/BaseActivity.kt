/*
 * Base activity that sets its layout and calls initView unless data binding is used, then runs
 * loadData once the main message queue first goes idle after onCreate. Its loading dialog is
 * created on first use, and show and hide calls are posted to the UI thread.
 */
package com.qualerix.common.mobile.base

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.qualerix.android.metting.libbase.widget.LoadingDialog

abstract class BaseActivity : AppCompatActivity(), RKBase {

    /**
     * Returning false makes the queue drop this handler after one run, so loadData runs once per
     * creation.
     */
    private var idleHandler:() -> Boolean = {
        loadData()
        false
    }

    private val loading: LoadingDialog by lazy {
        LoadingDialog(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With data binding, the subclass sets the content view and calls initView itself.
        if (!useDataBinding()) {
            setContentView(getLayoutResourceId())
            initView()
        }
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        Looper.myQueue().removeIdleHandler(idleHandler)
        hideLoadingDialog()
    }

    protected fun showNonCancelableDialog(){
        runOnUiThread {
            loading.setCancelable(false)
            loading.show()
        }
    }


    protected fun showLoadingDialog() {
        runOnUiThread {
            if (!loading.isShowing) {
                loading.setCancelable(true)
                loading.show()
            }
        }

    }

    protected fun hideLoadingDialog() {
        runOnUiThread {
            if (loading.isShowing) {
                loading.dismiss()
            }
        }

    }


}
