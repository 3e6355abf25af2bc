/*
 * Runs the meeting room screen: one main video stream, a horizontal member strip, in-meeting chat,
 * and menus for starting shares. Shared view models hold the meeting state: meetingLife supplies
 * devices and the one-stream user, shareDevice and shareAction carry the current ShareInfo, and
 * the selected-user model holds the invite waiting list. Stream changes arrive through both the
 * meeting callback and the oneStreamUserId observer. Each path either swaps a fresh RKVideoView
 * into parentVideoview or clears it, then redraws the member strip after 500 ms. Share actions
 * refuse while a non-zero share is active, post a new ShareInfo to both share fields, and may open
 * a detail, doodle or SLAM screen.
 */
package com.qualerix.android.mobile.meeting.onstreamroom

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dylanc.activityresult.launcher.StartActivityLauncher
import com.dylanc.callbacks.Callback2
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.bridge.RKSaasManager
import com.qualerix.android.meeting.bridge.helper.DoodleActionUtils
import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.chat.ConversationViewModel
import com.qualerix.android.meeting.im.chat.MessageLoadData
import com.qualerix.android.meeting.im.mediaviewer.RKMediaViewerActivity
import com.qualerix.android.meeting.im.pick.MediaEntity
import com.qualerix.android.meeting.im.pick.MediaPickActivity
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.im.sdk.IRKMessageCallback
import com.qualerix.android.meeting.im.util.UiUtils
import com.qualerix.android.meeting.im.wedget.RKQMUILinkify
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.UploadFileEntity
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.android.meeting.inter.share.IShare
import com.qualerix.android.meeting.inter.view.RKVideoView
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.android.meeting.slam.RKSlamActivity
import com.qualerix.android.metting.libbase.AppGlobals
import com.qualerix.android.mobile.meeting.R
import com.qualerix.android.mobile.meeting.base.RKBaseMeetingActivity
import com.qualerix.android.mobile.meeting.databinding.ActivityRkroomOnestreamBinding
import com.qualerix.android.mobile.meeting.detail.CameraDetailActivity
import com.qualerix.android.mobile.meeting.dialog.MessageDialog
import com.qualerix.android.mobile.meeting.doodle.RKDoodleShareActivity
import com.qualerix.android.mobile.meeting.view.ConfirmFunctionDialogBuilder
import com.qualerix.android.mobile.meeting.view.SettingDialog
import com.qualerix.android.mobile.meeting.view.SettingDialogView
import com.qualerix.android.mobile.meeting.view.ShareDialogView
import com.qualerix.android.mobile.meeting.view.SnapshotDialog
import com.qualerix.android.mobile.meeting.view.VideoFunctionButton
import com.qualerix.android.mobile.meeting.view.chatview.NormalChatAdapter
import com.qualerix.android.mobile.meeting.view.chatview.NormalChatHolder
import com.qualerix.android.mobile.meeting.view.chatview.keyboradutils.HeightProvider
import com.qualerix.android.mobile.meeting.view.chatview.keyboradutils.KeyboardHeightObserver
import com.qualerix.android.mobile.meeting.view.floatwindow.FloatWindowManager
import com.qualerix.android.mobile.meeting.view.floatwindow.FloatWindowPermission
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.common.mobile.utils.DensityUtils
import com.qualerix.common.mobile.utils.ToastUtil
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback
import com.qualerix.utils.ThreadPoolHelper
import com.qualerix.utils.ToastUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RKOneStreamRoomActivity : RKBaseMeetingActivity<ActivityRkroomOnestreamBinding>(),
        TextView.OnEditorActionListener, IRKMessageCallback, KeyboardHeightObserver {
    /**
     * Process-wide shared model. Its meetingLife, shareDevice, shareAction and oneStreamUserId
     * values drive the video area, the quick-action bar, the share checks and the member strip on
     * this screen.
     */
    private val meetingLifeVM: ShareMeetingLifeVM by lazy { GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java) }
    /**
     * Fetched with the same class as meetingDeviceVM, but lazily. Only onDestroy uses this
     * reference, to set isMicEnable back to true.
     */
    private val sharedViewModel: SharedDeviceConfigVM by lazy { GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java) }
    /**
     * Holds userWaitingList, the invited users handed to the member adapter next to the in-meeting
     * devices. Call-result callbacks set an itemStatus on entries, delayRemoveWaiting drops them,
     * and refreshWaitList prunes users who have joined.
     */
    private val selectedUserVM: SharedRKMeetingLifePre by lazy { GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre::class.java) }
    /**
     * Holds only the share menu built in btnShareMenu. Every shareClick handler except
     * OnShotBoard's early return closes it through this reference; the setting menu uses its own
     * local dialog.
     */
    var settingDialog: SettingDialog? = null
    /**
     * Created in initChat and started once the root view has run a posted task. It gets this
     * activity as keyboard observer in onResume, gets null in onPause, and is closed in onDestroy.
     */
    var heightProvider: HeightProvider? = null
    private var mWindowHeight = 0
    /**
     * Path of the last snapshot taken by OnShotBoard. showCaptureDialog decodes it for the
     * preview, and the snapshot dialog's start button uploads it. It becomes null when a capture
     * fails.
     */
    var path: String? = null

    /**
     * Scratch list used only by onConversationMessageUpdate, which clears it on every call, so it
     * never holds more than one message.
     */
    val messages: MutableList<ChatMessage> = ArrayList()
    /**
     * Created in initChat. updetChatViewItem, findMessagePosition and the image click handler
     * dereference it with !!, so they depend on initChat having run first.
     */
    internal var normalChatAdapter: NormalChatAdapter? = null
    /**
     * Float-window permission prompt. It is kept so showConfirmDialog can dismiss an earlier
     * prompt before showing a new one, and so onDestroy can dismiss it.
     */
    private var dialog: Dialog? = null

    /**
     * Resolved from RKServiceManager on first use. onCreate registers this activity as its message
     * callback, and onDestroy unregisters it.
     */
    private val messageManager: IRKMessage by lazy { RKServiceManager.getService(IRKMessage::class.java) }
    /**
     * Built by calling the factory's create directly rather than through a ViewModelProvider
     * lookup, so this lazy property holds the activity's only reference to the model.
     */
    internal val conversationViewModel: ConversationViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory.getInstance(applicationContext as Application).create(ConversationViewModel::class.java)
    }
    /**
     * Initialised eagerly with the activity. onCreate sets muteAll on it, and the stream handlers
     * clear isCameraEnable when another user holds the one stream while this device's video status
     * is 1.
     */
    private val meetingDeviceVM: SharedDeviceConfigVM = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)
    /**
     * Created as a field initializer so the result launcher is registered while the activity is
     * being constructed, before it reaches STARTED, as activity-result registration requires.
     */
    private val lookUpPicture = StartActivityLauncher(this)

    companion object {
        // If the app is in the background, the launch waits for a foreground listener, which removes
        // itself and calls start again once the app returns to the foreground.
        fun start(activity: Context) {
            RKLogger.info("start RKRoomActivity")
            // This intent is used only on the foreground path; the deferred path builds a new one
            // when start runs again.
            var intent = Intent(activity.applicationContext, RKOneStreamRoomActivity::class.java)
            if (AppGlobals.isAppBackground()) {
                // start the room once the app comes back to the foreground
                AppGlobals.addAppObserver(object : AppGlobals.OnAppStatesChangeListener {
                    override fun onAppStatesChange(isBackground: Boolean) {
                        if (!isBackground) {
                            // Removing the listener before retrying stops it from firing on later
                            // foreground transitions. The retried start checks the background
                            // state again.
                            AppGlobals.removeAppObserver(this)
                            start(activity)
                        }
                    }
                })
            } else {
                activity.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with unregisterMsgCallback in onDestroy; until then the onConversationMessage*
        // overrides receive message events.
        messageManager.registerMsgCallback(this)
        // Set to true each time a room instance is created.
        meetingDeviceVM.muteAll.set(true)
    }

    /**
     * Each time meetingLife changes, the observer replaces both adapter lists with the current
     * devices and waiting list, prunes waiting users who are now in the meeting, and redraws. Null
     * values are ignored. The casts assume recyclerviewMember already holds the
     * OneStreamRoomAdapter installed in initView.
     */
    override fun loadData() {
        meetingLifeVM.meetingLife.observe(this, Observer {
            meetingLifeVM.meetingLife.value ?: return@Observer
            RKLogger.d("meetingLifeVM.meetingLife.value.devicesize = ${meetingLifeVM.meetingLife.value!!.userDevices.size}")
            (binding.recyclerviewMember.adapter as OneStreamRoomAdapter).userDeviceList = meetingLifeVM.meetingLife.value?.userDevices!!
            (binding.recyclerviewMember.adapter as OneStreamRoomAdapter).waitDeviceList = selectedUserVM.userWaitingList
            refreshWaitList()
            RKLogger.warning("meetingLife changed")
            binding.recyclerviewMember.adapter?.notifyDataSetChanged()

        })
    }

    override fun onRestart() {
        super.onRestart()
        RKLogger.info("RoomActivity onRestart is called")
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume, so the quick-action bar matches a share that started or
        // ended while another screen was on top.
        quickAction(meetingLifeVM.shareDevice.value?.license, meetingLifeVM.shareDevice.value?.shareType)
        // Attached here and detached in onPause, so keyboard height changes only reach the screen
        // while it is resumed.
        heightProvider?.setKeyboardHeightObserver(this)
    }

    override fun onStart() {
        super.onStart()
        // Coming back to the room removes the floating window that minSize shows.
        FloatWindowManager.getInstance().dismissWindow()
        // With a current share this applies that share type's video rule; with null it falls back
        // to the one-stream user, as setVideoStream describes.
        setVideoStream(meetingLifeVM.shareDevice.value)

    }

    override fun initView() {
        // Without meeting state the screen finishes at once. It skips all setup here, including
        // the meetingCallback registration that onDestroy removes.
        if (meetingLifeVM.meetingLife.value == null) {
            finish()
            return
        }
        binding.recyclerviewMember.apply {
            // The !! on userDevices relies on the non-null meetingLife checked just above. The
            // waiting list is passed by reference, so later changes to it show after a redraw.
            adapter = OneStreamRoomAdapter(meetingLifeVM.meetingLife.value?.userDevices!!, selectedUserVM.userWaitingList)
            layoutManager = CatchLinearlayoutManager(this@RKOneStreamRoomActivity, RecyclerView.HORIZONTAL, false)
        }
        refreshWaitList()

        binding.meetingLife = meetingLifeVM
        // Registered here and removed in onDestroy.
        RKMeetingCallManager.getInstance().addMeetingCallback(meetingCallback)
        binding.videofunction.setMainVideoListener(object : VideoFunctionButton.MainVideoListener {
            override fun btnBackhome(v: View?) {
                minSize()
            }

            override fun btnSettingmenu(v: View?) {
                // The setting menu is 424 dp wide and closes on an outside touch.
                val builder = SettingDialog.Builder(this@RKOneStreamRoomActivity)
                val view = LayoutInflater.from(this@RKOneStreamRoomActivity).inflate(R.layout.dialog_setting, null)
                builder.widthdp(424).cancelTouchout(true)
                var dialog = builder.view(view).build()
                // The camera switch is disabled while shareType is 1, 2 or 3. It stays enabled
                // with no share (null) or type 0; for example, shareType 2 gives
                // setCameraEnable(false).
                view.findViewById<SettingDialogView>(R.id.settingdialog).setCameraEnable(!(meetingLifeVM.shareDevice.value?.shareType == 1 || meetingLifeVM.shareDevice.value?.shareType == 3 || meetingLifeVM.shareDevice.value?.shareType == 2))
                view.findViewById<View>(R.id.cancel).setOnClickListener {
                    dialog?.dismiss()
                }
                dialog?.show()
            }

            // Builds the share menu with shareClick as its button listener and keeps it in
            // settingDialog, so each handler can dismiss it.
            override fun btnShareMenu(v: View?) {
                val builder = SettingDialog.Builder(this@RKOneStreamRoomActivity)
                var view = LayoutInflater.from(this@RKOneStreamRoomActivity).inflate(R.layout.dialog_share, null) as ShareDialogView
                view.setOnShareFunctionClickListener(shareClick)
                builder.widthdp(424).cancelTouchout(true)
                settingDialog = builder.view(view).build()
                settingDialog?.show()
            }
        })
        onStreamChangeObserve()
        setCapListener()
        initChat()
        // If no floating window is showing, the timer starts from now. Otherwise it resumes from
        // the joinTime that minSize saved, so the elapsed time carries across a round trip through
        // the floating window.
        if (FloatWindowManager.getInstance().isWindowDismiss()) {
            binding.timerView.startTimer(System.currentTimeMillis())
        } else {
            binding.timerView.startTimer(RKMeetingHelper.getInstance().joinTime)
        }
        // Runs last, so a share already in progress opens its screen once the room is fully set
        // up.
        startActionView()
    }

    /**
     * Updates the quick-action bar for a share. A null or empty license hides it. The name comes
     * from getInitiateUser. The type picks the label: 1 gives the screen-share text, 3 gives the
     * SLAM text, and 2 gives the whiteboard or the shortboard text depending on whether
     * shareAction has an image URL. Any other type, including 0 or null, hides the bar. For
     * example, license "a" with type 0 sets the name and then hides the bar.
     */
    private fun quickAction(sharelicense: String?, shareType: Int?) {
        if (sharelicense.isNullOrEmpty()) {
            binding.quickAction.visibility = View.GONE
            return
        }
        var userInfo = meetingLifeVM.meetingLife.value?.getInitiateUser(sharelicense!!)
        // The bar becomes visible only while the functions drawer is open; with the drawer closed
        // its visibility is left as it was.
        if (binding.ivOpenFunctions.isChecked) {
            binding.quickAction.visibility = View.VISIBLE
        }
        binding.name.text = userInfo?.realName
        when (shareType) {
            1 -> binding.action.text = getString(R.string.meeting_sharingtoast_screenshare)
            2 -> {
                if (meetingLifeVM.shareAction.value?.shareImageUrl.isNullOrEmpty()) {
                    binding.action.text = getString(R.string.meeting_sharingtoast_whiteboard)
                } else {
                    binding.action.text = getString(R.string.meeting_sharingtoast_shortboard)
                }
            }
            3 -> binding.action.text = getString(R.string.meeting_sharingtoast_slam)
            else -> binding.quickAction.visibility = View.GONE
        }
    }

    /**
     * With overlay permission, this sends the user to the home screen, saves the timer start into
     * joinTime for initView to reuse, and shows the floating window. Without permission it asks
     * for it instead.
     */
    private fun minSize() {
        if (FloatWindowPermission.checkPermission(this)) {
            var intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)

            RKMeetingHelper.getInstance().joinTime = binding.timerView.getStartTime()
            //showFloatWindow
            FloatWindowManager.getInstance().showFloatWindow(applicationContext)
        } else {
            showConfirmDialog()
        }
    }

    /**
     * Non-cancelable prompt. The grant button calls applyPermission with the application context
     * and then closes. Nothing retries minSize afterwards; the user presses back again once
     * permission is granted.
     */
    private fun showConfirmDialog() {
        dialog?.dismiss()
        dialog = MessageDialog.Builder(this)
                .setMessage(getString(R.string.float_permission_request))
                .setNegativeButton(getString(R.string.cancel_float_permiss)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(getString(R.string.float_permiss_grant)) { dialog, _ ->
                    FloatWindowPermission.applyPermission(applicationContext)
                    dialog.dismiss()
                }
                .setCancelable(false)
                .create()
        dialog?.show()
    }

    override fun getLayoutResourceId() = R.layout.activity_rkroom_onestream
    /**
     * Stores the share in the binding and refreshes the bar. When a SLAM share starts, the sharer
     * opens the SLAM screen, and every other user opens the camera detail of each device whose
     * license matches. In all cases the video area is then updated through setVideoStream.
     */
    override fun onArSlamShare(shareInfo: ShareInfo, isExit: Boolean) {
        binding.shareInfo = shareInfo
        quickAction(shareInfo.license, shareInfo.shareType)
        if (isExit) {
        } else {
            if (shareInfo.license == RKMeetingHelper.getInstance().self.license) {
                RKSlamActivity.start(this)
            } else {
                meetingLifeVM.meetingLife.value?.userDevices?.forEach { device ->
                    if (device.userInfo.license.equals(shareInfo.license)) {
                        CameraDetailActivity.start(this, device)
                    }
                }
            }
        }
        setVideoStream(shareInfo)

    }

    /**
     * When a board share starts, the doodle screen opens. setVideoStream for type 2 clears the
     * main video.
     */
    override fun onBoardShare(shareInfo: ShareInfo, isExit: Boolean) {
        binding.shareInfo = shareInfo
        quickAction(shareInfo.license, shareInfo.shareType)
        if (isExit) {
        } else {
            RKDoodleShareActivity.start(this)
        }
        setVideoStream(shareInfo)
    }

    /**
     * After the bar and video updates, the sharer's own device does nothing more, and an ended
     * share returns. For another user's new share, the camera detail opens for each device with
     * the sharer's license.
     */
    override fun onScreenShare(shareInfo: ShareInfo, isExit: Boolean) {
        binding.shareInfo = shareInfo
        quickAction(shareInfo.license, shareInfo.shareType)
        setVideoStream(shareInfo)
        if (RKMeetingHelper.getInstance().self.license.equals(shareInfo.license)) {

        } else {
            if (isExit) {
                return
            }
            meetingLifeVM.meetingLife.value?.userDevices?.forEach { device ->
                if (device?.userInfo?.license.equals(shareInfo.license)) {
                    CameraDetailActivity.start(this, device)
                }
            }
        }
    }

    override fun onDestroy() {
        // The mic flag is set back to true when the room closes.
        sharedViewModel.isMicEnable.set(true)
        // The meeting callback is removed before super.onDestroy, so late meeting events no longer
        // reach this screen.
        RKMeetingCallManager.getInstance().removeMeetingCallback(meetingCallback)
        dialog?.dismiss()
        super.onDestroy()
        messageManager.unregisterMsgCallback(this)
        // After super, the chat view is released, the keyboard height provider is closed and the
        // doodle channel listener is unregistered.
        binding.chat.release()
        heightProvider?.close()
        DoodleActionUtils.getInstance().unregistChannelListener()
    }

    /**
     * Handles the call and stream events this room needs. A rejected or timed-out call marks the
     * matching waiting entry and schedules its removal. A one-stream change swaps the main video.
     * Hanging up closes the room only for this device.
     */
    var meetingCallback: AbsRKMeetingCallback = object : AbsRKMeetingCallback() {
        override fun onCallBusy(meetingId: String, userInfo: UserInfo) {
            super.onCallBusy(meetingId, userInfo)
            // Toast text built from the user's real name and a hard-coded string, not a resource.
            showToast("${userInfo.realName}正忙")
        }

        override fun onCallRejected(meetingId: String, userInfo: UserInfo) {
            showToast("${userInfo.realName}拒绝了通话")
            RKLogger.d("onCallRejected")
            // Rejected entries get itemStatus 3. Writing the same object back at the same index
            // keeps the list size unchanged during forEachIndexed.
            selectedUserVM.userWaitingList.forEachIndexed { index, device ->
                if (device.userInfo.license.equals(userInfo.license)) {
                    device.itemStatus = 3
                    selectedUserVM.userWaitingList[index] = device
                }
            }
            delayRemoveWaiting(userInfo)
        }

        override fun onCallTimeout(meetingId: String, userInfo: UserInfo) {
            RKLogger.d("onCallTimeout ==")
            selectedUserVM.userWaitingList.forEachIndexed { index, device ->
                if (device.userInfo.license.equals(userInfo.license)) {
                    // Timed-out entries get itemStatus 4 and follow the same delayed removal as
                    // rejections.
                    device.itemStatus = 4
                    selectedUserVM.userWaitingList[index] = device
                }
            }
            delayRemoveWaiting(userInfo)
        }

        override fun onInviteUser(meetingId: String, userInfo: UserInfo, success: Boolean, reason: Int) {
            RKLogger.d("onInviteUser ==")
            // The success flag and reason are not read; the result only triggers pruning of
            // waiting users who have joined.
            refreshWaitList()
        }

        override fun onOneStreamChange(oneStreamUserid: String) {
            RKLogger.d("onOneStreamChange ==")
            ThreadPoolHelper.runOnUiThread {
                // An empty id means no one holds the stream, so the main video area is cleared. A
                // non-empty id whose user is not in meetingLife leaves the area unchanged.
                if (oneStreamUserid.isNotEmpty()) {
                    var userinfo = meetingLifeVM.meetingLife.value?.getInitiateUser(oneStreamUserid)
                    if (userinfo != null) {
                        addVideoView(userinfo)
                    }
                } else {
                    binding.parentVideoview.removeAllViews()
                }

                // If someone else holds the stream and this device's video status is 1, the camera
                // flag is cleared. For example, stream "b", self "a" and videoStatus 1 give
                // isCameraEnable false.
                if (!oneStreamUserid.equals(RKMeetingHelper.getInstance().self.license) && RKMeetingHelper.getInstance().selfDevice.videoCfg.videoStatus == 1) {
                    meetingDeviceVM.isCameraEnable.set(false)
                }
                // The member strip is redrawn 500 ms after the video swap.
                ThreadPoolHelper.runOnUiThread(Runnable {
                    binding.recyclerviewMember.adapter?.notifyDataSetChanged()
                }, 500)
            }

        }

        override fun onHangUp(meetingId: String, userInfo: UserInfo) {
            // Other users hanging up do not close the room.
            if (userInfo.license.equals(RKMeetingHelper.getInstance().self.license))
                finish()
        }
    }

    /**
     * The entry stays in the list with its new itemStatus for 2000 ms, and then removeUserDevice
     * drops it using the user info.
     */
    fun delayRemoveWaiting(userInfo: UserInfo) {
        ThreadPoolHelper.runOnUiThread(Runnable {
            RKLogger.d("selectedUserVM.userWaitingList.value? = ${selectedUserVM.userWaitingList.size}")
            selectedUserVM.removeUserDevice(userInfo)
        }, 2000)
    }

    /**
     * Removes waiting users whose license is already in the meeting. The loop walks a copy, so
     * removing from userWaitingList does not invalidate the iteration. An exception for one entry,
     * such as a null meetingLife, is printed and the loop continues.
     */
    fun refreshWaitList() {
        ThreadPoolHelper.runOnUiThread(Runnable {
            var arrays = ArrayList<UserDevice>()
            arrays.addAll(selectedUserVM.userWaitingList)
            arrays.forEach {
                try {
                    if (meetingLifeVM.meetingLife.value!!.userInMeeting(it.userInfo.license))
                        selectedUserVM.userWaitingList.remove(it)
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
     * The back key is always consumed here: it minimises to the floating window on ACTION_DOWN and
     * never reaches super, so back does not close the room. Every other key goes to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        RKLogger.info("$keyCode, $event")

        var res = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event?.action == KeyEvent.ACTION_DOWN) {
                minSize()
            }
            res = true
        } else {
            res = super.onKeyDown(keyCode, event)
        }

        return res
    }

    /**
     * Guards onPickPictureEvent against opening the picker twice; the result callback resets it
     * whatever the result code.
     */
    var canSelect = true
    /**
     * Asks for confirmation before leaving. Confirming hangs up with the meeting id, or an empty
     * string when meetingLife is null, and then finishes; cancelling does nothing.
     */
    fun clickHangup(view: View) {
        var builder = ConfirmFunctionDialogBuilder(this)
        builder.setNegativeButtonColor(resources.getColor(R.color.dialog_subtitle_color))
        var dialog = builder.createScreenShareDialog(resources.getString(R.string.leave_the_conference), resources.getString(R.string.hangup_warming))
        builder.setOnSelectedListener(object : ConfirmFunctionDialogBuilder.OnSelectedListener {
            override fun onConfirmClick() {
                RKMeetingCallManager.getInstance().hangUp(meetingLifeVM.meetingLife.value?.meetingId
                        ?: "")
                finish()
            }

            override fun onCancelClick() {
            }

        })
        dialog.show()
    }

    fun clickInvite(view: View) {
        // The !! means a missing meetingLife throws here instead of sending an invite.
        RKMeetingCallManager.getInstance().reqInviteUser(meetingLifeVM.meetingLife?.value?.meetingId!!, this)
    }

    /**
     * Chooses the main video for a share. Null or type 0 falls back to the one-stream user: that
     * user's video is shown if set, otherwise the area is cleared, the camera flag may be cleared,
     * and the strip is redrawn after 500 ms. Type 3 shows the sharer's video. Type 2 clears the
     * area. Type 1 clears it when the sharer is found. Any other type changes nothing.
     */
    fun setVideoStream(shareInfo: ShareInfo?) {
        if (shareInfo == null) {
            ThreadPoolHelper.runOnUiThread {
                if (meetingLifeVM.meetingLife.value?.oneStreamUserId != RKMeetingHelper.getInstance().self.license && RKMeetingHelper.getInstance().selfDevice.videoCfg.videoStatus == 1) {
                    meetingDeviceVM.isCameraEnable.set(false)
                }

                if (meetingLifeVM.meetingLife.value?.oneStreamUserId?.isNotBlank() == true) {
                    var userinfo = meetingLifeVM.meetingLife.value?.getInitiateUser(meetingLifeVM.meetingLife.value?.oneStreamUserId!!)
                    if (userinfo != null) {
                        addVideoView(userinfo)
                    }
                } else {
                    binding.parentVideoview.removeAllViews()
                }

                ThreadPoolHelper.runOnUiThread(Runnable {
                    binding.recyclerviewMember.adapter?.notifyDataSetChanged()
                }, 500)
            }
            return
        } else {
            when {
                // A SLAM share shows the sharer's own video; the return skips the type 0 fallback
                // below.
                shareInfo?.shareType == 3 -> {
                    var userinfo = meetingLifeVM.meetingLife.value?.getInitiateUser(shareInfo.license!!)
                    if (userinfo != null) {
                        addVideoView(userinfo)
                    }
                    return
                }
                shareInfo?.shareType == 2 -> {
                    binding.parentVideoview.removeAllViews()
                    return
                }
                // With a screen share, the main area is cleared when the sharer is a meeting
                // member; an unknown sharer leaves it as it was.
                shareInfo?.shareType == 1 -> {
                    var userinfo = meetingLifeVM.meetingLife.value?.getInitiateUser(shareInfo.license!!)
                    if (userinfo != null) {
                        binding.parentVideoview.removeAllViews()
                    }
                    return
                }
                shareInfo?.shareType == 0 -> {
                    ThreadPoolHelper.runOnUiThread {
                        if (meetingLifeVM.meetingLife.value?.oneStreamUserId != RKMeetingHelper.getInstance().self.license && RKMeetingHelper.getInstance().selfDevice.videoCfg.videoStatus == 1) {
                            meetingDeviceVM.isCameraEnable.set(false)
                        }

                        if (meetingLifeVM.meetingLife.value?.oneStreamUserId?.isNotBlank() == true) {
                            var userinfo = meetingLifeVM.meetingLife.value?.getInitiateUser(meetingLifeVM.meetingLife.value?.oneStreamUserId!!)
                            if (userinfo != null) {
                                addVideoView(userinfo)
                            }
                        } else {
                            binding.parentVideoview.removeAllViews()
                        }

                        ThreadPoolHelper.runOnUiThread(Runnable {
                            binding.recyclerviewMember.adapter?.notifyDataSetChanged()
                        }, 500)
                    }
                }
            }
        }
    }

    /**
     * Last view added by addVideoView. saveCapture snapshots it, so a capture returns null while
     * no view has been added.
     */
    var currentVideoView: RKVideoView? = null
    /**
     * Builds a fresh RKVideoView on every call and switches it to screen-share mode only when the
     * current share is type 1 and this user is the sharer. It is resumed before being attached,
     * and removeAllViews keeps the container at a single child.
     */
    fun addVideoView(userInfo: UserInfo) {
        currentVideoView = RKVideoView(this).apply {
            setUser(userInfo)
        }

        if (meetingLifeVM.shareDevice.value?.shareType == 1 && userInfo.license == meetingLifeVM.shareDevice.value?.license) {
            currentVideoView?.screenShare()
        }
        currentVideoView?.resume()
        binding.parentVideoview.removeAllViews()
        binding.parentVideoview.addView(currentVideoView)
        RKLogger.d("parentview chidl = ${binding.parentVideoview.childCount}")
    }

    private fun onStreamChangeObserve() {
        // Lifecycle-bound observer running the same swap, camera and redraw steps as
        // onOneStreamChange. A null or empty id clears the main video.
        meetingLifeVM.oneStreamUserId.observe(this, Observer {
            RKLogger.d("onOneStreamChange ==")
            ThreadPoolHelper.runOnUiThread {
                if (!it.isNullOrEmpty()) {
                    var userinfo = meetingLifeVM.meetingLife.value?.getInitiateUser(it)
                    if (userinfo != null) {
                        addVideoView(userinfo)
                    }
                } else {
                    binding.parentVideoview.removeAllViews()
                }

                if (!it.equals(RKMeetingHelper.getInstance().self.license) && RKMeetingHelper.getInstance().selfDevice.videoCfg.videoStatus == 1) {
                    meetingDeviceVM.isCameraEnable.set(false)
                }
                ThreadPoolHelper.runOnUiThread(Runnable {
                    binding.recyclerviewMember.adapter?.notifyDataSetChanged()
                }, 500)
            }
        })
    }

    /**
     * Share menu handlers. OnVideo only closes the menu, OnSave stores a snapshot with a toast,
     * and the rest start the matching confirm or capture flow before closing it.
     */
    val shareClick = object : ShareDialogView.OnShareFunctionClickListener {
        override fun cancel() {
            settingDialog?.cancel()
        }

        override fun OnVideo() {
            settingDialog?.dismiss()
        }

        override fun OnARSlam() {
            showScreenShareDialog(getString(R.string.start_arlabling), 3)
            settingDialog?.dismiss()
        }

        override fun OnSave() {
            saveCapture(true)
            settingDialog?.dismiss()
        }

        override fun OnShotBoard() {
            // While a non-zero share is active, this shows the sharing toast and returns, leaving
            // the menu open.
            if (meetingLifeVM.shareDevice.value != null && meetingLifeVM.shareDevice.value!!.shareType != 0) {
                sharingToast(meetingLifeVM.shareDevice.value!!)
                return
            }
            // The capture runs on the IO dispatcher. On success showCaptureDialog moves to the UI
            // thread to show the preview, and the snapshot dialog's buttons decide whether it is
            // uploaded.
            CoroutineScope(Dispatchers.IO).launch {
                path = saveCapture(false)
                if (path != null) {
                    showCaptureDialog()
                }
            }
            settingDialog?.dismiss()
        }

        override fun OnBoard() {
            showDoodleShareDialog()
            settingDialog?.dismiss()
        }

        override fun OnScreenShare() {
            showScreenShareDialog(getString(R.string.start_screenshare), 1)
            settingDialog?.dismiss()
        }

    }

    /**
     * Checks for an active share both before showing the dialog and again on confirm, since a
     * share can start while the dialog is open. Type 1 posts a ShareInfo naming this device as
     * sharer and sponsor to both shareDevice and shareAction. Type 3 looks up the one-stream
     * user's device and calls reqSlam if it supports SLAM, or shows a toast if not. No matching
     * device means nothing happens.
     */
    private fun showScreenShareDialog(title: String, type: Int) {
        if (meetingLifeVM.shareDevice.value != null && meetingLifeVM.shareDevice.value!!.shareType != 0) {
            sharingToast(meetingLifeVM.shareDevice.value!!)
            return
        }
        var builder = ConfirmFunctionDialogBuilder(this)
        builder.setPositiveButtonColor(resources.getColor(R.color.dialog_ok_color))
        var dialog = builder.createScreenShareDialog(title)
        builder.setOnSelectedListener(object : ConfirmFunctionDialogBuilder.OnSelectedListener {
            override fun onConfirmClick() {
                if (meetingLifeVM.shareDevice.value != null && meetingLifeVM.shareDevice.value!!.shareType != 0) {
                    sharingToast(meetingLifeVM.shareDevice.value!!)
                    return
                }
                when (type) {
                    1 -> {
                        var shareInfo = ShareInfo().apply {
                            license = RKMeetingHelper.getInstance().self.license
                            shareType = 1
                            sponsorLicense = RKMeetingHelper.getInstance().self.license
                        }
                        // postValue delivers on the main thread later, so shareDevice.value still
                        // holds the old share immediately after this call.
                        meetingLifeVM.shareDevice.postValue(shareInfo)
                        meetingLifeVM.shareAction.postValue(shareInfo)
                    }
                    3 -> {
                        meetingLifeVM.meetingLife.value?.userDevices?.forEach {
                            if (it?.userInfo?.license == meetingLifeVM.meetingLife.value?.oneStreamUserId) {
                                if (it.isSupportSlam) {
                                    reqSlam()
                                } else {
                                    ToastUtils.makeText(this@RKOneStreamRoomActivity, "当前设备不支持 AR标注")
                                }
                            }
                        }
                    }
                }
            }

            override fun onCancelClick() {
            }

        })
        dialog.show()
    }


    /**
     * Shows the toast for the active share type: 1, 2 with or without an image URL, or 3. Any
     * other type shows nothing; the callers only pass shares whose type is not 0.
     */
    private fun sharingToast(shareInfo: ShareInfo) {
        when (shareInfo.shareType) {
            1 -> ToastUtil.showToast(getString(R.string.sharing))

            2 -> if (TextUtils.isEmpty(shareInfo.shareImageUrl)) {
                ToastUtil.showToast(getString(R.string.meeting_sharingtoast_whiteboard))
            } else {
                ToastUtil.showToast(getString(R.string.meeting_sharingtoast_shortboard))
            }
            3 -> ToastUtil.showToast(getString(R.string.meeting_sharingtoast_slam))
        }
    }

    /**
     * Saves a snapshot of currentVideoView under Pictures/qualerix, creating the folder if needed.
     * On success it optionally shows a toast, asks the media scanner to index the file, reports
     * the path through screenCaptureEvent, and returns it; otherwise it returns null.
     */
    internal fun saveCapture(isShowToast: Boolean): String? {
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/qualerix/")

        if (!file.exists()) {
            file.mkdirs()
        }

        // The file name is `<currentTimeMillis>-<meetingTitle>.jpg` under Pictures/qualerix. A null
        // title is written as the text "null".
        val path = file.absolutePath + "/" + System.currentTimeMillis() + "-" + meetingLifeVM.meetingLife.value?.meetingTitle?.replace("/", "_") + ".jpg"
        // Slashes in the title become underscores, so the title cannot add folders. For example,
        // time 1000 and title "A/B" give ".../qualerix/1000-A_B.jpg". A null view gives a null
        // result, which counts as failure.
        val isSuc = currentVideoView?.saveSnapshot(path)
        if (isSuc == true) {
            if (isShowToast)
                showToast(getString(R.string.save_gallery))

            // The media-scanner broadcast makes the new file show up in gallery apps.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))

            RKMeetingCallManager.getInstance().screenCaptureEvent(path, this)
            return path
        } else
            RKLogger.info("save capture failed")
        return null
    }

    /**
     * Runs on the UI thread because OnShotBoard calls it from an IO coroutine. It decodes the
     * whole file at path into the preview.
     */
    internal fun showCaptureDialog() {
        runOnUiThread {
            binding.snapshotDialog.visibility = View.VISIBLE
            binding.ivCapturePreview.visibility = View.VISIBLE
            var bitmap = BitmapFactory.decodeFile(path)
            binding.ivCapturePreview.setImageBitmap(bitmap)
        }
    }

    private fun hideCaptureDialog() {
        runOnUiThread {
            binding.snapshotDialog.visibility = View.GONE
            binding.ivCapturePreview.visibility = View.GONE
        }
    }

    /**
     * The start button hides the preview and uploads path, which OnShotBoard set before showing
     * it. Cancel only hides the preview.
     */
    private fun setCapListener() {
        binding.snapshotDialog.setButtonBg(R.drawable.snapshort_left, R.drawable.snapshort_right)
        binding.snapshotDialog.setOnSelectListener(object : SnapshotDialog.OnSelectListener {
            override fun onStart() {
                hideCaptureDialog()
                uploadMarkFile(path!!)
            }

            override fun onCancel() {
                hideCaptureDialog()
            }
        })
    }

    /**
     * Shows a loading dialog while uploading. On success with a URL, it posts a type 2 ShareInfo
     * carrying that image URL to both share fields, writes it into meetingLife.shareInfo directly,
     * and clears the doodle list. An empty result only logs. A failure hides the loading dialog.
     */
    private fun uploadMarkFile(path: String) {
        val file = File(path)
        val list = arrayListOf<File>()
        list.add(file)

        showLoadingDialog()
        RKSaasManager.uploadFile(path, object : HttpCallback<BaseResp<List<UploadFileEntity>>>() {
            override fun onSucceed(data: BaseResp<List<UploadFileEntity>>?) {
                hideLoadingDialog()
                val url = data?.data?.firstOrNull()?.url
                if (url.isNullOrEmpty()) {
                    RKLogger.d("uploadFile fail")
                    return
                }
                RKLogger.d("uploadFile suc")
                var shareInfo = ShareInfo().apply {
                    license = RKMeetingHelper.getInstance().self.license
                    shareType = 2
                    // A non-empty shareImageUrl is what makes quickAction and sharingToast use the
                    // shortboard text instead of the whiteboard text.
                    shareImageUrl = url
                    sponsorLicense = RKMeetingHelper.getInstance().self.license
                }
                meetingLifeVM.shareDevice.postValue(shareInfo)
                meetingLifeVM.shareAction.postValue(shareInfo)
                meetingLifeVM.meetingLife.value!!.shareInfo = shareInfo
                RKServiceManager.getService(IShare::class.java).cleanDoodleList()
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                RKLogger.d("uploadFile fail")
                hideLoadingDialog()
            }
        })
    }

    /**
     * Confirm flow for a plain board share. It repeats the active-share check on confirm, then
     * posts a type 2 ShareInfo with no image URL to both share fields and clears the doodle list.
     */
    private fun showDoodleShareDialog() {
        if (meetingLifeVM.shareDevice.value != null && meetingLifeVM.shareDevice.value!!.shareType != 0) {
            sharingToast(meetingLifeVM.shareDevice.value!!)
            return
        }

        var builder = ConfirmFunctionDialogBuilder(this)
        builder.setPositiveButtonColor(resources.getColor(R.color.dialog_ok_color))
        var dialog = builder.createScreenShareDialog(getString(R.string.start_doodle))
        builder.setOnSelectedListener(object : ConfirmFunctionDialogBuilder.OnSelectedListener {
            override fun onConfirmClick() {
                if (meetingLifeVM.shareDevice.value != null && meetingLifeVM.shareDevice.value!!.shareType != 0) {
                    sharingToast(meetingLifeVM.shareDevice.value!!)
                    return
                }
                var shareInfo = ShareInfo().apply {
                    license = RKMeetingHelper.getInstance().self.license
                    shareType = 2
                    sponsorLicense = RKMeetingHelper.getInstance().self.license
                }
                meetingLifeVM.shareDevice.postValue(shareInfo)
                meetingLifeVM.shareAction.postValue(shareInfo)
                RKServiceManager.getService(IShare::class.java).cleanDoodleList()
            }

            override fun onCancelClick() {

            }

        })
        dialog.show()
    }

    /**
     * Posts a type 3 ShareInfo whose license is the current one-stream user and whose sponsor is
     * this device. It opens the SLAM screen here only when this device holds the stream. The !!
     * requires meetingLife to be set.
     */
    fun reqSlam() {
        var shareInfo = ShareInfo().apply {
            license = meetingLifeVM.meetingLife.value!!.oneStreamUserId
            shareType = 3
            sponsorLicense = RKMeetingHelper.getInstance().self.license
        }
        meetingLifeVM.shareDevice.postValue(shareInfo)
        meetingLifeVM.shareAction.postValue(shareInfo)

        if (meetingLifeVM.meetingLife.value!!.oneStreamUserId == RKMeetingHelper.getInstance().self.license) {
            RKSlamActivity.start(this)
        }
    }

    /**
     * Sets up the chat list with a 50 buffer time and loads the conversation for serverId. Each
     * posted message batch goes to the chat view, waiting 400 ms when the list already has items
     * and none on the first load.
     */
    private fun initChat() {
        normalChatAdapter = NormalChatAdapter(null)
        binding.chat.setAdapter(normalChatAdapter)
                .setBufferTime(50)
                .setUp()

        conversationViewModel.loadData(meetingLifeVM.meetingLife.value!!.serverId)
        conversationViewModel.messageLoadData.observe(this@RKOneStreamRoomActivity, Observer { data ->
            if (data != null) {
                data.messages?.let {

                    RKLogger.d("initChat loadData:   " + (binding.chat.listData?.size) + " ")
                    if (binding.chat.listData.size > 0) {
                        updetChatViewItem(it, 400)
                    } else {
                        updetChatViewItem(it, 0)
                    }
                }
            }

        })
        // Tapping the trigger focuses the input field and opens the soft keyboard.
        binding.tvShowsoftwindow.setOnClickListener { view ->
            binding.softtopviewEt.requestFocus()
            UiUtils.showSoftKeyboard(this)
        }

        binding.softtopviewEt.setOnEditorActionListener(this)
        heightProvider = HeightProvider(this)
        // Started from a posted task so the root view is attached before the height provider
        // begins measuring.
        binding.rootview.post {
            heightProvider?.start()
        }

        normalChatAdapter?.setImageListenerClick(object : NormalChatHolder.ImageListenerClick{
            override fun ItemOnClick(pos: Int) {
                var item= normalChatAdapter!!.list.get(pos)
                // Only image messages open the viewer. Direction 0 uses the local filePath and any
                // other direction uses fileUrl; a null path opens nothing.
                if (item.contentType == "Image") {
                    (if (item.direction == 0) item.filePath else item.fileUrl)?.let { RKMediaViewerActivity.start(this@RKOneStreamRoomActivity, it) }
                }
            }

        })

    }

    /**
     * On the main dispatcher, every incoming message already at adapter index 8 or later schedules
     * a call, 4 seconds later, to removeItems with size-1 and size of the chat list. The method
     * then waits time ms and puts the batch into the chat view. For example, a message found at
     * index 9 triggers that call after 4000 ms; a message not found returns -1 and triggers
     * nothing.
     */
    private fun updetChatViewItem(messges: List<ChatMessage>, time: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            if (normalChatAdapter!!.itemCount != 0) {
                for (m in messges!!) {
                    RKLogger.d(m.toString())
                    if (findMessagePosition(m) >= 8) {
                        GlobalScope.launch(Dispatchers.IO) {
                            delay(4 * DateUtils.SECOND_IN_MILLIS)
                            runOnUiThread(Runnable {
                                (binding.chat.listData?.size ?: 0).let { normalChatAdapter!!.removeItems(it - 1, it) }
                            })
                        }
                    }
                }
            }
            delay(time)
            RKLogger.d("isOverlapped binding.chat.putListData: "+messges)
            binding.chat.putListData(messges);
        }
    }

    /**
     * Linear search by message id. It returns the first matching index, or -1 when no item
     * matches.
     */
    internal fun findMessagePosition(chatMessage: ChatMessage): Int {
        RKLogger.d("findMessagePosition ")
        val items = normalChatAdapter!!.list
        for (i in items.indices) {
            if (items[i]!!.id == chatMessage.id) {
                RKLogger.d("findMessagePosition return index  = $i")
                return i
            }
        }
        RKLogger.d("findMessagePosition return index = -1")
        return -1
    }

    /**
     * Only IME send with non-blank text is consumed: the text is sent, the field cleared and the
     * keyboard hidden. Blank text and other actions return false, so the default editor handling
     * still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEND -> {
                val s = binding.softtopviewEt.text.toString()
                if (s.isNotBlank()) {
                    sendText(s)
                    binding.softtopviewEt.text!!.clear()
                    UiUtils.hideSoftKeyboard(this, binding.softtopviewEt)
                    return true
                }
            }
            else -> {

                return false
            }
        }
        return false
    }

    /**
     * Sends a text message to the meeting's group conversation.
     */
    private fun sendText(text: String) {
        RKLogger.d("sendText $text")
        // The first argument is 5 when RKQMUILinkify finds a link in the text and 0 otherwise. The
        // wrapper is serialised to JSON and sent as "Text" to the conversation keyed by serverId.
        val msg = QualerixChatMsg(if (RKQMUILinkify.hasLink(text)) 5 else 0, text)
        val content = RKGson.toJson(msg)
        RKLogger.info("sendTextMsg $content")
        messageManager.sendText(1, meetingLifeVM.meetingLife.value!!.serverId, "Text", content, emptyMap(), false, emptyList())
    }

    /**
     * Called when new messages arrive in a conversation.
     */
    override fun onConversationMessageAdd(conversationId: Long, chatMessageDataList: List<ChatMessage>) {
        // Handles only non-empty batches for the conversation this screen loaded. It marks the
        // conversation read, hands the batch to the chat view, and posts a fresh MessageLoadData
        // with loadMore false, whose observer runs updetChatViewItem.
        if (chatMessageDataList.isNotEmpty() && conversationId == conversationViewModel.mConversationId) {
            val messageLoad = conversationViewModel.messageLoadData
            messageManager.markRead(conversationId)
            RKLogger.d("onConversationMessageAdd listSize:   " + (chatMessageDataList?.size) + " chatMessageDataList.id  " + chatMessageDataList.get(0).id)
            binding.chat.sendMultiMsg(chatMessageDataList)
            val messageLoad1 = MessageLoadData()
            messageLoad1.loadMore = false
            messageLoad1.messages = chatMessageDataList.toMutableList()
            RKLogger.d("messageLoad.messages.size:   " + messageLoad1.messages.size)
            messageLoad.postValue(messageLoad1)

        }
    }

    /**
     * Removes every message with the deleted id from the current list in place, then reposts the
     * same object so the observer runs again. It returns early for other conversations or when no
     * messages are loaded.
     */
    override fun onConversationMessageDelete(conversationId: Long, chatMessage: ChatMessage) {
        val messageLoad = conversationViewModel.messageLoadData
        if (messageLoad.value?.messages.isNullOrEmpty() || conversationId != conversationViewModel.mConversationId) {
            return
        }
        val iterator = (messageLoad.value?.messages as MutableList<ChatMessage>).listIterator()
        while (iterator.hasNext()) {
            if (iterator.next().id == chatMessage.id) {
                iterator.remove()
            }
        }
        RKLogger.d("initChat", "onConversationMessageDelete: $chatMessage")
        messageLoad.postValue(messageLoad.value)
    }

    /**
     * Posts a batch holding only the updated message. Unlike the add and delete handlers, it does
     * not compare the conversation id.
     */
    override fun onConversationMessageUpdate(conversationId: Long, chatMessage: ChatMessage) {
        val messageLoad = conversationViewModel.messageLoadData
        val messageLoad1 = MessageLoadData()
        messages.clear()
        messages.add(0, chatMessage)
        messageLoad1.loadMore = false
        messageLoad1.messages = ArrayList(messages)
        messageLoad.postValue(messageLoad1)
        RKLogger.d("onConversationMessageUpdate:  $chatMessage")

    }

    /**
     * The chat opens only when the meeting has a server id; the !! requires meetingLife to be set.
     */
    fun showImView(view: View) {
        if (TextUtils.isEmpty(meetingLifeVM.meetingLife.value!!.serverId))
            return
        setViewVisiable(true)
    }

    fun hidImView(view: View) {
        setViewVisiable(false)
    }

    /**
     * True shows the chat, its back button and the input trigger and hides the chat entry button;
     * false does the reverse. The chat becomes INVISIBLE rather than GONE, so it keeps its layout
     * space.
     */
    private fun setViewVisiable(visiable: Boolean) {
        binding.videoImview.visibility = if (visiable) View.GONE else View.VISIBLE
        binding.imBackchat.visibility = if (visiable) View.VISIBLE else View.GONE
        binding.chat.visibility = if (visiable) View.VISIBLE else View.INVISIBLE
        binding.tvShowsoftwindow.visibility = if (visiable) View.VISIBLE else View.GONE
    }

    /**
     * Opens the picker with mode 2 and media 1. On RESULT_OK a non-empty media_list is sent.
     * canSelect is restored for every result.
     */
    fun onPickPictureEvent(view: View) {
        if (!canSelect) return
        canSelect = false

        lookUpPicture.launch(MediaPickActivity::class.java, bundleOf("mode" to 2, "media" to 1),
                Callback2<Int, Intent> { resultCode, data ->
                    RKLogger.debug("MediaPickActivity: ${resultCode} ${data?.data}")
                    when (resultCode) {
                        Activity.RESULT_OK -> {
                            data?.getParcelableArrayListExtra<MediaEntity>("media_list")?.let {
                                RKLogger.info("pick list $it")
                                if (it.size > 0) {
                                    handleFileList(it)
                                }
                            }


                        }
                    }
                    canSelect = true
                })
    }

    /**
     * Runs on a background coroutine. Nothing is sent when meetingLife or its serverId is null;
     * otherwise sendMediaFiles gets the list and this activity.
     */
    private fun handleFileList(mediaList: ArrayList<MediaEntity>) {
        GlobalScope.launch {
            val serverId = meetingLifeVM.meetingLife.value?.serverId ?: return@launch
            sendMediaFiles(mediaList, this@RKOneStreamRoomActivity)
        }
    }

    /**
     * Tapping the quick-action bar reopens the screen for the current share.
     */
    fun quickAction(view: View) {
        startActionView()
    }

    /**
     * Opens the screen for the current share type. Type 1 opens the sharer's camera detail; the !!
     * throws if the device is not found. Type 2 opens the doodle screen and updates the video.
     * Type 3 opens the camera detail of each matching device. With no share or type 0, nothing
     * opens.
     */
    private fun startActionView() {
        RKLogger.d("startActionView type ${meetingLifeVM.shareDevice.value?.shareType}")
        when (meetingLifeVM.shareDevice.value?.shareType) {
            1 -> {
                var device = meetingLifeVM.meetingLife.value?.getInitiateUserDevice(meetingLifeVM.shareDevice.value!!.license)
                CameraDetailActivity.start(this, device!!)
            }
            2 -> {
                RKDoodleShareActivity.start(this)
                setVideoStream(meetingLifeVM.shareDevice.value)
            }
            3 -> {
                meetingLifeVM.meetingLife.value?.userDevices?.forEach { device ->
                    if (device.userInfo.license.equals(meetingLifeVM.shareDevice.value!!.license)) {
                        CameraDetailActivity.start(this, device)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the input bar that floats above the keyboard, since the keyboard observer is
        // detached next.
        binding.softtopview.visibility = View.GONE
        heightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onKeyboardHeightChanged(height: Float, orientation: Int) {
        RKLogger.d("onKeyboardHeightChanged height  " + height + "  :orientation: " + orientation)
        // The input bar is shown while the keyboard height is positive and lifted by that height,
        // plus 25 dp in portrait. For example, height 600 px at density 3 gives translationY -675.
        binding.softtopview.visibility = if (height > 0) View.VISIBLE else View.GONE
        binding.softtopview.translationY = -(if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            height + DensityUtils.dip2px(this, 25.0f)
        } else height)
    }

    /**
     * Closes the chat first. When opened, it frees the toggle's end constraint, shows the toolbar,
     * members, chat entry and hang-up, and shows the quick-action bar only when a non-zero share
     * is active. When closed, it pins the toggle to the parent's end and hides all of these.
     */
    fun drawerFunctions(view: View) {
        setViewVisiable(false)
        val checked = binding.ivOpenFunctions.isChecked
        val set = ConstraintSet()
        set.clone(binding.rootview)
        if (checked) {
            set.clear(R.id.iv_open_functions, ConstraintSet.END)
            set.applyTo(binding.rootview)
            binding.videofunction.visibility = View.VISIBLE
            binding.llMembers.visibility = View.VISIBLE
            binding.videoImview.visibility = View.VISIBLE
            binding.imvHangup.visibility = View.VISIBLE
            if (meetingLifeVM.shareDevice.value != null && meetingLifeVM.shareDevice.value!!.shareType != 0)
                binding.quickAction.visibility = View.VISIBLE
        } else {
            set.connect(R.id.iv_open_functions, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.applyTo(binding.rootview)
            binding.videofunction.visibility = View.GONE
            binding.llMembers.visibility = View.GONE
            binding.videoImview.visibility = View.GONE
            binding.imvHangup.visibility = View.GONE
            binding.quickAction.visibility = View.GONE
        }

    }
}
