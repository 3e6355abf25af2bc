/*
 * Loads a remote image through Glide at 160 by 90 dp, keeps it on the activity and adds it as a
 * sticker.
 */
package com.qualerix.android.meeting.slam

import com.bumptech.glide.Glide
import com.qualerix.android.metting.libbase.utils.Tools
import com.qualerix.android.metting.libbase.widget.sticker.DrawableSticker

/**
 * 加载贴纸图片并添加到贴纸视图
 */

fun loadStickerImage(activity: RKSlamActivity, imageUrl: String) {
    activity.apply {
        // submit().get() blocks the calling thread until the load finishes, and a failed load is
        // thrown as an exception.
        drawable_2 = Glide.with(this)
            .asDrawable()
            .load(imageUrl)
            .override(
                Tools.dp2px(this, 160f),
                Tools.dp2px(this, 90f)
            )
            .submit()
            .get()
        binding.staticview.addSticker(DrawableSticker(drawable_2))
    }
}
