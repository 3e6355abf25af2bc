/*
 * Shared activity base that connects a data-binding layout to a view model and reacts to the view
 * model's common events. onCreate inflates the subclass layout and binds the view model to the
 * layout variable. It then registers observers for finish, loading dialog and navigation events,
 * styles the status bar, and only then calls the subclass init. One loading dialog is created
 * lazily, reused, and released in onDestroy, and layout sizing follows screen width through
 * CustomAdapt.
 */
package com.dalretix.professional.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.dalretix.professional.BR
import com.dalretix.professional.R
import com.qualerix.android.metting.libbase.widget.LoadingDialog
import com.gyf.immersionbar.ImmersionBar
import me.jessyan.autosize.internal.CustomAdapt

abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity(),
    CustomAdapt {

    /**
     * Desc: 数据绑定实例
     */
    protected lateinit var binding: VB

    /**
     * Desc: 弹窗
     */
    private var progressDialog: Dialog? = null

    /**
     * Desc: 布局中ViewModel变量的绑定id
     */
    open var variableID = BR.viewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, getLayoutResourceId())
        binding.lifecycleOwner = this
        // Lets views in the binding tree look up this activity as their lifecycle owner.
        ViewTreeLifecycleOwner.set(binding.root, this)
        binding.setVariable(variableID, viewModel)
        // Observers are registered before the subclass init runs, so they are already in place
        // when init starts loading data.
        initObserver()
        initStatusBar()
        init()
    }

    /**
     * Desc: 设置状态栏
     */
    protected open fun initStatusBar() {
        ImmersionBar.with(this).run {
            // 非全屏
            fullScreen(false)
            // 适配系统窗口
            fitsSystemWindows(true)
            // 状态栏白色
            statusBarColor(R.color.white, 1f)
            // 自动切换状态栏深色字体
            autoStatusBarDarkModeEnable(true, 0.2f)
            init()
        }

    }

    /**
     * Desc: 关闭弹窗
     */
    protected fun cancelDialog() {
        progressDialog?.let { if (it.isShowing) it.cancel() }
    }

    override fun onDestroy() {
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    /**
     * Desc: 通用LiveData监听
     */
    private fun initObserver() {
        viewModel.run {
            // 关闭页面
            finishEvent.observe(this@BaseActivity) { this@BaseActivity.finish() }
            // 关闭弹窗
            dismissLoadingEvent.observe(this@BaseActivity) { cancelDialog() }
            // 显示弹窗
            showLoadingEvent.observe(this@BaseActivity) { showDialog() }
            // 进行页面跳转 map 传参
            startActivityEvent.observe(this@BaseActivity) {
                // The map must hold a Class under "class"; any other value makes the event do
                // nothing. "bundle" is optional and is copied only when it is a Bundle.
                val clazz = it["class"]
                if (clazz is Class<*>) {
                    val intent = Intent(this@BaseActivity, clazz)
                    val bundle = it["bundle"]
                    if (bundle is Bundle) intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            // 页面跳转 intent
            startIntentEvent.observe(this@BaseActivity) { startActivity(it) }
        }
    }

    /**
     * Desc: 显示弹窗
     */
    protected fun showDialog() {
        // One dialog per activity: the first call creates and shows it, and later calls show the
        // same instance again.
        if (progressDialog == null) LoadingDialog(this).also {
            it.show()
            progressDialog = it
        } else progressDialog?.show()
    }

    /**
     * Desc: 加载布局
     */
    abstract fun getLayoutResourceId(): Int

    /**
     * Desc: 初始化子类
     */
    protected abstract fun init()

    /**
     * Desc: 获取ViewModel
     */
    abstract val viewModel: VM


    /**
     * Desc: 修改px基准值
     */
    override fun getSizeInDp(): Float {
        // With isBaseOnWidth returning true, layouts are scaled so that 375 dp spans the full
        // screen width.
        return 375f
    }

    /**
     * Desc: 布局根据宽度自适应
     */
    override fun isBaseOnWidth(): Boolean {
        return true
    }

}
