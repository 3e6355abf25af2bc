/*
 * Base fragment that inflates the layout from getLayoutResourceId and calls initView once the view
 * exists. It runs loadData once the main queue next goes idle. Unlike the activity base, its
 * loading dialog methods act on the caller's thread, while showToast is posted to the activity's
 * UI thread.
 */
package com.qualerix.common.mobile.base

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.qualerix.android.metting.libbase.widget.LoadingDialog

abstract class BaseFragment : Fragment(), RKBase {

    private var idleHandler:() -> Boolean = {
        loadData()
        false
    }

    private val loading: LoadingDialog by lazy {
        // requireContext throws if the dialog is first used while the fragment is not attached.
        LoadingDialog(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val rootView = inflater.inflate(getLayoutResourceId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Registered after initView, so loadData sees views that are already set up.
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        Looper.myQueue().removeIdleHandler(idleHandler)
        hideLoadingDialog()
    }


    protected fun showLoadingDialog() {
        loading.setCancelable(true)
        if (!loading.isShowing) {
            loading.show()
        }
    }


    protected fun hideLoadingDialog() {
        loading.dismiss()
    }


    protected fun showNonCancelableDialog(){
        loading.setCancelable(false)
        loading.show()
    }

    override fun showToast(msg: String) {
        requireActivity().runOnUiThread {
            super.showToast(msg)
        }
    }

}
