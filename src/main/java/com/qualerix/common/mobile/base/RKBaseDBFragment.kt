/*
 * Data-binding fragment base that inflates its layout through DataBindingUtil and gives subclasses
 * the binding, with the view lifecycle as its owner.
 */
package com.qualerix.common.mobile.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * base以DataBinding为基准的Fragment
 */
abstract class RKBaseDBFragment<DB : ViewDataBinding> : BaseFragment() {

    /**
     * Set in onCreateView, so it is ready by the time initView runs in onViewCreated. Reading it
     * earlier throws.
     */
    protected lateinit var binding: DB


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutResourceId(),container,false)
        // Uses the view's lifecycle rather than the fragment's, so bound LiveData stops updating
        // once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun useDataBinding(): Boolean {
        return true
    }

}
