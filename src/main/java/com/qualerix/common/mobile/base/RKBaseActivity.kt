/*
 * Activity base that requires subclasses to implement initView and exposes the process-wide cache
 * for sharing one ViewModel across screens.
 */
package com.qualerix.common.mobile.base

import androidx.lifecycle.ViewModel
import com.qualerix.common.mobile.GlobalViewModelProvider

/**
 * base以ViewModel为基准的Activity
 */
abstract class RKBaseActivity : BaseActivity() {

    abstract override fun initView()


    /**
     * 跨Activity或Fragment共用ViewModel时使用
     */
    protected fun <T : ViewModel> getSharedViewModel(clazz: Class<T>): ViewModel {
        // The result is typed as ViewModel, so callers cast it to T.
        return GlobalViewModelProvider.getSharedModel(clazz)
    }


}
