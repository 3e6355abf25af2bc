package com.qualerix.common.mobile.base

import android.os.Bundle
import android.os.PersistableBundle
import androidx.lifecycle.ViewModel
import com.qualerix.common.mobile.GlobalViewModelProvider

/**
 * base以ViewModel为基准的Activity
 */
abstract class RKBaseActivity : BaseActivity() {

    /**
     * This overload runs only for activities declared with persistAcrossReboots. The one-argument
     * onCreate in BaseActivity already sets the layout and calls initView.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    abstract override fun initView()


    /**
     * 跨Activity或Fragment共用ViewModel时使用
     */
    protected fun <T : ViewModel> getSharedViewModel(clazz: Class<T>): ViewModel {
        return GlobalViewModelProvider.getSharedModel(clazz)
    }


}
