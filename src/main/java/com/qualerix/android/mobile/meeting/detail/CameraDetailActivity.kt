/*
 * Shows one meeting participant's video full-screen and lets the local user annotate it: taps,
 * doodles, stickers, undo and clear requests become "Slam" BaseMsg messages sent through
 * RKMeetingChannelManager to that participant's license. The participant arrives through the
 * companion's static userDevice, which start() sets before launching; initView binds it, reads the
 * shared ShareMeetingLifeVM to pick the FunctionsView status, and registers slam, message and
 * device callbacks that onDestroy removes. Incoming "Slam" meeting messages are parsed into
 * SlamMessageResp and shown as toasts. Share events, and the watched user closing video or
 * leaving, finish or replace this screen. Video snapshots can be saved, previewed, uploaded as a
 * share image or sent to IM, and a picked file can be uploaded and announced as DOCUMENT_RECEIVED.
 */
package com.qualerix.android.mobile.meeting.detail

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingChannelManager
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.bridge.RKSaasManager
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.bean.AudioCfg
import com.qualerix.android.meeting.inter.bean.DocumentData
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.UploadFileEntity
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.channel.OnMeetingMsgListener
import com.qualerix.android.meeting.inter.device.IDevice
import com.qualerix.android.meeting.inter.device.RKDeviceCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.message.SlamArrowMsg
import com.qualerix.android.meeting.inter.message.SlamBaseMessage
import com.qualerix.android.meeting.inter.message.SlamCircleMessage
import com.qualerix.android.meeting.inter.message.SlamDoodleMsg
import com.qualerix.android.meeting.inter.message.SlamImageMessage
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.android.meeting.inter.share.IShare
import com.qualerix.android.meeting.inter.share.ISlamDoodleCallback
import com.qualerix.android.meeting.inter.view.Action
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.slam.RKSlamActivity
import com.qualerix.android.meeting.slam.RKSlamViewModel
import com.qualerix.android.meeting.slam.SlamMessageResp
import com.qualerix.android.meeting.slam.widget.IconData
import com.qualerix.android.mobile.meeting.detail.CleanRevertCallback as CleanMsgCallback
import com.qualerix.android.mobile.meeting.detail.DocumentUploadCallback as DocumentMsgCallback
import com.qualerix.android.mobile.meeting.detail.SlamDoodleCallback as BitmapMsgCallback
import com.qualerix.android.mobile.meeting.detail.SlamImageCallback as ImageMsgCallback
import com.qualerix.android.mobile.meeting.detail.SlamShapeCallback as TouchMsgCallback
import com.qualerix.android.mobile.meeting.detail.addSlamSticker as loadStaticImage
import com.qualerix.android.mobile.meeting.detail.sendImageToIm as sendImageToImWork
import com.qualerix.android.mobile.meeting.detail.uploadImage as uploadImageWork
import com.qualerix.android.mobile.meeting.dialog.MessageDialog
import com.qualerix.android.metting.libbase.widget.sticker.FileUtil
import com.qualerix.android.metting.libbase.widget.sticker.Sticker
import com.qualerix.android.metting.libbase.widget.sticker.StickerView
import com.qualerix.android.mobile.meeting.R
import com.qualerix.android.mobile.meeting.RKMeetingConfig
import com.qualerix.android.mobile.meeting.base.RKBaseMeetingActivity
import com.qualerix.android.mobile.meeting.databinding.ActivityCameraDetailBinding
import com.qualerix.android.mobile.meeting.doodle.RKDoodleShareActivity
import com.qualerix.android.mobile.meeting.room.FunctionsView
import com.qualerix.android.mobile.meeting.utils.MediaUtils
import com.qualerix.android.mobile.meeting.view.SnapshotDialog
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback
import com.qualerix.utils.UUIDUtils
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CameraDetailActivity : RKBaseMeetingActivity<ActivityCameraDetailBinding>() {
    /**
     * Resolved when the activity is constructed; deviceCallback is added to it in initView and
     * removed in onDestroy.
     */
    private val mDevice: IDevice = RKServiceManager.getService(IDevice::class.java)
    /**
     * Looked up only on first access, not at construction.
     */
    val messageManager: IRKMessage by lazy { RKServiceManager.getService(IRKMessage::class.java) }
    private lateinit var viewModel: CameraDetailViewModel
    internal lateinit var meetingLifeVM: ShareMeetingLifeVM
    /**
     * Set true when checkFile opens the picker and cleared when onActivityResult handles
     * REQUEST_CODE_SELECT_FILE.
     */
    private var sendFilePause = false
    /**
     * Snapshot path written by clickFileTranslate; showCaptureDialog decodes it and the snapshot
     * dialog's start action uploads it, so it has to be set before the dialog becomes visible.
     */
    var path: String? = null
    /**
     * Read by onTouchEvent as the image URL when a file image is placed.
     */
    var shareImageUrl: String? = null


    companion object {
        /**
         * Hand-off from start() to initView. It is shared by every instance, so a later start()
         * replaces the value that an earlier instance still reads in clickDocument.
         */
        var userDevice: UserDevice? = null

        const val KEY_USER_LICENSE = "KEY_USER_LICENSE"

        /**
         * Matched in onActivityResult to recognise the result of the file chooser.
         */
        val REQUEST_CODE_SELECT_FILE = 1

        val UPLOAD_FILE_TYPE_FILE_TRANSLATE = 11

        /**
         * Stores the device before starting the activity so that initView can pick it up.
         */
        fun start(activity: Activity, userDevice: UserDevice) {
            this.userDevice = userDevice
            activity.startActivity(Intent(activity.applicationContext, CameraDetailActivity::class.java))
        }
    }

    /**
     * Re-attaches the video whenever the activity comes back from stopped. It uses the bound
     * device, not the static one, which another start() may have replaced.
     */
    override fun onRestart() {
        super.onRestart()
        resumeWithUserDevice(binding.userDevice)
    }

    /**
     * viewModel and meetingLifeVM are created before resumeWithUserDevice because that method
     * reads meetingLifeVM.shareDevice.
     */
    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewModel = ViewModelProvider(this).get(CameraDetailViewModel::class.java)
        meetingLifeVM = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)
        binding.viewModel = viewModel
        // Runs only when start() supplied a device; binding.userDevice is the copy the rest of the
        // activity reads.
        userDevice?.let {
            resumeWithUserDevice(it)
            binding.viewFunction.setUserDevice(userDevice)
            binding.userDevice = userDevice
        }
        mDevice.addDeviceCallback(deviceCallback)


        // Default status; the share check below can replace it.
        binding.viewFunction.setStatus(FunctionsView.STATUS_SHARE_JOIN)
        binding.viewFunction.setOnFunctionClickListener(object : FunctionsView.OnFunctionClickListener {
            override fun onInvite() {
                RKMeetingCallManager.getInstance().reqInviteUser(meetingLifeVM.meetingLife.value?.meetingId!!, this@CameraDetailActivity)
            }

            override fun onHangUp() {
            }

            override fun onBack() {
                finish()
            }

            // If the current share has shareType 3, it is rewritten to 0 with self as sponsor and
            // posted to both shareDevice and shareAction so observers see the change. Other share
            // types are left as they are, and the screen closes in every case.
            override fun onExitShare() {
                meetingLifeVM.shareDevice.value?.let {
                    if (it.shareType == 3) {
                        it.shareType = 0
                        it.sponsorLicense = RKMeetingHelper.getInstance().self.license
                        meetingLifeVM.shareDevice.postValue(it)
                        meetingLifeVM.shareAction.postValue(it)
                    }
                }
                finish()
            }
        })

        // Every change to the shared share state is forwarded to the view model for as long as
        // this activity's lifecycle is active.
        meetingLifeVM.shareDevice.observe(this, Observer {
            viewModel.sharePropChanged(it)
        })
        binding.meetingLife = meetingLifeVM
        // When the shown device is both the sharer and self, shareType 1 shows the banner, sets
        // STATUS_SHARE_CREATE and hides the video, and shareType 2 does the same but keeps the
        // video. Because run is inline, each return exits initView itself, so the colours, icons,
        // message listener, doodle callback, capture listener and sticker listener below are not
        // set up in those cases.
        meetingLifeVM.shareDevice.value?.run {
            if (this.license == binding.userDevice?.userInfo?.license && this.license == RKMeetingHelper.getInstance().self.license) {
                if (shareType == 1) {
                    binding.selfShareStatus.visibility = View.VISIBLE
                    binding.selfShareStatus.text = sharingToast(this)
                    binding.viewFunction.setStatus(FunctionsView.STATUS_SHARE_CREATE)
                    binding.videoView.visibility = View.GONE
                    return
                }
                if (shareType == 2) {
                    binding.selfShareStatus.visibility = View.VISIBLE
                    binding.selfShareStatus.text = sharingToast(this)
                    binding.viewFunction.setStatus(FunctionsView.STATUS_SHARE_CREATE)
                    return
                }
            }
            // The shown device is the target of a shareType 3 share that self sponsored, which is
            // the same pairing reqSlam posts.
            if (this.license == binding.userDevice?.userInfo?.license &&
                this.sponsorLicense == RKMeetingHelper.getInstance().self.license
                && shareType == 3
            ) {
                binding.viewFunction.setStatus(FunctionsView.STATUS_SHARE_SLAM)
            }
        }
        // The palette starts selected at index 0, and the colour dot below is set up with
        // COLORS[0] to match it.
        binding.colorView.run {
            this.initColors(CameraDetailViewModel.COLORS, 0)
            this.setColorListener(viewModel)
        }
        binding.colorDot.run {
            this.setup(CameraDetailViewModel.COLORS[0],
                this.resources.getDimensionPixelOffset(R.dimen.slam_color_selector_radius));

        }
        binding.iconLayout.setLocatImgListener(viewModel)
        setIconLayoutData()
        // Paired with removeMsgListener in onDestroy.
        RKMeetingChannelManager.getInstance().addListener(msgListener)
        //Slam数据传输
        binding.doodleView.setSlamCallback(slamCallback)
        //截屏相关
        setCapListener()
        // For each new image path the sticker view is shown, its icons are reset, it is unlocked
        // and old stickers are cleared; the image is then loaded on the IO dispatcher through
        // addSlamSticker.
        viewModel.imgepath.observe(this, Observer {
            binding.staticview.visibility = View.VISIBLE
            binding.staticview.configDefaultIcons()
            binding.staticview.setLocked(false)
            binding.staticview.removeAllStickers()
            GlobalScope.launch(Dispatchers.IO) {
                this@CameraDetailActivity.loadStaticImage(it)
            }
        });
        binding.staticview.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            override fun onStickerDragFinished(sticker: Sticker) {
            }
            override fun onStickerZoomFinished(sticker: Sticker) {
            }
            // A flip ends sticker editing. The view is hidden, rendered to a bitmap, saved as
            // "saving.png" and uploaded with the flip point. Nothing happens when createBitmap
            // returns null or the bitmap can't be saved.
            override fun onStickerFlipped(sticker: Sticker, x: Float, y: Float) {
                binding.staticview.visibility=View.GONE;
                val stickerBitmap = this@CameraDetailActivity.binding.staticview.createBitmap() ?: return
                val savedPath=FileUtil.saveBitmap("saving.png",stickerBitmap,this@CameraDetailActivity) ?: return
                uploadImage(savedPath,x,y)
            }
            override fun onStickerDeleted(sticker: Sticker) {
                binding.staticview.removeCurrentSticker()
                binding.staticview.visibility=View.GONE;

            }
            override fun onStickerClicked(sticker: Sticker) {

            }
            override fun onStickerDoubleTapped(sticker: Sticker) {
            }
        })
        // Hides the sticker view one second after setup, whatever its state is at that point.
        binding.slamRootview.postDelayed({binding.staticview.visibility=View.GONE},1000)
    }


    /**
     * Builds one IconData for each ICONRESOURCE entry on the IO dispatcher and hands the list to
     * the icon layout.
     */
    private fun setIconLayoutData(){
        GlobalScope.launch(Dispatchers.IO) {
            val list = ArrayList<IconData>()
            RKSlamViewModel.ICONRESOURCE.forEach {
                list.add(IconData(it))
            }
            binding.iconLayout.setData(list)
        }
    }

    override fun getLayoutResourceId() = R.layout.activity_camera_detail


    override fun loadData() {
    }

    /**
     * Only an ACTION_DOWN during a shareType 3 share produces a message. The tap is normalised to
     * the video view, for example left 0, width 1000 and x 250 give 0.25. The activity only
     * receives touches that no child view consumed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null && event.action == MotionEvent.ACTION_DOWN) {
            meetingLifeVM.shareDevice.value?.let {
                if (it.shareType == 3) {
                    var message: SlamBaseMessage? = null
                    //如果是箭头
                    if (viewModel.markType.get() == 0) {
                        message = SlamArrowMsg().apply {
                            pointF = PointF((event.x - binding.videoView.left) / binding.videoView.width, (event.y - binding.videoView.top) / binding.videoView.height)
                            color = viewModel.colorIndex.get()
                            messageId = UUIDUtils.generateUUID()
                            messageType = 2
                        }
                    } else if (viewModel.markType.get() == 2) {
                        message = SlamCircleMessage().apply {
                            pointF = PointF((event.x - binding.videoView.left) / binding.videoView.width, (event.y - binding.videoView.top) / binding.videoView.height)
                            color = viewModel.colorIndex.get()
                            messageId = UUIDUtils.generateUUID()
                            messageType = 15
                        }
                    } else if (viewModel.markType.get() == 4) {//如果是图片
                        message = SlamImageMessage().apply {
                            pointF = PointF((event.x - binding.videoView.left) / binding.videoView.width, (event.y - binding.videoView.top) / binding.videoView.height)
                            messageId = UUIDUtils.generateUUID()
                            //如果是图标
                            if (viewModel.iconphotoType.get() == 1) {
                                messageType = 17
                                index = (viewModel.iconLayoutType.get())
                            }
                            //如果是文件图片
                            else if (viewModel.iconphotoType.get() == 0) {
                                messageType = 19
                                imageUrl = shareImageUrl
                            }
                        }
                    } else {
                        return super.onTouchEvent(event)
                    }
                    // Sent to the shown device's license with the JSON-encoded mark as the body;
                    // the event still goes on to super afterwards.
                    RKMeetingChannelManager.getInstance().sendMeetingMessage(binding.userDevice!!.userInfo.license, BaseMsg().apply {
                        timestamp = System.currentTimeMillis()
                        msgType = "Slam"
                        fromLicense = RKMeetingHelper.getInstance().self.license
                        msgBody = RKGson.toJson(message!!)
                    }, TouchMsgCallback())

                }
            }
        }
        return super.onTouchEvent(event)
    }

    //slam的返回值
    private fun handleSlamResp(slamMessageResp: SlamMessageResp?) {
        if (slamMessageResp != null) {
            when (slamMessageResp.messageType) {
                1 -> {
                    if (slamMessageResp.code != 0) {
                        handleSlamError(slamMessageResp)
                    }
                }
                5 -> {
                    if (slamMessageResp.code == 3) {
                        showToast("您没有更多标注可以撤销了");
                    }
                }
                3 -> {
                    if (slamMessageResp.code != 0) {
                        handleSlamError(slamMessageResp)
                    }
                }
                16 -> {
                    if (slamMessageResp.code != 0) {
                        handleSlamError(slamMessageResp)
                    }
                }
            }
        }
    }

    /**
     * Used only in the text of the limit toast, not enforced here.
     */
    private val DEFAULT_MAX_SLAM_COUNT = 20;

    //slam标注常见的错误
    private fun handleSlamError(slamMessageResp: SlamMessageResp) {
        when (slamMessageResp.code) {
            1 -> {
                showToast("您最多可以标注 ${DEFAULT_MAX_SLAM_COUNT} 个同类型标记")
            }
            2 -> {
                showToast("您需要在场景识别成功的状态下进行标注")
            }
            4 -> {
                showToast(getString(R.string.slam_mark_failed))
            }
            100 -> {
                showToast("您的标注出现了一些异常")
            }
        }
    }

    /**
     * Undoes the three registrations made in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.doodleView.removeSlamCallback(slamCallback)
        RKMeetingChannelManager.getInstance().removeMsgListener(msgListener)
        mDevice.removeDeviceCallback(deviceCallback)
    }

    /**
     * A null device does nothing. Screen-share rendering is used only when shareType is 1 and the
     * sharer is this device; for example a type 1 share by license A calls screenShare for device
     * A but resume for device B. Every other case resumes normal video.
     */
    private fun resumeWithUserDevice(userDevice: UserDevice?) {
        if (userDevice != null) {
            binding.videoView.setUser(userDevice.userInfo)
            if (meetingLifeVM.shareDevice.value != null) {
                meetingLifeVM.shareDevice.value?.run {
                    if (shareType == 1) {
                        if (this.license == userDevice.userInfo.license) {
                            binding.videoView.screenShare()
                        } else {
                            binding.videoView.resume()
                        }
                    } else {
                        binding.videoView.resume()
                    }
                }
            } else {
                binding.videoView.resume()
            }
        }
    }

    /**
     * On start, a share by the shown device is only logged, while a share by another device opens
     * a new screen for the first meeting device with that license and keeps this one open. On
     * exit, this screen closes only if the shown device ended the share.
     */
    override fun onArSlamShare(shareInfo: ShareInfo, isExit: Boolean) {
        if (!isExit) {
            if (shareInfo.license == binding.userDevice?.userInfo?.license) {
                RKLogger.i("also current device share slam")
            } else {
                meetingLifeVM.meetingLife.value?.userDevices?.let {
                    start(this, it.filter { it.userInfo.license == shareInfo.license }.get(0))
                }
            }
        } else {
            //finishi当前界面
            if (shareInfo.license == binding.userDevice!!.userInfo.license) {
                finish()
            }
        }
    }

    /**
     * A board share start replaces this screen with the doodle share screen; exits are ignored.
     */
    override fun onBoardShare(shareInfo: ShareInfo, isExit: Boolean) {
        if (!isExit) {
            RKDoodleShareActivity.start(this)
            finish()
        }
    }

    /**
     * Any screen-share exit closes this screen. A start by another user opens a screen for each
     * matching meeting device and finishes this one.
     */
    override fun onScreenShare(shareInfo: ShareInfo, isExit: Boolean) {
        if (isExit) {
            finish()
        } else {
            meetingLifeVM.meetingLife.value?.userDevices?.run {
                this.forEach {
                    if (it.userInfo.license == shareInfo.license && shareInfo.license != RKMeetingHelper.getInstance().self.license) {
                        start(this@CameraDetailActivity, it)
                        finish()
                    }
                }
            }
        }
    }

    //============slam监听==============
    private val slamCallback = object : ISlamDoodleCallback {
        override fun onActionList(actionList: ArrayList<Action>) {
        }

        // Sends the doodle with its rect, point and the doodle view's size so the receiver has the
        // drawing area's dimensions, using messageType 0 and the current colour index; unlike the
        // tap marks it also carries a msgId.
        override fun onBitmap(bitmap: Bitmap, rect: Rect, point: PointF, doodleBody: String) {
            RKMeetingChannelManager.getInstance().sendMeetingMessage(binding.userDevice!!.userInfo.license, BaseMsg().apply {
                timestamp = System.currentTimeMillis()
                msgType = "Slam"
                fromLicense = RKMeetingHelper.getInstance().self.license
                msgId = UUIDUtils.generateUUID()
                msgBody = RKGson.toJson(SlamDoodleMsg().apply {
                    pointF = point
                    this.rect = rect
                    width = binding.doodleView.width
                    height = binding.doodleView.height
                    doodleContent = doodleBody
                    messageType = 0
                    color = viewModel.colorIndex.get()
                })
            }, BitmapMsgCallback())
        }
    }

    /**
     * Only meeting messages of type "Slam" are parsed; direct messages are ignored.
     */
    private val msgListener = object : OnMeetingMsgListener {
        override fun onReceiveMsg(fromLicense: String, msg: BaseMsg) {
        }

        override fun onReceiveMeetingMsg(fromLicense: String, msg: BaseMsg) {
            if (msg.msgType == "Slam") {
                RKGson.fromJson<SlamMessageResp?>(msg.msgBody, SlamMessageResp::class.java)?.run {
                    handleSlamResp(this)
                }
            }
        }
    }

    private val deviceCallback = object : RKDeviceCallback {
        override fun audioStatusChanged(userId: String, audioCfg: AudioCfg) {
        }

        override fun audioEnergyUpdate(userId: String, lastLevel: Int, currentLevel: Int) {
        }

        // A videoStatus of 2 for the shown user closes the screen, and the toast appears only when
        // that user is not self.
        override fun videoStatusChanged(userId: String, cfg: VideoCfg) {
            if (binding.userDevice!!.userInfo.license == userId && cfg.videoStatus == 2) {
                if (binding.userDevice!!.userInfo.license != RKMeetingHelper.getInstance().self.license) {
                    showToast(getString(R.string.video_close_tips, binding.userDevice!!.userInfo.realName))
                }
                finish()
            }
        }

        // Closes the screen with a toast when the shown user leaves the meeting; other users
        // leaving are only logged.
        override fun onUserLeaveMeeting(userId: String) {
            //接收到用户离开会议
            RKLogger.debug("onUserLeaveMeeting:$userId")

            if (binding.userDevice!!.userInfo.license == userId) {
                showToast(getString(R.string.video_leave_tips, binding.userDevice!!.userInfo.realName))
                finish()
            }
        }

        override fun onUserJoinMeeting(userId: String, audioCfg: AudioCfg, videoCfg: VideoCfg, displayName: String) {
        }
    }

    //发送请求过来了
    fun reqSlam(view: View) {
        val shareInfo = ShareInfo().apply {
            license = binding.userDevice?.userInfo?.license
            shareType = 3
            sponsorLicense = RKMeetingHelper.getInstance().self.license
        }
        binding.viewFunction.setStatus(FunctionsView.STATUS_SHARE_SLAM)
        meetingLifeVM.shareDevice.postValue(shareInfo)
        meetingLifeVM.shareAction.postValue(shareInfo)
        if (binding.userDevice?.userInfo?.license == RKMeetingHelper.getInstance().self.license) { //如果我是Slam标注者那么我要显示界面
            RKSlamActivity.start(this@CameraDetailActivity)
            finish()
        }
    }


    /**
     * Reads the companion's userDevice, not the bound one, and proceeds only for deviceType
     * "Glass".
     */
    fun clickDocument(v: View) {
        if (userDevice?.deviceType != "Glass") {
            return
        }
        checkFile()
    }

    //截屏翻译文件
    fun clickFileTranslate(v: View) {
        // Takes the snapshot on an IO coroutine, then checks for the file up to ten times with 100
        // ms between checks, so it waits about one second before giving up. Only after the file
        // exists is the preview shown.
        CoroutineScope(Dispatchers.IO).launch {
            path = saveCapture(false)
            if (path == null) {
                showToast(getString(R.string.save_capture_failed))
                return@launch
            }
            var count = 0
            while (!File(path).exists()) {
                if (count == 10) {
                    showToast(getString(R.string.save_capture_failed))
                    return@launch
                }
                count++
                RKLogger.warning("waiting for file capture done...")
                delay(100)
            }
            showCaptureDialog()
        }
    }


    /**
     * Writes to Pictures/qualerix, creating the folder if needed. The name is the current millis
     * plus the meeting title with "/" replaced by "_", so the title "A/B" gives "<millis>-A_B.jpg"
     * and cannot create a subfolder. On success the file is media-scanned, reported through
     * screenCaptureEvent and its path is returned; on failure null is returned.
     */
    private fun saveCapture(isShowToast: Boolean): String? {
        val storageDir =
            File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).toString() + "/qualerix/")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        val fileName = "${System.currentTimeMillis()}-${meetingLifeVM.meetingLife.value?.meetingTitle?.replace("/", "_")}.jpg"
        val path = storageDir.absolutePath + "/" + fileName
        return if (!binding.videoView.saveSnapshot(path)) {
            RKLogger.info("save capture failed")
            null
        } else {
            if (isShowToast) {
                showToast(getString(R.string.save_gallery))
            }
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
            RKMeetingCallManager.getInstance().screenCaptureEvent(path, this)
            path
        }
    }


    //截屏标注文件
    private fun uploadMarkFile(path: String) {
        // On success the first returned URL becomes a shareType 2 share from self with that image
        // URL; it is posted, stored on the meeting life and the doodle list is cleared. An empty
        // or missing URL is only logged. The loading dialog is hidden on both outcomes.
        val file = File(path)
        val files = ArrayList<File>()
        files.add(file)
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
                val shareInfo = ShareInfo().apply {
                    license = RKMeetingHelper.getInstance().self.license
                    shareType = 2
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

    //上传文件
    private fun uploadDocumentFile(path: String) {
        val files = ArrayList<File>().apply {
            add(File(path))
        }
        // Unlike uploadMarkFile there is no loading dialog. On success the first entity's name and
        // URL, null if the list is empty, are sent to the shown device as DOCUMENT_RECEIVED.
        RKSaasManager.uploadFile(path, object : HttpCallback<BaseResp<List<UploadFileEntity>>>() {
            override fun onSucceed(data: BaseResp<List<UploadFileEntity>>?) {
                RKLogger.d("uploadFile suc")
                RKMeetingChannelManager.getInstance().sendMeetingMessage(binding.userDevice!!.userInfo.license, BaseMsg().apply {
                    timestamp = System.currentTimeMillis()
                    msgType = "DOCUMENT_RECEIVED"
                    this.msgBody = RKGson.toJson(DocumentData().apply {
                        fileName = data?.data?.firstOrNull()?.fileName
                        url = data?.data?.firstOrNull()?.url
                    })
                }, DocumentMsgCallback(this@CameraDetailActivity))
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                RKLogger.d("uploadFile fail")
            }
        })
    }

    /**
     * The revoke button sends type 4 straight away; any other view asks for confirmation first and
     * then sends type 6.
     */
    fun onClick(view: View) {

        when {
            R.id.iv_space_mark_revoke == view.id -> {
                sendCleanandRevert(4)
            }
            else -> {
                MessageDialog.Builder(this)
                    .setTitle(R.string.clear_doodle_tip)
                    .setNegativeButton(getString(R.string.common_btn_cancel)) { dialog, button ->
                        dialog.dismiss()
                    }
                    .setPositiveButton(getString(android.R.string.ok)) { dialog, button ->
                        sendCleanandRevert(6)
                    }
                    .create().show()

            }
        }

    }

    /**
     * The parameter becomes the messageType of a bare SlamBaseMessage; unlike the other Slam
     * messages here, no fromLicense is set.
     */
    private fun sendCleanandRevert(int: Int) {
        RKMeetingChannelManager.getInstance()
            .sendMeetingMessage(binding.userDevice!!.userInfo.license, BaseMsg().apply {
                timestamp = System.currentTimeMillis()
                msgType = "Slam"
                msgBody = RKGson.toJson(SlamBaseMessage().apply {
                    messageId = UUIDUtils.generateUUID()
                    messageType = int
                })
            }, CleanMsgCallback())
    }

    /**
     * For shareType 2 the text depends on whether shareImageUrl is empty, choosing the whiteboard
     * or shortboard string. Unknown types fall back to the same text as type 1.
     */
    private fun sharingToast(shareInfo: ShareInfo): String {
        val str = when (shareInfo.shareType) {
            1 -> getString(R.string.sharing)
            2 -> {
                if (TextUtils.isEmpty(shareInfo.shareImageUrl)) getString(R.string.meeting_sharingtoast_whiteboard)
                else getString(R.string.meeting_sharingtoast_shortboard)
            }
            3 -> getString(R.string.meeting_sharingtoast_slam)
            else -> getString(R.string.sharing)
        }
        return str
    }


    private fun showCaptureDialog() {
        // Posted to the UI thread because clickFileTranslate calls this from an IO coroutine.
        runOnUiThread {
            binding.snapshotDialog.visibility = View.VISIBLE
            binding.ivCapturePreview.visibility = View.VISIBLE
            val bitmap = BitmapFactory.decodeFile(path)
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
     * Cancel only hides the preview; start hides it and uploads the file at path.
     */
    private fun setCapListener() {
        binding.snapshotDialog.setOnSelectListener(object : SnapshotDialog.OnSelectListener {
            override fun onCancel() {
                hideCaptureDialog()
            }

            override fun onStart() {
                hideCaptureDialog()
                uploadMarkFile(path!!)
            }
        })
    }

    //======================sticker开始=============================
    private fun uploadImage(res: String, x: Float, y: Float) {
        // The upload runs in the uploadImage extension on the IO dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            this@CameraDetailActivity.uploadImageWork(res, x, y)
        }
    }

    /**
     * 发送Slam消息
     */
    fun sendImageMessage(shareImageUrl: String?, x: Float, y: Float) {
        val message = SlamImageMessage().apply {
            pointF = PointF(x, y)
            messageId = UUIDUtils.generateUUID()
            messageType = 19
            imageUrl = shareImageUrl
        }
        RKMeetingChannelManager.getInstance().sendMeetingMessage(binding.userDevice!!.userInfo.license, BaseMsg().apply {
            timestamp = System.currentTimeMillis()
            msgType = "Slam"
            fromLicense = RKMeetingHelper.getInstance().self.license
            msgBody = RKGson.toJson(message)
        }, ImageMsgCallback())
    }
    //======================sticker结束=============

    //======================franslate传文件给眼镜文档共享====================
    fun checkFile() {
        showToast(getString(R.string.tips_translate_file))
        val mimeTypes = arrayOf(
            "application/pdf",
            "image/*",
            "video/*"
        )
        val intent = Intent()
        intent.action = Intent.ACTION_OPEN_DOCUMENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.type = "*/*" //无类型限制
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        } else {
            var s = ""
            for (k in mimeTypes) s += "$k|"
            s = s.substring(0, s.length - 1)
            intent.type = s
        }
        intent.flags = Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        sendFilePause = true
        try {
            startActivityForResult(
                Intent.createChooser(intent, "Select Your File"),
                REQUEST_CODE_SELECT_FILE
            )
        } catch (e: ActivityNotFoundException) {
            showToast("Please Install a File Manager")
        }
    }

    /**
     * The picked URI is resolved to a file path through MediaUtils; an empty path shows an error
     * toast, and any other path is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_SELECT_FILE -> {
                sendFilePause = false
                if (resultCode == Activity.RESULT_OK) {
                    //获取文件的URI
                    val uri = data!!.data
                    val path: String = MediaUtils.getPath(this, uri)
                    if (TextUtils.isEmpty(path)) {
                        showToast(getString(R.string.file_download_error))
                        return
                    }
                    RKLogger.i("Test File Translate path:$path")
                    uploadDocumentFile(path)
                }
            }
        }
    }
    //======================franslate传文件给眼镜====================

    //======================sendImageToIM开始=============
    fun clickCapture(v: View) {
        // The snapshot is always saved with a gallery toast, but the IM-send prompt appears only
        // when oneStream is enabled and saving succeeded.
        val path = saveCapture(true)
        if (!RKMeetingConfig.oneStream) {
            return
        }
        if (path != null) {
            RKLogger.d("send im path:  $path")
            MessageDialog.Builder(this)
                .setTitle(R.string.whether_to_send)
                .setMessage(R.string.sure_send_group)
                .setNegativeButton(getString(R.string.common_btn_cancel)) { dialog, button ->
                    dialog.dismiss()
                }
                .setPositiveButton(getString(android.R.string.ok)) { dialog, button ->
                    sendImageToIm(path)
                }
                .create().show()
        }
    }

    private fun sendImageToIm(path: String) {
        // The IM send runs in the sendImageToIm extension on the IO dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            this@CameraDetailActivity.sendImageToImWork(path)
        }
    }
    //======================sendImageToIM结束=============
}
