/*
 * Fragment counterpart of the activity base. onCreateView inflates the layout with data binding,
 * binds the view model and registers observers, and onViewCreated then calls the subclass init.
 * Observers follow the view lifecycle, so they are dropped when the view is destroyed and added
 * again with the next view. The loading dialog is built on the hosting activity and lives until
 * the fragment itself is destroyed.
 */
package com.dalretix.professional.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.dalretix.professional.BR
import com.qualerix.android.metting.libbase.widget.LoadingDialog
import android.app.Dialog

abstract class BaseFragment<VB : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    /**
     * Desc: 数据绑定实例
     */
    protected lateinit var binding: VB

    /**
     * Desc: 布局中ViewModel变量的绑定id
     */
    open var variableID = BR.viewModel
    /**
     * Desc: 弹窗
     */
    private var progressDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutResourceId(), container, false)
        // Using viewLifecycleOwner rather than the fragment keeps bound expressions from updating
        // a view that has already been destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // The view model must be ready during onCreateView.
        binding.setVariable(variableID, viewModel)
        initObserver()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs only after the view exists and the observers are registered, so subclasses can
        // use binding views there.
        init()
    }

    /**
     * Desc: 通用LiveData监听
     */
    private fun initObserver() {
        viewModel.run {
            // 关闭弹窗
            dismissLoadingEvent.observe(viewLifecycleOwner) { cancelDialog() }
            // 显示弹窗
            showLoadingEvent.observe(viewLifecycleOwner) { showDialog() }
            // 进行页面跳转 map 传参
            startActivityEvent.observe(viewLifecycleOwner) {
                val clazz = it["class"]
                if (clazz is Class<*>) {
                    val intent = Intent(requireActivity(), clazz)
                    val bundle = it["bundle"]
                    if (bundle is Bundle) intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
            // 关闭当前Activity
            finishEvent.observe(viewLifecycleOwner) { requireActivity().finish() }
        }
    }

    /**
     * Desc: 关闭弹窗
     */
    protected fun cancelDialog() {
        progressDialog?.let { if (it.isShowing) it.cancel() }
    }

    override fun onDestroy() {
        // The dialog is kept when the view is recreated and is only dismissed here, when the
        // fragment is destroyed.
        progressDialog?.dismiss()
        progressDialog = null
        super.onDestroy()
    }

    /**
     * Desc: 显示弹窗
     */
    protected fun showDialog() {
        if (progressDialog == null) {
            LoadingDialog(requireActivity()).also { it.show();progressDialog = it }
        } else {
            progressDialog?.show()
        }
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

}
