/*
 * Plays one video whose address arrives in the VIDEO_URL extra, streaming it through the proxy URL
 * returned by the application's delegate. Playback starts as soon as preloading allows and is
 * released whenever the activity pauses. The back key is offered to the player first.
 */
package com.dalretix.professional.activity

import androidx.activity.viewModels
import cn.jzvd.Jzvd
import com.dalretix.professional.CustomApplication
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseActivity
import com.dalretix.professional.databinding.ActivityVideoDetailBinding
import com.dalretix.professional.viewmodel.VideoDetailViewModel
import com.gyf.immersionbar.ImmersionBar

class VideoDetailActivity : BaseActivity<ActivityVideoDetailBinding, VideoDetailViewModel>() {
    companion object {
        const val VIDEO_URL = "url"
    }

    override val viewModel: VideoDetailViewModel by viewModels()

    override fun initStatusBar() {
        ImmersionBar.with(this).transparentBar().init()
    }

    override fun init() {
        // Global Jzvd flag that stops the playback position from being remembered between plays.
        Jzvd.SAVE_PROGRESS = false
        val intent = intent
        intent?.also {
            val url = intent.getStringExtra(VIDEO_URL)
            binding.jzVideo.also {
                it.reset()
                val proxy = CustomApplication.instance().getDelegate().getProxyUrl(url)
                it.setUp(proxy, "")
                it.startVideoAfterPreloading()
            }
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_video_detail

    override fun onPause() {
        super.onPause()
        Jzvd.releaseAllVideos()
    }

    override fun onBackPressed() {
        // True when the player consumed the back press, in which case the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }
}
