/*
 * Loads the image at a url through Glide, scaled to 160 by 90 dp, waits for the load to finish,
 * then adds it as a drawable sticker to staticview.
 */
package com.qualerix.android.mobile.meeting.detail

import com.bumptech.glide.Glide
import com.qualerix.android.metting.libbase.utils.Tools
import com.qualerix.android.metting.libbase.widget.sticker.DrawableSticker

fun CameraDetailActivity.addSlamSticker(url:String){
    val resource = Glide.with(this).asDrawable()
        .load(url).override(
            Tools.dp2px(this, 160f),
            Tools.dp2px(this, 90f))
        .submit().get()
    binding.staticview.addSticker(
        DrawableSticker(
            resource
        )
    )
}
