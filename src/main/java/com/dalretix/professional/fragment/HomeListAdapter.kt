/*
 * Binds task records into item_task_list rows for a quick adapter that supports loading more.
 * Every row shows the creator, call status, time, plate, VIN, model, problem and task code. The
 * taskStatus values 0 to 3 then choose the state label and colour, the button text, and whether
 * the top block, playback view and divider are shown. Each item's isExpand flag picks between the
 * expand and collapse views, and clicking either one flips the flag and rebinds that row.
 */
package com.dalretix.professional.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalretix.professional.R
import com.dalretix.professional.bean.TaskListResponse
import com.dalretix.professional.util.getTimeStamp

class HomeListAdapter(dataList: MutableList<TaskListResponse.TaskDetail>) :
BaseQuickAdapter<TaskListResponse.TaskDetail, BaseViewHolder>(R.layout.item_task_list, dataList),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: TaskListResponse.TaskDetail) {
        // A null or zero currentPerson gives the no-one text; for example, 3 gives "3人通话中".
        val tips = if ((item.currentPerson ?: 0) < 1) {
            "无人在通话"
        } else {
            "${item.currentPerson}人通话中"
        }

        holder.setText(R.id.tv_name, context.getString(R.string.calling_support, item.creatorName))
        holder.setText(R.id.tv_call_state, tips)
        holder.setText(R.id.tv_time, getTimeStamp(item.gmtCreated))
        holder.setText(R.id.tv_car_number, item.licencePlate)
        holder.setText(R.id.tv_vin, "VIN号：${item.vin}")
        holder.setText(R.id.tv_car_module, item.carModule)
        holder.setText(R.id.tv_fault_mode, item.problem)

        holder.setText(R.id.tv_task, item.taskCode)

        // Status 0 overwrites the call-state text set above, and status 3 hides cl_top.
        when (item.taskStatus) {
            0 -> {
                holder.setText(R.id.tv_task_state, "未接受")
                holder.setText(R.id.tv_call_state, "未接听")
                holder.setText(R.id.btn_call, "重新发起")
                holder.setTextColorRes(R.id.tv_task_state, R.color.task_not_accepted)

                // setGone(id, false) shows the view and setGone(id, true) hides it.
                holder.setGone(R.id.cl_top, false)
                holder.setGone(R.id.tv_play_back, true)
                holder.setGone(R.id.bottom_divider, true)
            }
            1 -> {
                holder.setText(R.id.tv_task_state, "进行中")
                holder.setText(R.id.btn_call, "加入")
                holder.setTextColorRes(R.id.tv_task_state, R.color.task_in_progress)

                holder.setGone(R.id.cl_top, false)
                holder.setGone(R.id.tv_play_back, false)
                holder.setGone(R.id.bottom_divider, false)
            }
            2 -> {
                holder.setText(R.id.tv_task_state, "已暂停")
                holder.setText(R.id.btn_call, "重新发起")
                holder.setTextColorRes(R.id.tv_task_state, R.color.task_completed)

                holder.setGone(R.id.cl_top, false)
                holder.setGone(R.id.tv_play_back, false)
                holder.setGone(R.id.bottom_divider, false)
            }
            3 -> {
                holder.setText(R.id.tv_task_state, "已闭环")
                holder.setTextColorRes(R.id.tv_task_state, R.color.task_completed)

                holder.setGone(R.id.cl_top, true)
                holder.setGone(R.id.tv_play_back, false)
                holder.setGone(R.id.bottom_divider, false)
            }
        }

        // Both views are set on every bind because holders are reused across items with different
        // flags.
        if (item.isExpand) {
            holder.getView<View>(R.id.tv_expand).visibility = View.GONE
            holder.getView<View>(R.id.cl_collapse).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.tv_expand).visibility = View.VISIBLE
            holder.getView<View>(R.id.cl_collapse).visibility = View.GONE
        }

        // The position is read when the click happens, so it is the row's current position and not
        // the one it had at bind time.
        holder.getView<View>(R.id.tv_expand).setOnClickListener {
            item.isExpand = !item.isExpand
            notifyItemChanged(holder.absoluteAdapterPosition)
        }
        holder.getView<View>(R.id.cl_collapse).setOnClickListener {
            item.isExpand = !item.isExpand
            notifyItemChanged(holder.absoluteAdapterPosition)
        }
    }
}
