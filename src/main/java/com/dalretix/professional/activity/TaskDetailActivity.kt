/*
 * Task detail screen that hands its intent to TaskDetailViewModel and reacts to two signals. One
 * is the ViewModel's copy requests, which go to the system clipboard. The other is a bus-wide
 * "refresh" event, which reloads the data. The ViewModel gets a weak reference to this activity
 * before init runs.
 */
package com.dalretix.professional.activity

import android.content.ClipData
import android.content.ClipboardManager
import androidx.activity.viewModels
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseActivity
import com.dalretix.professional.databinding.ActivityTaskDetailBinding
import com.dalretix.professional.util.ToastUtil
import com.dalretix.professional.viewmodel.TaskDetailViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import java.lang.ref.WeakReference

class TaskDetailActivity : BaseActivity<ActivityTaskDetailBinding, TaskDetailViewModel>() {

    override val viewModel: TaskDetailViewModel by viewModels()


    override fun getLayoutResourceId(): Int {
        return R.layout.activity_task_detail
    }

    companion object {
        const val TASK_ITEM = "taskItem"
        const val TASK_CODE = "taskCode"
    }

    override fun init() {
        // Each emitted value is placed on the clipboard as plain text with a null label, and a
        // confirmation toast follows.
        viewModel.copyAction.observe(this) {
            val cm: ClipboardManager =
                applicationContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData = ClipData.newPlainText(null, it)
            cm.setPrimaryClip(mClipData)
            ToastUtil.show(R.string.copied)
        }
        // The weak reference keeps the ViewModel from holding the activity alive after it is
        // destroyed.
        viewModel.activity = WeakReference(this)
        viewModel.init(intent)
        // The Boolean payload is ignored, so any post to "refresh" triggers a reload while this
        // activity's lifecycle permits delivery.
        LiveEventBus.get<Boolean>("refresh").observe(this){
            viewModel.refreshData()
        }
    }
}
