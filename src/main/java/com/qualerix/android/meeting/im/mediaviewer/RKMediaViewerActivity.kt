/*
 * Shows one image full screen from a path that start stores in a companion field before launching.
 * loadData loads it with Glide, showing the same default drawable while loading and on error. The
 * close button finishes the screen, and the download button is always hidden.
 */
package com.qualerix.android.meeting.im.mediaviewer

import android.content.Context
import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.databinding.ActivityRkmediaViewerBinding
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.logger.RKLogger

class RKMediaViewerActivity : RKBaseDBActivity<ActivityRkmediaViewerBinding>() {

    companion object {
        /**
         * Static, so the most recent start call decides what every new instance shows.
         */
        var url: String? = null

        fun start(activity: Context, path: String) {
            RKLogger.info("Picture Viewer path: $path")
            url = path
            activity.startActivity(Intent(activity, RKMediaViewerActivity::class.java))
        }
    }

    override fun loadData() {
        // When url is null nothing is loaded and the image view keeps its layout content.
        url?.run {
            Glide.with(binding.ivPreview)
                .load(this)
                .placeholder(R.drawable.im_default_image_bg)
                .error(R.drawable.im_default_image_bg)
                .into(binding.ivPreview)
        }
    }

    override fun initView() {
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivDownload.visibility = View.GONE
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_rkmedia_viewer
    }
}
