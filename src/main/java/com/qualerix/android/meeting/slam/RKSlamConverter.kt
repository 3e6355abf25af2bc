/*
 * Data-binding adapters that turn view-model integers into visuals. A color index becomes a dot
 * color, a mark type becomes an icon or a background, and an icon index becomes a drawable. The
 * lookups use the COLORS and ICONRESOURCE arrays in RKSlamViewModel.
 */
package com.qualerix.android.meeting.slam

import android.widget.FrameLayout
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.qualerix.android.meeting.inter.view.RKDoodleView
import com.qualerix.android.metting.libbase.widget.DotView

object RKSlamConverter {

    @BindingAdapter(value = ["colorIndex"], requireAll = true)
    @JvmStatic
    fun colorSelected(view: DotView, index: Int) {
        // The index must lie within COLORS (0..4), or the lookup throws.
        view.changeColor(RKSlamViewModel.COLORS[index])
    }

    @BindingAdapter("markType")
    @JvmStatic
    fun markTypeSelect(view: ImageView, markType: Int) {
        // Mark type 0 is arrow, 1 is doodle and 2 is circle. Any other value, such as the 4 set by
        // ImageLoad, falls back to the arrow icon.
        val resource = when (markType) {
            1 -> R.drawable.ic_slam_select_doodle
            2 -> R.drawable.slam_select_circle
            0 -> R.drawable.ic_slam_select_arrow
            else -> R.drawable.ic_slam_select_arrow
        }
        view.setImageResource(resource)
    }

    @BindingAdapter("markTypebg")
    @JvmStatic
    fun markTypeSelectBg(view: ImageView, markType: Int) {
        // Only types 0..2 get the blue highlight, so image mark type 4 gets the plain background
        // here and is highlighted by imgMarkTypeSelect instead.
        val resource = when (markType) {
            in 0..2 -> R.drawable.bg_blue_circle
            else -> R.drawable.ic_slam_bg_color
        }
        view.setImageResource(resource)
    }

    @BindingAdapter("doodleColor")
    @JvmStatic
    fun doodleColor(view: RKDoodleView, colorIndex: Int) {
        view.setColorIndex(colorIndex)
    }

    @BindingAdapter("Iconlayout")
    @JvmStatic
    fun IconLayout(view: ImageView, resourceId: Int) {
        // Negative values, such as the view model's initial -1, show the default select icon.
        // Values 0..5 index ICONRESOURCE.
        if (resourceId < 0) {
            view.setImageResource(R.drawable.select_icon)
        } else {
            view.setImageResource(RKSlamViewModel.ICONRESOURCE[resourceId])
        }

    }

    @BindingAdapter("imgMarkType")
    @JvmStatic
    fun imgMarkTypeSelect(view: FrameLayout, markType: Int) {
        // The frame is highlighted only for mark type 4, which ImageLoad sets when an image or
        // icon is chosen.
        view.setBackgroundResource(if (markType == 4) R.drawable.bg_blue_circle else R.drawable.ic_slam_bg_color)
    }
}
