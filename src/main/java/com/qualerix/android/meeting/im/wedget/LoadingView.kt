/*
 * Shows an animated progress indicator inside a constraint layout that inflates its own layout
 * when constructed. Every constructor routes to init, which binds the layout and attaches one
 * ProgressDrawable to the bound image view. startLoading makes the view visible and starts the
 * drawable. stopLoading stops the drawable and sets the view to GONE, so it takes no layout space.
 */
package com.qualerix.android.meeting.im.wedget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.databinding.ImLoadingViewBinding
import com.scwang.smart.drawable.ProgressDrawable

class LoadingView : ConstraintLayout {
    lateinit var mBinding: ImLoadingViewBinding
    private lateinit var progressBar: ProgressDrawable

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.im_loading_view, this, true
        )

        progressBar = ProgressDrawable()
        mBinding.progressBar.setImageDrawable(progressBar)
    }

    fun startLoading() {
        this.visibility = View.VISIBLE
        // Checks isRunning first, so a call while the drawable is already running leaves it
        // untouched.
        if (!progressBar.isRunning) progressBar.start()
    }

    fun stopLoading() {
        if (progressBar.isRunning) progressBar.stop()
        this.visibility = View.GONE
    }
}
