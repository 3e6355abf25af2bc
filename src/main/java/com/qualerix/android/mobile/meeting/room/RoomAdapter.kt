/*
 * Shows two observable device lists as one RecyclerView sequence: in-meeting devices take
 * positions 0 until userDeviceList.size, and waiting devices follow, shifted by that count.
 * Callbacks registered in init turn list edits into notify calls posted through
 * ThreadPoolHelper.runOnUiThread. Insertions into the in-meeting list also remove entries with
 * matching licenses from the shared waiting list in SharedRKMeetingLifePre. Full binds choose
 * between the video view and a status label from itemStatus and the ShareInfo held by
 * ShareMeetingLifeVM. Payload binds apply a ShareInfo to a row that is already bound, and
 * getItemCount reports each time the total crosses four.
 */
package com.qualerix.android.mobile.meeting.room

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.android.metting.libbase.AppGlobals
import com.qualerix.android.mobile.meeting.R
import com.qualerix.android.mobile.meeting.databinding.ItemRoomBinding
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.logger.RKLogger
import com.qualerix.utils.ThreadPoolHelper

class RoomAdapter(
    var userDeviceList: ObservableArrayList<UserDevice>, // 在会的设备
    var waitDeviceList: ObservableArrayList<UserDevice>, // 等待进入的设备
    private var onItemClick: OnItemClick
) : RecyclerView.Adapter<RoomViewHolder>() {

    /**
     * Its shareDevice value is read on every full bind to decide whether a row shows video or a
     * sharing label.
     */
    val sharedViewModel = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)

    /**
     * Fetched only when a refreshWaitList block first runs on the UI thread; its userWaitingList
     * is the list that inserted devices are pruned from.
     */
    private val selectedUserVM by lazy {
        GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre::class.java)
    }

    init {
        // Positions reported by this list map one to one onto adapter positions, because
        // in-meeting devices come first.
        userDeviceList.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableArrayList<UserDevice>>() {
            // A whole-list change is only logged here; no notify call is posted for it.
            override fun onChanged(sender: ObservableArrayList<UserDevice>?) {
                RKLogger.info("RoomAdapter:onChanged")
            }

            override fun onItemRangeChanged(
                sender: ObservableArrayList<UserDevice>?,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeChanged: posistionStart:$positionStart itemCount:$itemCount")
                // Notify calls are posted to the UI thread, because the list may be changed from
                // another thread.
                ThreadPoolHelper.runOnUiThread {
                    notifyItemRangeChanged(positionStart, itemCount)
                }
            }

            override fun onItemRangeInserted(
                sender: ObservableArrayList<UserDevice>?,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeInserted positionStart:$positionStart itemCount:$itemCount")
                // Every inserted device, read when the insert is reported, is used to prune the
                // waiting list once the posted block runs.
                val addedDevices = userDeviceList.subList(positionStart, positionStart + itemCount).toList()
                ThreadPoolHelper.runOnUiThread {
                    for (userDevice in addedDevices) {
                        if (userDevice != null) {
                            // refreshWaitList posts its own UI-thread block, so the pruning runs
                            // after this block, not inside it.
                            refreshWaitList(userDevice.userInfo)
                        }
                    }
                    // A full refresh is used rather than a range insert, because the waiting rows
                    // after the inserted range also move down.
                    notifyDataSetChanged()
                }
            }

            override fun onItemRangeMoved(
                sender: ObservableArrayList<UserDevice>?,
                fromPosition: Int,
                toPosition: Int,
                itemCount: Int
            ) {
            }

            override fun onItemRangeRemoved(
                sender: ObservableArrayList<UserDevice>?,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeRemoved positionStart:$positionStart, itemCount:$itemCount")
                ThreadPoolHelper.runOnUiThread {
                    notifyItemRangeRemoved(positionStart, itemCount)
                }
            }
        })

        // Waiting devices sit after all in-meeting devices, so the range changed and range removed
        // handlers below add userDeviceList.size to each reported position.
        waitDeviceList.addOnListChangedCallback(object :
            ObservableList.OnListChangedCallback<ObservableArrayList<UserDevice>>() {
            override fun onChanged(sender: ObservableArrayList<UserDevice>?) {
                RKLogger.info("RoomAdapter:onChanged")
            }

            override fun onItemRangeChanged(
                sender: ObservableArrayList<UserDevice>?,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeChanged: posistionStart:$positionStart itemCount:$itemCount")
                ThreadPoolHelper.runOnUiThread {
                    // For example, with 3 in-meeting devices, a change at waiting index 1
                    // refreshes adapter position 4. The offset is read when the posted block runs,
                    // not when the change is reported.
                    notifyItemRangeChanged(positionStart + userDeviceList.size, itemCount)
                }
            }

            override fun onItemRangeInserted(
                sender: ObservableArrayList<UserDevice>?,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeInserted positionStart:$positionStart itemCount:$itemCount")
                ThreadPoolHelper.runOnUiThread {
                    // Insertions and moves in the waiting list fall back to a full refresh instead
                    // of ranged notifications.
                    notifyDataSetChanged()
                }
            }

            override fun onItemRangeMoved(
                sender: ObservableArrayList<UserDevice>?,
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
                sender: ObservableArrayList<UserDevice>?,
                positionStart: Int,
                itemCount: Int
            ) {
                RKLogger.info("RoomAdapter:onItemRangeRemoved positionStart:$positionStart, itemCount:$itemCount")
                ThreadPoolHelper.runOnUiThread {
                    // With 2 in-meeting devices, removing waiting index 0 removes adapter position
                    // 2.
                    notifyItemRangeRemoved(positionStart + userDeviceList.size, itemCount)
                }
            }
        })

    }

    /**
     * A callback to the hosting screen: onItemClick receives the device of a tapped row, and
     * onChildCountChanged receives the new total when it crosses the threshold of four.
     */
    interface OnItemClick {
        fun onItemClick(userDevice: UserDevice)
        fun onChildCountChanged(count: Int)
    }

    /**
     * Each row inflates item_room through data binding; the holder keeps the binding, and later
     * binds use it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        RKLogger.info("RoomAdapter:onCreateViewHolder is called")
        var binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), R.layout.item_room, parent, false
            ) as ItemRoomBinding
        var viewHodler = RoomViewHolder(binding)
        return viewHodler
    }

    /**
     * A full bind. It sets the bound device, the video user, the share info and the click target,
     * then chooses what the row shows from itemStatus.
     */
    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {

        val item: UserDevice =
            if (position < userDeviceList.size) {
                userDeviceList[position]
            } else {
                waitDeviceList[position - userDeviceList.size]
            }
        // The cast assumes shareDevice holds a ShareInfo or null.
        val shareInfo = sharedViewModel.shareDevice.value as ShareInfo?
        RKLogger.info("RoomAdapter: userInfo: " + item + ".userInfo")
        holder.binding.userDevice = item
        holder.binding.videoView.setUser(item.userInfo)
        holder.binding.shareInfo = shareInfo
        // The listener captures the device read at bind time, so a tap reports the device this row
        // was last bound to.
        holder.binding.root.setOnClickListener {
            onItemClick.onItemClick(item)
        }
        when (item.itemStatus) {
            // Statuses 3, 4 and 2 hide the video and show a fixed label: rejected, timed out, and
            // waiting to connect.
            3 -> {
                holder.binding.videoView.visibility = View.GONE
                holder.binding.tvStatus.visibility = View.VISIBLE
                holder.binding.tvStatus.text = "已拒绝"
            }
            4 -> {
                holder.binding.videoView.visibility = View.GONE
                holder.binding.tvStatus.visibility = View.VISIBLE
                holder.binding.tvStatus.text = "已超时"
            }
            // Status 1 shows video unless the current share belongs to this row's device. In that
            // case the row is finished inside this branch, and the early return skips the common
            // resume at the end.
            1 -> {
                holder.binding.videoView.visibility = View.VISIBLE
                holder.binding.tvStatus.visibility = View.GONE
                if (shareInfo != null && !TextUtils.isEmpty(shareInfo.license)) {
                    // This branch covers sharing by the local user, whose license matches both the
                    // row and RKMeetingHelper's self.
                    if (shareInfo.license == item.userInfo.license && shareInfo.license == RKMeetingHelper.getInstance().self.license) {
                        // shareType 0 leaves screen-share mode and resumes video only if the
                        // device's videoStatus is 1. Any other type replaces the video with the
                        // sharing label.
                        if (shareInfo.shareType == 0) {
                            holder.binding.videoView.exitScreenShare()
                            holder.binding.videoView.visibility = View.VISIBLE
                            holder.binding.tvStatus.visibility = View.GONE
                            if (holder.binding.userDevice != null && holder.binding.userDevice?.videoCfg != null && holder.binding.userDevice?.videoCfg?.videoStatus == 1) {
                                holder.binding.videoView.resume()}
                        } else {
                            RKLogger.info("${shareInfo.license} 共享中")
                            holder.binding.videoView.visibility = View.GONE
                            holder.binding.tvStatus.visibility = View.VISIBLE
                            holder.binding.tvStatus.text = sharingToast(shareInfo)
                        }
                        holder.binding.executePendingBindings()
                        return
                    } else if (shareInfo.license == item.userInfo.license) {
                        if (shareInfo.shareType == 0) {
                            holder.binding.videoView.exitScreenShare()
                            holder.binding.videoView.visibility = View.VISIBLE
                            holder.binding.tvStatus.visibility = View.GONE
                            if (holder.binding.userDevice != null && holder.binding.userDevice?.videoCfg != null && holder.binding.userDevice?.videoCfg?.videoStatus == 1) {
                                holder.binding.videoView.resume()}
                        } else {
                            holder.binding.videoView.visibility = View.GONE
                            holder.binding.tvStatus.visibility = View.VISIBLE
                            holder.binding.tvStatus.text = sharingToast(shareInfo)
                        }
                        holder.binding.executePendingBindings()
                        return
                    }
                }
            }
            2 -> {
                holder.binding.videoView.visibility = View.GONE
                holder.binding.tvStatus.visibility = View.VISIBLE
                holder.binding.tvStatus.text = "等待接入..."
            }
            else -> {
                holder.binding.videoView.visibility = View.VISIBLE
                holder.binding.tvStatus.visibility = View.GONE
            }
        }
        // The resume check runs for every status that did not return early; it needs a videoCfg
        // whose videoStatus is 1.
        if (holder.binding.userDevice != null && holder.binding.userDevice?.videoCfg != null && holder.binding.userDevice?.videoCfg?.videoStatus == 1) {
            holder.binding.videoView.resume()}
        holder.binding.executePendingBindings()
    }

    /**
     * Reattached rows resume their video under the same videoStatus rule, because a bind does not
     * always run before the row is shown again.
     */
    override fun onViewAttachedToWindow(holder: RoomViewHolder) {
        super.onViewAttachedToWindow(holder)
        RKLogger.info("RoomAdapter: onViewAttachedToWindow " + holder.binding.userDevice?.userInfo?.license)
        if (holder.binding.userDevice != null && holder.binding.userDevice?.videoCfg != null && holder.binding.userDevice?.videoCfg?.videoStatus == 1) {
            holder.binding.videoView.resume()}
    }

    override fun onViewDetachedFromWindow(holder: RoomViewHolder) {
        super.onViewDetachedFromWindow(holder)
        RKLogger.info("RoomAdapter: onViewDetachedFromWindow " + holder.binding.userDevice?.userInfo?.license )
    }

    override fun onViewRecycled(holder: RoomViewHolder) {
        super.onViewRecycled(holder)
        RKLogger.info("RoomAdapter: onViewRecycled " + holder.binding.userDevice?.userInfo?.license)
        // Recycled rows drop their video base view before the holder is reused for another device.
        holder.binding.videoView.setVideoBaseView(null)
    }

    /**
     * A partial bind. An empty payload list goes to the full bind through the base class;
     * otherwise only the share state of the row is updated.
     */
    override fun onBindViewHolder(
        holder: RoomViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        RKLogger.info("RoomAdapter:onBindViewHolder payloads, $position")
        val item: UserDevice =
            if (position < userDeviceList.size) {
                userDeviceList[position]
            } else {
                waitDeviceList[position - userDeviceList.size]
            }

        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and it must be a ShareInfo or null. A null payload
            // leaves the row unchanged.
            val shareInfo = payloads[0] as ShareInfo?
            if (shareInfo != null) {
                // A share by the local user toggles between video and the sharing label, as in the
                // full bind, but without a resume call.
                if (shareInfo.license.equals(item.userInfo.license) && shareInfo.license.equals(RKMeetingHelper.getInstance().self.license)) {
                    if (shareInfo.shareType == 0) {
                        holder.binding.videoView.exitScreenShare()
                        holder.binding.videoView.visibility = View.VISIBLE
                        holder.binding.tvStatus.visibility = View.GONE
                    } else {
                        holder.binding.videoView.visibility = View.GONE
                        holder.binding.tvStatus.visibility = View.VISIBLE
                        holder.binding.tvStatus.text = sharingToast(shareInfo)
                    }
                    holder.binding.executePendingBindings()

                } else if (shareInfo.license.equals(item.userInfo.license)) {
                    // When another device on this row shares, shareType 1 switches the video view
                    // into screen-share mode, and any other type leaves it. Rows whose license
                    // does not match are not touched.
                    if (shareInfo.shareType == 1) {
                        holder.binding.videoView.screenShare()
                    } else {
                        holder.binding.videoView.exitScreenShare()
                    }
                    holder.binding.executePendingBindings()
                }
            }
        }
    }

    /**
     * -1 marks that no count has been taken yet. The first call therefore reports a total above
     * four, but not a total of four or less.
     */
    private var lastCount: Int = -1
    override fun getItemCount(): Int {

        var childCount: Int = userDeviceList.size + waitDeviceList.size
        RKLogger.d("getItemCount()  = $childCount")
        // A report is made only when the total moves across four. For example, going from 4 to 5
        // calls onChildCountChanged(5), and going from 5 to 6 does not.
        if (((childCount > 4) && (lastCount <= 4)) || ((childCount <= 4) && (lastCount > 4))) {
            onItemClick.onChildCountChanged(childCount)
        }
        lastCount = childCount
        return childCount //实际展示的
    }

    /**
     * Picks the label for a share from shareType. Type 2 chooses between two strings depending on
     * whether shareImageUrl is empty, and types 1 and any unlisted type use the generic sharing
     * string.
     */
    private fun sharingToast(shareInfo: ShareInfo): String {
        var sharingToast: String
        when (shareInfo.shareType) {
            3 -> sharingToast =
                AppGlobals.getApplication().getString(R.string.meeting_sharingtoast_slam);
            1 -> {
                sharingToast = AppGlobals.getApplication().getString(R.string.sharing)
            }
            2 -> if (TextUtils.isEmpty(shareInfo.shareImageUrl)) {
                sharingToast =
                    AppGlobals.getApplication().getString(R.string.meeting_sharingtoast_whiteboard)
            } else {
                sharingToast =
                    AppGlobals.getApplication().getString(R.string.meeting_sharingtoast_shortboard)
            }
            else -> sharingToast = AppGlobals.getApplication().getString(R.string.sharing)
        }
        return sharingToast
    }

    /**
     * Removes every entry of the shared waiting list whose license equals that of the added user,
     * so duplicates are removed too. The removal runs later on the UI thread.
     */
    fun refreshWaitList(addedUserInfo: UserInfo) {
        ThreadPoolHelper.runOnUiThread {
            // iterate over a copy so entries can be removed from the waiting list
            var userInfos = mutableListOf<UserDevice>()
            userInfos.addAll(selectedUserVM.userWaitingList)
            for (rmdevice: UserDevice in userInfos) {
                // userInfo is force-unwrapped, so a waiting entry with a null userInfo throws
                // here.
                if (addedUserInfo.license == rmdevice.userInfo!!.license) {
                    selectedUserVM.userWaitingList.remove(rmdevice)
                }
            }
        }
    }
}
