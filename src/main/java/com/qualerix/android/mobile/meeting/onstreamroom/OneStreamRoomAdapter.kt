/*
 * Shows two observable device lists as one RecyclerView sequence: every userDeviceList row first,
 * then every waitDeviceList row, whose positions are offset by the main list's size. The list
 * callbacks registered in init turn list changes into adapter notifications posted to the UI
 * thread. A device inserted into the main list also removes entries with the same license from the
 * shared waiting list held by SharedRKMeetingLifePre. Binding a row sets the name ("我" for the
 * local user), loads the avatar with Glide, shows the camera marker only for the one-stream user
 * whose video is on, and shows a status label chosen by itemStatus.
 */
package com.qualerix.android.mobile.meeting.onstreamroom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.android.mobile.meeting.R
import com.qualerix.android.mobile.meeting.databinding.ItemRoomOnstreamBinding
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.logger.RKLogger
import com.qualerix.utils.ThreadPoolHelper

/**
 * 在adapter中去监听view model or bean, 相当于View的逻辑写在View里
 */
class OneStreamRoomAdapter(
    var userDeviceList: ObservableArrayList<UserDevice>,
    var waitDeviceList: ObservableArrayList<UserDevice>
) : RecyclerView.Adapter<RoomViewHolder>() {

    /**
     * Fetched when the adapter is constructed; its oneStreamUserId is compared against each row's
     * license in onBindViewHolder to decide which row may show the camera marker.
     */
    val sharedViewModel: ShareMeetingLifeVM = GlobalViewModelProvider.getSharedModel(
        ShareMeetingLifeVM::class.java
    )

    /**
     * The callbacks attach to the list objects passed at construction, so assigning a new list to
     * userDeviceList or waitDeviceList later leaves these callbacks on the old lists.
     */
    init {
        //监听内容变化
        userDeviceList.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableArrayList<UserDevice>>() {
            override fun onChanged(sender: ObservableArrayList<UserDevice>) {

            }

            override fun onItemRangeChanged(
                sender: ObservableArrayList<UserDevice>,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeChanged: posistionStart:$positionStart itemCount:$itemCount")
                // Main-list rows come first in the adapter, so their list positions are adapter
                // positions with no offset.
                ThreadPoolHelper.runOnUiThread {
                    notifyItemRangeChanged(positionStart, itemCount)
                }
            }

            override fun onItemRangeInserted(
                sender: ObservableArrayList<UserDevice>,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeInserted positionStart:$positionStart itemCount:$itemCount")
                // ObservableArrayList fires callbacks on whatever thread changed the list, so
                // adapter notifications are posted to the UI thread, where RecyclerView expects
                // them. Every inserted device, read when the insert is reported, prunes the
                // waiting list.
                val addedDevices = userDeviceList.subList(positionStart, positionStart + itemCount).toList()
                ThreadPoolHelper.runOnUiThread {
                    for (userDevice in addedDevices) {
                        // A null element is skipped so that reading userInfo cannot fail on it.
                        if (userDevice != null) {
                            refreshWaitList(userDevice.userInfo)
                        }
                    }
                    // The whole list is rebound, which also redraws the waiting rows whose adapter
                    // positions moved up by itemCount. For example, with 3 main rows, inserting 1
                    // row shifts the waiting rows from positions 3–4 to 4–5.
                    notifyDataSetChanged()
                }
            }

            override fun onItemRangeMoved(
                sender: ObservableArrayList<UserDevice>,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {

            }

            override fun onItemRangeRemoved(
                sender: ObservableArrayList<UserDevice>,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeRemoved positionStart:$positionStart, itemCount:$itemCount")
                ThreadPoolHelper.runOnUiThread {
                    // Removed main rows map directly to adapter positions, and RecyclerView moves
                    // the later waiting rows down by itemCount from this range notice.
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
        })

        waitDeviceList.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableArrayList<UserDevice>>() {
            override fun onChanged(sender: ObservableArrayList<UserDevice>) {
                RKLogger.info("RoomAdapter:onChanged")
            }

            override fun onItemRangeChanged(
                sender: ObservableArrayList<UserDevice>,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeChanged: posistionStart:$positionStart itemCount:$itemCount")
                ThreadPoolHelper.runOnUiThread {
                    // Waiting rows sit after all main rows, so the list position is shifted by
                    // userDeviceList.size, read when the runnable runs. For example, with 3 main
                    // rows, waiting index 1 is adapter position 4.
                    notifyItemRangeChanged(positionStart + userDeviceList.size, itemCount)
                }
            }

            override fun onItemRangeInserted(
                sender: ObservableArrayList<UserDevice>,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeInserted positionStart:$positionStart itemCount:$itemCount")
                ThreadPoolHelper.runOnUiThread {
                    // Inserts and moves in the waiting list rebind everything instead of computing
                    // offset ranges.
                    notifyDataSetChanged()
                }
            }

            override fun onItemRangeMoved(
                sender: ObservableArrayList<UserDevice>,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeMoved fromPosition:$fromPosition, toPosition:$toPosition, itemCount:$itemCount")
                ThreadPoolHelper.runOnUiThread {
                    notifyDataSetChanged()
                }
            }

            override fun onItemRangeRemoved(
                sender: ObservableArrayList<UserDevice>,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeRemoved positionStart:$positionStart, itemCount:$itemCount")
                ThreadPoolHelper.runOnUiThread {
                    // Uses the same offset as range changes: waiting index plus the current
                    // main-list size.
                    notifyItemRangeRemoved(positionStart + userDeviceList.size, itemCount)
                }

            }
        })
    }

    /**
     * Resolved lazily, so the shared model is first looked up when a refreshWaitList runnable
     * runs.
     */
    private val selectedUserVM: SharedRKMeetingLifePre by lazy {
        GlobalViewModelProvider.getSharedModel(
            SharedRKMeetingLifePre::class.java
        )
    }

    /**
     * There is a single row layout; viewType is not consulted.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        RKLogger.info("RoomAdapter:onCreateViewHolder is called")
        var binding: ItemRoomOnstreamBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_room_onstream,
            parent,
            false
        )
        return RoomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        // Positions below the main list's size read the main list, and the rest read the waiting
        // list. For example, with 3 main rows, position 4 is waitDeviceList[1]. position must be
        // below getItemCount, or the waiting-list lookup throws.
        var userDevice = if (position < userDeviceList.size) {
            userDeviceList[position]
        } else {
            waitDeviceList[position - userDeviceList.size]
        }

        //显示文字
        if (RKMeetingHelper.getInstance().self.license == userDevice.userInfo.license) {
            // The local user is recognised by matching the helper's own license against the row's
            // license.
            holder.binding.tvName.text = "我"
        } else {
            holder.binding.tvName.text = userDevice.userInfo.realName
        }
        RKLogger.d("user = ${userDevice.userInfo.realName} url = ${userDevice.userInfo.headUrl}")
        // The placeholder is shown until Glide finishes loading the head URL.
        Glide.with(holder.binding.imvHead).load(userDevice.userInfo?.headUrl)
            .placeholder(R.drawable.ic_head_room)
            .into(holder.binding.imvHead)

        // 显示摄像头状态
        if (sharedViewModel.oneStreamUserId.value == userDevice.userInfo.license) {
            // Only videoStatus 1 shows the marker; any other value hides both views, and the
            // background and icon always change together.
            if (userDevice.videoCfg.videoStatus == 1) {
                holder.binding.viewHeadiconBg.visibility = View.VISIBLE
                holder.binding.imvVideoicon.visibility = View.VISIBLE
            } else {
                holder.binding.viewHeadiconBg.visibility = View.INVISIBLE
                holder.binding.imvVideoicon.visibility = View.INVISIBLE
            }
        } else {
            // Visibility is set on every path because holders are recycled and would otherwise
            // keep a previous row's marker.
            holder.binding.viewHeadiconBg.visibility = View.INVISIBLE
            holder.binding.imvVideoicon.visibility = View.INVISIBLE
        }


        // 判断当前用户状态
        // 未发起，已拒绝，呼叫中，已超时
        when (userDevice.itemStatus) {
            //已接受
            1 -> {
                // Accepted rows show the avatar and hide the waiting text; unknown statuses take
                // the same branch below.
                holder.binding.imvHead.visibility = View.VISIBLE
                holder.binding.tvWaiting.visibility = View.GONE
            }
            //呼叫中
            2 -> {
                holder.binding.imvHead.visibility = View.GONE
                holder.binding.tvWaiting.visibility = View.VISIBLE
                holder.binding.tvWaiting.setText("呼叫中")
            }
            // Status 3 hides the avatar and shows the rejected label in the waiting text.
            3 -> {
                holder.binding.imvHead.visibility = View.GONE
                holder.binding.tvWaiting.visibility = View.VISIBLE
                holder.binding.tvWaiting.setText("已拒绝")
            }
            //已超时
            4 -> {
                holder.binding.imvHead.visibility = View.GONE
                holder.binding.tvWaiting.visibility = View.VISIBLE
                holder.binding.tvWaiting.setText("已超时")
            }
            else -> {
                // Any itemStatus outside 1–4, including 0, falls back to showing the avatar.
                holder.binding.imvHead.visibility = View.VISIBLE
                holder.binding.tvWaiting.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        // The adapter's size is the sum of both lists, matching the position split in
        // onBindViewHolder.
        return userDeviceList.size + waitDeviceList.size
    }

    fun refreshWaitList(addedUserInfo: UserInfo) {
        // Runs on the UI thread; when called from the insert callback, this posts a second
        // runnable after the one already running.
        ThreadPoolHelper.runOnUiThread {
            var rmUserList = mutableListOf<UserDevice>()
            // The waiting list is copied first, so removing entries from the real list does not
            // disturb this iteration. Every entry whose license matches is removed, not just the
            // first.
            rmUserList.addAll(selectedUserVM.userWaitingList)
            for (user in rmUserList) {
                //剔除新增人员
                if (addedUserInfo.license == user.userInfo.license) {
                    selectedUserVM.userWaitingList.remove(user)
                }
            }
        }
    }
}
