/*
 * Splash screen activity drawn full-screen with transparent system bars. Startup first calls
 * CustomApplication.removeStartAction() and then passes the launch intent to SplashViewModel.init.
 */
package com.dalretix.professional.activity

import androidx.activity.viewModels
import com.dalretix.professional.CustomApplication
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseActivity
import com.dalretix.professional.databinding.ActivitySplashBinding
import com.dalretix.professional.viewmodel.SplashViewModel
import com.gyf.immersionbar.ImmersionBar

class SplashActivity: BaseActivity<ActivitySplashBinding, SplashViewModel>() {

    override val viewModel by viewModels<SplashViewModel>()

    override fun init() {
        CustomApplication.removeStartAction()
        viewModel.init(intent)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Makes the layout full-screen with transparent status and navigation bars; the trailing
     * init() applies the chained settings.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this).apply {
            fullScreen(true)
            transparentBar()
            init()
        }
    }

    /**
     * super is not called, so the default back handling never runs.
     */
    override fun onBackPressed() {
        //屏蔽闪屏页面返回键
    }
}
