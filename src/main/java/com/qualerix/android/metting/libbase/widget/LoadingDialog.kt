/*
 * Shows a non-cancelable dialog whose only content is a looping Lottie animation from the
 * loading.json asset. The view is built in onCreate and resized when window focus changes. Its
 * playback starts and stops with show and dismiss.
 */
package com.qualerix.android.metting.libbase.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.dalretix.professional.R
import com.qualerix.android.metting.libbase.utils.Tools

class LoadingDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private var lottieAnimationView: LottieAnimationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lottieAnimationView = LottieAnimationView(context)
        lottieAnimationView?.let {
            it.setAnimation("loading.json")
            it.repeatCount = LottieDrawable.INFINITE
            setContentView(it)
        }
        setCancelable(false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Resizing waits until setContentView has attached the view and given it layout params,
        // and it repeats on each focus change.
        lottieAnimationView?.layoutParams?.let {
            it.width = Tools.dp2px(context, 68f)
            it.height = Tools.dp2px(context, 16f)
            lottieAnimationView!!.layoutParams = it
        }
    }

    override fun show() {
        super.show()
        // Playback follows super.show(), which runs onCreate on first show, so the view exists by
        // then.
        lottieAnimationView?.playAnimation()
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling stops the infinite loop so it does not keep running while the dialog is
        // hidden.
        lottieAnimationView?.cancelAnimation()
    }
}
