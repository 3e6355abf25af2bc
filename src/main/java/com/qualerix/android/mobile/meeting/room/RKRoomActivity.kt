/*
 * Shows the meeting room as a grid of participant tiles followed by invitees still being called,
 * and sends the user into share and camera screens as meeting events arrive. The meetingLife
 * LiveData in meetingLifeVM and the userWaitingList in selectedUserVM feed the two lists of
 * RoomAdapter, and every change triggers a full redraw. meetingCallback handles invite outcomes:
 * it marks a waiting tile as rejected or timed out, then drops it two seconds later. The adapter
 * must be set in initView before loadData and the share handlers cast it to RoomAdapter.
 * Minimizing, whether by button or by the back key, hands the call timer to a floating window.
 */
package com.qualerix.android.mobile.meeting.room

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.GridLayoutManager
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.android.meeting.slam.RKSlamActivity
import com.qualerix.android.metting.libbase.AppGlobals
import com.qualerix.android.mobile.meeting.R
import com.qualerix.android.mobile.meeting.base.RKBaseMeetingActivity
import com.qualerix.android.mobile.meeting.databinding.ActivityRkroomBinding
import com.qualerix.android.mobile.meeting.detail.CameraDetailActivity
import com.qualerix.android.mobile.meeting.dialog.MessageDialog
import com.qualerix.android.mobile.meeting.doodle.RKDoodleShareActivity
import com.qualerix.android.mobile.meeting.view.floatwindow.FloatWindowManager
import com.qualerix.android.mobile.meeting.view.floatwindow.FloatWindowPermission
import com.qualerix.logger.RKLogger
import com.qualerix.utils.ThreadPoolHelper
import java.util.ArrayList

class RKRoomActivity : RKBaseMeetingActivity<ActivityRkroomBinding>(), RoomAdapter.OnItemClick {
    /**
     * Resolved on first use from GlobalViewModelProvider.getSharedModel rather than from this
     * activity's own ViewModelStore.
     */
    private val meetingLifeVM: ShareMeetingLifeVM by lazy {
        createMeetingLifeVM()
    }
    /**
     * Its userWaitingList is changed in place by the call callbacks, refreshWaitList and
     * delayRemoveWaiting, and the adapter is given that same list.
     */
    private val selectedUserVM: SharedRKMeetingLifePre by lazy {
        createSelectedUserVM()
    }

    /**
     * At most one permission dialog is kept here, so it can be replaced or dismissed in
     * showConfirmDialog and onDestroy.
     */
    private var dialog: Dialog? = null

    private fun createMeetingLifeVM() = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)

    private fun createSelectedUserVM() = GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView checks isWindowDismiss to decide whether the call timer starts now or resumes
        // from the saved joinTime.
        FloatWindowManager.getInstance().dismissWindow()
    }

    override fun loadData() {
        // The emitted value is ignored and meetingLife.value is read again; the !! on userDevices
        // and userWaitingList throws if either is missing.
        meetingLifeVM.meetingLife.observe(this, { obServer ->
            meetingLifeVM.meetingLife.value?.let {
                RKLogger.d("meetingLifeVM.meetingLife.value.devicesize = ${it.userDevices.size}")
                (binding.recyclerView.adapter as RoomAdapter).userDeviceList = meetingLifeVM.meetingLife.value?.userDevices!!
                (binding.recyclerView.adapter as RoomAdapter).waitDeviceList = selectedUserVM.userWaitingList!!
                // Prunes waiting entries whose user now shows as in the meeting, so an invitee who
                // joined does not appear twice.
                refreshWaitList()
                RKLogger.warning("meetingLife changed")
                binding.recyclerView.adapter?.notifyDataSetChanged()
            }
        })

        // Replays the most recent share with isExit false, so opening the room goes straight to
        // it: type 1 is a screen share, 2 a whiteboard share and 3 an AR slam share. Any other
        // type does nothing.
        getLastShareInfo()?.let {
            when (it.shareType) {
                1 -> {
                    onScreenShare(it, false)
                }
                2 -> {
                    onBoardShare(it, false)
                }
                3 -> {
                    onArSlamShare(it, false)
                }
                else -> {

                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        RKLogger.info("RoomActivity onRestart is called")
        // Redraws every tile after returning from a share or detail screen, because item statuses
        // may have changed in the meantime.
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * In the background branch, a one-shot listener removes itself on the first switch to
         * foreground and only then starts the room.
         */
        fun start(activity: Context) {
            RKLogger.info("start RKRoomActivity")
            val intent = Intent(activity.applicationContext, RKRoomActivity::class.java)
            if (AppGlobals.isAppBackground()) {
                // 应用在后台时，等回到前台再打开会议室
                AppGlobals.addAppObserver(object : AppGlobals.OnAppStatesChangeListener {
                    override fun onAppStatesChange(isBackground: Boolean) {
                        if (!isBackground) {
                            AppGlobals.removeAppObserver(this)
                            activity.startActivity(Intent(activity.applicationContext, RKRoomActivity::class.java))
                        }
                    }
                })
                return
            }
            activity.startActivity(intent)
        }
    }

    /**
     * A new manager is built for each call, so a span count change is applied by replacing the
     * whole layout manager.
     */
    private fun generateLayoutManager(spanCount: Int): GridLayoutManager {
        return object : GridLayoutManager(this, spanCount) {}
    }

    override fun initView() {
        binding.recyclerView.run {
            // Members and waiting invitees are counted together: 3 members and 2 invitees make 5,
            // which is over 4, so the grid gets 3 columns instead of 2.
            val userCount = meetingLifeVM.meetingLife.value?.userDevices!!.size+selectedUserVM.userWaitingList!!.size
            adapter = RoomAdapter(meetingLifeVM.meetingLife.value?.userDevices!!,
                selectedUserVM.userWaitingList!!,this@RKRoomActivity)
                // The decoration keeps the span count worked out here; onChildCountChanged later
                // replaces only the layout manager.
                resources.getDimensionPixelOffset(R.dimen.size_10_dp).let {
                    val spanCount: Int = if (userCount > 4) 3 else 2
                    addItemDecoration(RKRoomItemDecoration(it, spanCount))
                }
                // 这里先粗略地判断并初始化总数量，后续根据来电情况进一步调整
                layoutManager = generateLayoutManager(if (userCount > 4) 3 else 2)
            }

        refreshWaitList()
        binding.functionView.setOnFunctionClickListener(object : FunctionsView.OnFunctionClickListener {
            override fun onInvite() {
                // Needs a meetingId; the !! throws if meetingLife has no value.
                RKMeetingCallManager.getInstance().reqInviteUser(meetingLifeVM.meetingLife.value?.meetingId!!,this@RKRoomActivity)
            }

            override fun onBack() {

            }

            override fun onExitShare() {
            }

            override fun onHangUp() {
                // Falls back to an empty id and closes the room at once without waiting for the
                // onHangUp callback.
                RKMeetingCallManager.getInstance().hangUp(meetingLifeVM.meetingLife.value?.meetingId ?:"")
                finish()
            }
        })

        binding.conferenceStatusView.setMinimizeClickListener { minSize() }
        RKMeetingCallManager.getInstance().addMeetingCallback(meetingCallback)
        // With no floating window, timing starts now; otherwise it continues from the joinTime
        // that minSize stored.
        if (FloatWindowManager.getInstance().isWindowDismiss) {
            binding.conferenceStatusView.startTimer(System.currentTimeMillis())
        } else {
            binding.conferenceStatusView.startTimer(RKMeetingHelper.getInstance().joinTime)
        }
    }

    /**
     * With overlay permission, it saves the timer start so that the floating window, and a later
     * return to the room, carry on the same clock. Without it, it asks for the permission instead.
     */
    private fun minSize() {
        if (FloatWindowPermission.checkPermission(this)) {
            RKMeetingHelper.getInstance().joinTime = binding.conferenceStatusView.startTime
            FloatWindowManager.getInstance().showFloatWindow(applicationContext)
        } else {
            showConfirmDialog()
        }

    }

    /**
     * Any earlier dialog is dismissed first so it does not leak a window. Granting only opens the
     * permission request and does not retry minimizing.
     */
    private fun showConfirmDialog() {
        dialog?.dismiss()
        dialog = MessageDialog.Builder(this)
            .setMessage(getString(R.string.float_permission_request))
            .setNegativeButton(getString(R.string.cancel_float_permiss)
            ) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(
                getString(R.string.float_permiss_grant),
                { dialog, _ ->
                    FloatWindowPermission.applyPermission(applicationContext)
                    dialog.dismiss()
                }).setCancelable(false).create()
        dialog?.show()
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_rkroom
    }

    /**
     * Only tiles with itemStatus 1 react. If the tapped user is the current sharer, a whiteboard
     * share opens the doodle screen, and an AR share opens slam when the sharer is this user.
     * Otherwise camera detail opens when a share is running or the camera is on. A device with no
     * share and videoStatus 0 is only logged.
     */
    override fun onItemClick(userDevice: UserDevice) {
        when (userDevice.itemStatus) {
            1 -> {
                // 其他设备在分享，点击开始分享
                val curShare = meetingLifeVM.shareDevice.value
                if (curShare != null && curShare.license == userDevice.userInfo.license) {
                    when (curShare.shareType) {
                        2 -> {
                            RKDoodleShareActivity.start(this)
                            return
                        }
                        3 -> if (curShare.license == RKMeetingHelper.getInstance().self.license) {
                            RKSlamActivity.start(this)
                            return
                        }
                    }
                }
                // 其他设备点击，如果设备开启了相机，进入差异化界面
                if (userDevice.userInfo.license == curShare?.license || userDevice.videoCfg.videoStatus == 1){
                    // Reached with the sharer's license but shareType 0 and the camera off, so
                    // nothing opens.
                    if ((curShare != null && curShare.shareType != 0) || userDevice.videoCfg.videoStatus == 1){ // 自己开启摄像头or分享页进入了相机详情
                        CameraDetailActivity.start(this, userDevice)
                    } else { // 分享页未进入相机详情
                        RKLogger.warning("${userDevice.userInfo.realName} had not open camera")
                    }
                } else {
                    RKLogger.warning("${userDevice.userInfo.realName} had not open camera")
                }
            }
            else -> Unit
        }
    }

    /**
     * Posted to the UI thread and switches columns at more than 4 items: a count of 5 gives 3
     * columns, a count of 4 gives 2.
     */
    override fun onChildCountChanged(count: Int) {
        runOnUiThread {
            binding.recyclerView.layoutManager = generateLayoutManager(if (count > 4) 3 else 2)
        }
    }

    /**
     * This user's own AR share opens slam. For someone else's share, camera detail opens for each
     * device with a matching license. On exit the tiles are only redrawn.
     */
    override fun onArSlamShare(shareInfo: ShareInfo, isExit: Boolean) {
        if (!isExit) {
            if (shareInfo.license == RKMeetingHelper.getInstance().self.license)
                RKSlamActivity.start(this)
            else {
                meetingLifeVM.meetingLife.value?.userDevices?.forEach {
                    if (it.userInfo.license == shareInfo.license) {
                        CameraDetailActivity.start(this, it)
                    }
                }
            }
        } else {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onBoardShare(shareInfo: ShareInfo, isExit: Boolean) {
        if (!isExit) {
            RKDoodleShareActivity.start(this)
        } else {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    override fun onScreenShare(shareInfo: ShareInfo, isExit: Boolean) {
        if (!isExit) {
            // Passes shareInfo as a payload so only the sharer's tile is rebound; detail opens
            // only when the sharer is someone else.
            meetingLifeVM.meetingLife.value?.userDevices?.forEachIndexed { index, userDevice ->
                if (userDevice.userInfo.license == shareInfo.license) {
                    (binding.recyclerView.adapter as RoomAdapter).notifyItemChanged(index, shareInfo)
                    if (shareInfo.license != RKMeetingHelper.getInstance().self.license)
                        CameraDetailActivity.start(this, userDevice)
                }
            }
        } else {
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Registered in initView and removed in onDestroy by the same reference, so this object has to
     * stay the one that was added.
     */
    var meetingCallback: AbsRKMeetingCallback = object : AbsRKMeetingCallback() {
        override fun onHangUp(meetingId: String, userInfo: UserInfo) {
            // Only this user's own hang-up closes the room; hang-ups by other users are ignored
            // here.
            if (userInfo.license == RKMeetingHelper.getInstance().self.license) {
                finish()
            }
        }

        override fun onCallBusy(meetingId: String, userInfo: UserInfo) {
            super.onCallBusy(meetingId, userInfo)
            showToast("${userInfo.realName}正忙")
        }

        // A rejection sets status 3 and a timeout sets status 4 on the matching waiting entry, and
        // both entries are removed two seconds later.
        override fun onCallRejected(meetingId: String, userInfo: UserInfo) {
            showToast("${userInfo.realName}拒绝了通话")
            userInfo.let {
                RKLogger.d("onCallRejected")
                val lists = selectedUserVM.userWaitingList!!
                lists.forEachIndexed { index, userDevice ->
                    if (userDevice.userInfo.license == it.license) {
                        userDevice.itemStatus = 3
                        selectedUserVM.userWaitingList!![index] = userDevice
                    }
                }
            }
            delayRemoveWaiting(userInfo)
        }

        override fun onCallTimeout(meetingId: String, userInfo: UserInfo) {
            userInfo.let {
                RKLogger.d("onCallTimeout ==")
                val lists = selectedUserVM.userWaitingList!!
                lists.forEachIndexed { index, userDevice ->
                    if (userDevice.userInfo.license == it.license) {
                        userDevice.itemStatus = 4
                        selectedUserVM.userWaitingList!![index] = userDevice
                    }
                }
            }
            delayRemoveWaiting(userInfo)
        }

        // Ignores success and reason, and only prunes invitees who have already joined.
        override fun onInviteUser(meetingId: String, userInfo: UserInfo, success: Boolean, reason: Int) {
            RKLogger.d("onInviteUser ==")
            refreshWaitList()
        }
    }

    override fun onDestroy() {
        // Unregistered before the activity is torn down, so late call events cannot finish or
        // toast on a destroyed activity.
        RKMeetingCallManager.getInstance().removeMeetingCallback(meetingCallback)
        dialog?.dismiss()
        super.onDestroy()
    }

    /**
     * The 2000 ms delay keeps the rejected or timed-out status on screen before removeUserDevice
     * drops the entry.
     */
    fun delayRemoveWaiting(userInfo: UserInfo) {
        ThreadPoolHelper.runOnUiThread({
            RKLogger.d("selectedUserVM.userWaitingList.value? = ${selectedUserVM.userWaitingList?.size}")
            selectedUserVM.removeUserDevice(userInfo)
        }, 2000)
    }

    fun refreshWaitList() {
        ThreadPoolHelper.runOnUiThread(Runnable {
            // Iterates over a copy because removing entries from the list being looped over would
            // throw a ConcurrentModificationException. A failure on one entry, such as meetingLife
            // having no value, is caught and the loop goes on.
            val lists = ArrayList<UserDevice>()
            lists.addAll(selectedUserVM.userWaitingList!!)
            lists.forEach {
                try {
                    if (meetingLifeVM.meetingLife.value!!.userInMeeting(it.userInfo.license)) {
                        selectedUserVM.userWaitingList!!.remove(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        RKLogger.info("room onBackPressed")
    }

    /**
     * Back is consumed instead of reaching the default handling, so pressing it minimizes the room
     * rather than leaving it; the key-down event triggers minSize.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        RKLogger.info("$keyCode, $event")
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                minSize()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
