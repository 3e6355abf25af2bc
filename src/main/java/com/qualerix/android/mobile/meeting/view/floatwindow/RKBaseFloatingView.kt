/*
 * Base FrameLayout for floating overlays that lazily inflates the subclass's layoutResId and adds
 * it once the view is attached. Here show and hide only log, and destroy and click handling are
 * left to subclasses.
 */
package com.qualerix.android.mobile.meeting.view.floatwindow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.qualerix.logger.RKLogger

abstract class RKBaseFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(
        context,
        attrs, defStyleAttr
    ), IBaseFloating {
    /**
     * Lazy inflation defers reading the subclass's layoutResId until first access instead of
     * reading it during this constructor.
     */
    private val contentView: View by lazy {
        LayoutInflater.from(context).inflate(layoutResId, null, false)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The parent check stops a re-attach from adding the same child twice, which addView would
        // reject.
        if (contentView.parent == null) addView(contentView)
    }

    override fun show() {
        RKLogger.info("show floating view${layoutResId}")
    }

    override fun hide() {
        RKLogger.info("hide floating view${layoutResId}")
    }
}
