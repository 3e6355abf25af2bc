/*
 * Shows the videos for one task. init reads the task code from the launching intent and asks
 * VideoListViewModel to query it. Each videoLiveData emission then replaces the adapter's list,
 * and tapping a row opens VideoDetailActivity with that row's url. Errors from the view model
 * appear as toasts, and an empty-state view with its own text shows while the list is empty.
 */
package com.dalretix.professional.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseActivity
import com.dalretix.professional.bean.VideoResponse
import com.dalretix.professional.databinding.ActivityVideoListBinding
import com.dalretix.professional.util.getTimeStampFormatHHMMSS
import com.dalretix.professional.util.ToastUtil
import com.dalretix.professional.viewmodel.VideoListViewModel

/**
 * 视频列表
 */
class VideoListActivity : BaseActivity<ActivityVideoListBinding, VideoListViewModel>(), View.OnClickListener {
    override val viewModel: VideoListViewModel by viewModels()
    private lateinit var videoAdapter: VideoAdapter

    companion object {
        /**
         * Intent extra key under which a caller must put the task code; init reads it with !!, so
         * starting this screen without it throws.
         */
        const val TASK_CODE = "task_code"
    }

    override fun init() {
        // 点击事件
        binding.ivTitleLeft.setOnClickListener(this)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.item_task_list_empty, null, false)
        // 设置适配器
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        videoAdapter = VideoAdapter(arrayListOf())
        // The position indexes videoAdapter.data, which setList replaces on each videoLiveData
        // emission, so a tap reads the list that is currently bound.
        videoAdapter.setOnItemClickListener { _, _, position ->
            val url = videoAdapter.data[position].url
            val intent = Intent(this, VideoDetailActivity::class.java)
            intent.putExtra("url", url)
            startActivity(intent)
        }
        binding.recyclerView.adapter = videoAdapter
        videoAdapter.setEmptyView(emptyView)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无相关视频"
        // 监听
        viewModel.errorEvent.observe(this){ ToastUtil.show(it) }
        viewModel.videoLiveData.observe(this) { it ->
            videoAdapter.setList(it)
        }
        // 传参
        intent?.let {
            val taskCode = it.getStringExtra(TASK_CODE)!!
            viewModel.queryData(taskCode)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_video_list

    override fun onClick(v: View?) {
        when (v?.id) {
            // 点击返回按钮
            R.id.iv_title_left -> {
                onBackPressed()
            }
        }
    }

    inner class VideoAdapter(dataList: MutableList<VideoResponse.VideoDetail>) :
        BaseQuickAdapter<VideoResponse.VideoDetail, BaseViewHolder>(R.layout.item_video_list, dataList) {

        override fun convert(holder: BaseViewHolder, item: VideoResponse.VideoDetail) {
            // Each row shows only the start-end range. Start and end are multiplied by 1000L, so a
            // start of 90 becomes 90000 as a Long before formatting.
            holder.setText(R.id.tv_time, "${getTimeStampFormatHHMMSS(item.start * 1000L)}-${getTimeStampFormatHHMMSS(item.end * 1000L)}")
        }

    }
}
