/*
 * Runs an ARCore and Sceneform scene in which the local user and remote meeting participants place
 * anchored marks: arrows, circles, icons or pictures, and freehand doodles. Local taps arrive
 * through coordinatorCallback and the scene's peek-touch listener. Remote requests arrive as
 * "Slam" meeting messages, are routed by handleMsg, mapped from normalized to view coordinates and
 * fed into the same onArTap path, which answers the sender with a SlamMessageResp. Each added mark
 * is appended to userMarkMap under its license and counted per type, and withdrawal and clearAll
 * undo both the scene nodes and these records. initAr must run before onResume, onPause and any
 * tap, because coordinator, settings and videoRecorder are set only there.
 */
package com.qualerix.android.meeting.slam

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.media.CamcorderProfile
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider

import com.google.ar.core.Anchor
import com.google.ar.core.ArCoreApk
import com.google.ar.core.AugmentedImage
import com.google.ar.core.AugmentedImageDatabase
import com.google.ar.core.Config
import com.google.ar.core.Frame
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Point
import com.google.ar.core.Session
import com.google.ar.core.Trackable
import com.google.ar.core.TrackingState
import com.google.ar.core.exceptions.CameraNotAvailableException
import com.google.ar.core.exceptions.FatalException
import com.google.ar.core.exceptions.UnavailableException
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.HitTestResult
import com.google.ar.sceneform.math.Vector3
import com.google.gson.Gson
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingChannelManager
import com.qualerix.android.meeting.bridge.RKMeetingDeviceManager
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.inter.annotation.MarkType
import com.qualerix.android.meeting.inter.bean.AudioCfg
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.channel.OnMeetingMsgListener
import com.qualerix.android.meeting.inter.device.IDevice
import com.qualerix.android.meeting.inter.device.RKDeviceCallback
import com.qualerix.android.meeting.inter.im.IMessage
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.message.SlamArrowMsg
import com.qualerix.android.meeting.inter.message.SlamBaseMessage
import com.qualerix.android.meeting.inter.message.SlamCircleMessage
import com.qualerix.android.meeting.inter.message.SlamDoodleMsg
import com.qualerix.android.meeting.inter.message.SlamImageMessage
import com.qualerix.android.meeting.inter.share.ISlamDoodleCallback
import com.qualerix.android.meeting.inter.view.Action
import com.qualerix.android.meeting.inter.view.RKDoodleView
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.slam.ImageUtils.GlideEngine
import com.qualerix.android.meeting.slam.databinding.ActivityRkslamBinding
import com.qualerix.android.meeting.slam.sceneform.Arrow
import com.qualerix.android.meeting.slam.sceneform.Augmented
import com.qualerix.android.meeting.slam.sceneform.Circle
import com.qualerix.android.meeting.slam.sceneform.Coordinator
import com.qualerix.android.meeting.slam.sceneform.DigtsLayout
import com.qualerix.android.meeting.slam.sceneform.Drawing
import com.qualerix.android.meeting.slam.sceneform.Layout
import com.qualerix.android.meeting.slam.sceneform.LocalLayout
import com.qualerix.android.meeting.slam.sceneform.MaterialProperties
import com.qualerix.android.meeting.slam.sceneform.Nodes
import com.qualerix.android.meeting.slam.sceneform.Settings
import com.qualerix.android.meeting.slam.sceneform.VideoRecorder
import com.qualerix.android.meeting.slam.widget.IconData
import com.qualerix.android.mobile.meeting.dialog.MessageDialog
import com.qualerix.android.metting.libbase.widget.sticker.DrawableSticker
import com.qualerix.android.metting.libbase.widget.sticker.Sticker
import com.qualerix.android.metting.libbase.widget.sticker.StickerView
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.logger.RKLogger

import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Besides the marks, it follows the meeting's share state in ShareMeetingLifeVM. Leaving through
 * the exit function, the back-key dialog or a type 8 message posts the share info with share type
 * 0 to shareDevice and shareAction, then finishes. The shareDevice observer also finishes when a
 * cached share of type 3 changes to type 0.
 */
class RKSlamActivity : RKBaseDBActivity<ActivityRkslamBinding>(), View.OnClickListener {
    /**
     * Owns node selection and touch handling for the scene. It is created in initAr with
     * coordinatorCallback, which is how local taps reach onArTap, and it is passed to every mark
     * node created here.
     */
    private lateinit var coordinator: Coordinator
    /**
     * Remembers that ArCoreApk.requestInstall has already asked for an install. initArSession
     * passes its negation as the user-requested flag and clears it once a session is created.
     */
    private var installRequested = false
    /**
     * Set by the first local AR tap, so the running session is reconfigured with config(...) only
     * once per activity instance.
     */
    private var isReconfig = false
    /**
     * Previous share info that the shareDevice observer compares new values against. It is
     * lateinit, so the observer checks isInitialized before reading it, and onRestart refreshes
     * it.
     */
    protected lateinit var lastShareInfo: ShareInfo
    /**
     * The local stroke between ACTION_DOWN and ACTION_UP or ACTION_CANCEL in the peek-touch
     * listener. It is null at other times, so MOVE events without a started stroke do nothing.
     */
    var selfDrawing: Drawing? = null
    /**
     * Once true, initArSession returns at once, so a failed session setup or a camera that could
     * not resume is not retried on later onResume calls.
     */
    private var sessionInitializationFailed = false
    private lateinit var settings: Settings
    private lateinit var videoRecorder: VideoRecorder
    private lateinit var viewModel: RKSlamViewModel
    private val REAR_CAMERA = "Camera@0"
    private val TAG = RKSlamActivity::class.java.getSimpleName()
    var drawable_2: Drawable? = null

    /**
     * Taken from GlobalViewModelProvider rather than this activity's ViewModelProvider. Its
     * meetingLife supplies the meeting id and title, and its shareDevice and shareAction carry the
     * share state into and out of this screen.
     */
    val meetingLifeVM: ShareMeetingLifeVM =
        GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)

    /**
     * Created on first use, which is the stopVideo call in initView; onDestroy uses the same
     * instance to drop deviceCallback.
     */
    private val mDevice: IDevice by lazy {
        DeviceProvider()
    }


    val messageManager: IMessage by lazy {
        MessageProvider()
    }

    /**
     * Only meeting-scoped messages of type "Slam" are handled. The body is decoded into
     * SlamBaseMessage just to read messageType, and each type handler that needs more fields
     * decodes the same body again into its own message class.
     */
    private val meetingMsgListener: OnMeetingMsgListener = object : OnMeetingMsgListener {
        override fun onReceiveMsg(fromLicense: String, msg: BaseMsg) {

        }

        override fun onReceiveMeetingMsg(fromLicense: String, msg: BaseMsg) {
            when (msg.getMsgType()) {
                "Slam" -> {
                    val slamMsg: SlamBaseMessage =
                        RKGson.fromJson<SlamBaseMessage>(msg.getMsgBody(), SlamBaseMessage::class.java)
                    handleMsg(fromLicense, msg, slamMsg)
                }
            }
        }
    }

    /**
     * Arrow models indexed by color index. A remote arrow's color is validated against these
     * indices, and createNodeAndAddToScene picks slamResources[colorIndex] for markType 0.
     */
    private val slamResources = intArrayOf(
        R.raw.jiantou_green,
        R.raw.jiantou_blue,
        R.raw.jiantou_yellow,
        R.raw.jiantou_red,
        R.raw.jiantou_orange
    )
    private val coordinatorCallback: Coordinator.CoordinatorCallback =
        object : Coordinator.CoordinatorCallback {
            override fun onArTap(motionEvent: MotionEvent?) {
                // 图标类型时取图标下标，否则取颜色下标
                val markIndex: Int = when (viewModel.markType.get()) {
                    // A value of -1 makes createNodeAndAddToScene build the picture mark from the
                    // chosen image path or the sticker bitmap instead of a built-in icon.
                    4 -> {
                        if (viewModel.iconphotoType.get() > 0) {
                            viewModel.iconLayoutType.get()
                        } else {
                            -1
                        }
                    }
                    else -> viewModel.colorIndex.get()
                }
                // resp is null for a local tap, which makes onArTap apply the local cap check and
                // show a toast on failure instead of sending a reply.
                this@RKSlamActivity.onArTap(
                    motionEvent!!,
                    RKMeetingHelper.getInstance().getSelf().getLicense(),
                    null, markIndex, BaseMsg()
                )

                // After the first local tap, whatever its outcome, the current session is given a
                // fresh config(...) once. Later taps skip this because isReconfig stays true, and
                // a null session leaves the flag set without reconfiguring.
                if (!isReconfig && binding!!.arSceneView != null) {
                    isReconfig = true
                    val session = binding!!.arSceneView.getSession()
                    if (session != null) {
                        session.configure(config(binding!!.arSceneView.getSession()))
                    }
                }
            }

            override fun onNodeFocused(nodes: Nodes?) {}
            override fun onNodeSelected(oldNodes: Nodes?, newNodes: Nodes?) {}
        }
    /**
     * Maps each license to that user's marks in placement order; the last element is the one
     * withdrawal removes. Each add path creates a list on first use, and clearAll empties the
     * whole map.
     */
    private val userMarkMap: ConcurrentHashMap<String, CopyOnWriteArrayList<MarkInfo>> =
        ConcurrentHashMap()
    private val DEFAULT_MAX_SLAM_COUNT = 20 // 同类型标记的最大数量
    private val doodleCount = AtomicInteger(0) // 涂鸦的数量
    private val arrowCount = AtomicInteger(0) // 箭头的数量
    private val circleCount = AtomicInteger(0) // 圆圈的数量
    private val imageCount = AtomicInteger(0) // 图片的数量
    /**
     * Running number drawn on arrow labels. Unlike arrowCount it is not lowered by withdrawal,
     * only reset by clearAll: place three arrows (labels 1, 2, 3), withdraw one, and the next
     * arrow is labeled 4.
     */
    private val arrowNumber = AtomicInteger(0) //for user digital sign

    /**
     * The same label numbering for circles, also reset only by clearAll.
     */
    private val circleNumber = AtomicInteger(0) //for user sign

    /**
     * Only onUserLeaveMeeting acts. When the license that left is the one in shareDevice, the
     * activity finishes; a null shareDevice value never matches.
     */
    private val deviceCallback: RKDeviceCallback = object : RKDeviceCallback {
        override fun onUserLeaveMeeting(license: String) {
            RKLogger.debug("onUserLeaveMeeting:$license")
            val value: ShareInfo? = meetingLifeVM.shareDevice.getValue()
            if (license == value?.getLicense()) {
                finish()
            }
        }

        override fun onUserJoinMeeting(
            license: String,
            audioCfg: AudioCfg,
            videoCfg: VideoCfg,
            displayName: String,
        ) {

        }

        override fun audioStatusChanged(license: String, audioCfg: AudioCfg) {

        }

        override fun videoStatusChanged(license: String, videoCfg: VideoCfg) {

        }

        override fun audioEnergyUpdate(license: String, oldLevel: Int, newLevel: Int) {

        }
    }

    /**
     * Refreshes the cached share info on return to the screen, using an empty ShareInfo when
     * shareDevice has no value, so the observer compares later events with the current state.
     */
    override fun onRestart() {
        super.onRestart()
        val value: ShareInfo? = meetingLifeVM.shareDevice.getValue()
        this.lastShareInfo = value ?: ShareInfo()
    }

    /**
     * Order matters here. The view model must exist before the bindings and listeners that
     * reference it, and initAr creates coordinator, settings and videoRecorder before the sticker
     * listener that can reach onArTap is set up.
     */
    override fun initView() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Switches the device manager to custom video frames. The result only decides whether
        // success is logged, and onDestroy stops it.
        if (RKMeetingDeviceManager.getInstance().startCustomVideoFrame()) {
            RKLogger.i("start custom video frame success")
        }

        // ViewModelProvider(this) scopes RKSlamViewModel to this activity, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProvider(this).get(RKSlamViewModel::class.java)
        binding!!.viewModel = viewModel
        // The color picker starts at index 0, and the color dot is set up with the same first
        // color and a radius from resources.
        binding!!.colorView.initColors(RKSlamViewModel.COLORS, 0)
        binding!!.colorView.setColorListener(viewModel)
        binding!!.colorDot.setup(
            RKSlamViewModel.COLORS[0],
            binding!!.colorDot.getResources()
                .getDimensionPixelOffset(R.dimen.slam_color_selector_radius)
        )
        binding!!.functionsView.setStatus(SlamFunctionsView.STATUS_SHARE_SLAM)
        binding!!.functionsView.setOnFunctionClickListener(object : SlamFunctionsView.OnFunctionClickListener {
            override fun onInvite() {
                // The meeting id is force-unwrapped, so tapping invite with no meetingLife value
                // throws.
                RKMeetingCallManager.getInstance().reqInviteUser(
                    meetingLifeVM.meetingLife.getValue()?.getMeetingId()!!,
                    this@RKSlamActivity
                )
            }

            override fun onExitShare() {
                // Ending the share posts the info with share type 0 and this user as sponsor to
                // both shareDevice and shareAction, then finishes. If shareDevice has no value,
                // null is posted to both.
                val shareInfo: ShareInfo? = meetingLifeVM.shareDevice.getValue()
                shareInfo?.setShareType(0)
                shareInfo?.setSponsorLicense(RKMeetingHelper.getInstance().getSelf().getLicense())
                meetingLifeVM.shareDevice.postValue(shareInfo)
                meetingLifeVM.shareAction.postValue(shareInfo)
                finish()
            }

            override fun onHangUp() {}
            override fun onBack() {}
        })
        binding!!.iconLayout.setLocatImgListener(viewModel)
        setIconLayoutData()
        binding!!.ivSpaceMarkRevoke.setOnClickListener(this)
        binding!!.ivSpaceMarkClear.setOnClickListener(this)
        binding!!.ivSpaceMarkSave.setOnClickListener(this)
        // 添加会议消息监听
        RKMeetingChannelManager.getInstance().addListener(meetingMsgListener)
        mDevice.stopVideo()
        initAr()
        // The cache is filled only when a value already exists. Otherwise lastShareInfo stays
        // uninitialized until the observer's first non-null event.
        val shareInfo: ShareInfo? = meetingLifeVM.shareDevice.getValue()
        if (shareInfo != null) {
            this.lastShareInfo = shareInfo
        }
        // Observing also delivers the current value once the activity is started. With no cache or
        // a cached type 0, the new info is simply cached. A new type 0 after a cached nonzero type
        // is cached too, and if the cached type was 3 the activity finishes through onArSlamShare.
        // A new nonzero type while a nonzero share is cached is logged and ignored, and the old
        // cache is kept. Null values are only logged.
        meetingLifeVM.shareDevice.observe(this) { shareInfo: ShareInfo? ->
            val sb = StringBuilder()
            sb.append(this@RKSlamActivity.javaClass.getSimpleName())
                .append(" share event ").append(shareInfo).append(" ")
                .append(if (this@RKSlamActivity::lastShareInfo.isInitialized) lastShareInfo else "no cache shareInfo")
            RKLogger.info(sb.toString())
            if (shareInfo != null) {
                if (!this@RKSlamActivity::lastShareInfo.isInitialized || lastShareInfo.getShareType() == 0) {
                    this@RKSlamActivity.lastShareInfo = shareInfo
                } else if (shareInfo.getShareType() == 0) {
                    if (this@RKSlamActivity.lastShareInfo.getShareType() == 3) {
                        onArSlamShare(shareInfo, true)
                    }
                    this@RKSlamActivity.lastShareInfo = shareInfo
                } else {
                    RKLogger.error("${this@RKSlamActivity.javaClass.getSimpleName()} is already in share state but receive new share request")
                }
            }
        }
        initStickerView()
        // Registers deviceCallback for the leave check; onDestroy removes it.
        mDevice.addDeviceCallback(deviceCallback)

        // The sticker view is hidden one second after setup, whatever it shows at that moment.
        binding!!.slamRootview.postDelayed(object : Runnable {
            override fun run() {
                binding!!.staticview.visibility = View.GONE
            }
        }, 1000)

    }

    /**
     * Each new path in imgepath resets the sticker view to an unlocked, empty, visible state and
     * then adds the decoded image as its only sticker. Deleting the sticker hides the view and
     * clears the icon layout's image path. Flipping it is the placement gesture: the view is
     * locked and hidden, the image path is cleared, and a synthetic ACTION_UP at the flip point
     * goes to onArTap with index -1. In image mode that sends createNodeAndAddToScene into the
     * sticker-bitmap branch.
     */
    private fun initStickerView() {
        viewModel.imgepath.observe(this) { s: String? ->
            binding!!.staticview.setVisibility(View.VISIBLE)
            binding!!.staticview.configDefaultIcons()
            binding!!.staticview.setLocked(false)
            binding!!.staticview.removeAllStickers()

            GlobalScope.launch(Dispatchers.IO) {
                // Decoding runs on the IO dispatcher. A path that cannot be decoded returns and
                // leaves the view visible but empty; otherwise the sticker is added on the main
                // thread.
                val bitmap = BitmapFactory.decodeFile(s) ?: return@launch
                withContext(Dispatchers.Main) {
                    binding!!.staticview.addSticker(DrawableSticker(BitmapDrawable(resources, bitmap)))
                }
            }
        }
        binding!!.staticview.setOnStickerOperationListener(object :
            StickerView.OnStickerOperationListener {
            override fun onStickerClicked(sticker: Sticker?) {}

            override fun onStickerDeleted(sticker: Sticker?) {
                binding!!.staticview.removeAllStickers()
                binding!!.staticview.setVisibility(View.GONE)
                binding!!.iconLayout.setImgPath(null)
            }

            override fun onStickerDragFinished(sticker: Sticker?) {}

            override fun onStickerZoomFinished(sticker: Sticker?) {}

            override fun onStickerFlipped(sticker: Sticker?, x: Float, y: Float) {
                binding!!.staticview.setVisibility(View.GONE)
                binding!!.staticview.setLocked(true)
                binding!!.iconLayout.setImgPath(null)

                // The flip coordinates are already view coordinates, so no normalized-to-pixel
                // scaling is applied here, unlike the remote request handlers.
                val event: MotionEvent =
                    MotionEvent.obtain(
                        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, x, y, 0
                    )
                onArTap(
                    event,
                    RKMeetingHelper.getInstance().getSelf().getLicense(),
                    null, -1, BaseMsg()
                )
            }

            override fun onStickerDoubleTapped(sticker: Sticker?) {}
        })
    }

    /**
     * Builds one IconData per entry of ICONRESOURCE on the IO dispatcher and hands the list to the
     * icon layout on the main thread.
     */
    private fun setIconLayoutData() {
        GlobalScope.launch(Dispatchers.IO) {
            val data = ArrayList<IconData>()
            for (item in RKSlamViewModel.ICONRESOURCE) {
                data.add(IconData(item))
            }
            withContext(Dispatchers.Main) {
                binding!!.iconLayout.setData(data)
            }
        }
    }


    /**
     * Mark records are dropped and the message listener is removed before the recorder and the
     * scene view are torn down. Custom video frames are then stopped and the device video resumed.
     */
    override fun onDestroy() {
        super.onDestroy()
        userMarkMap.clear()
        //移除会议消息监听
        RKMeetingChannelManager.getInstance().removeMsgListener(meetingMsgListener)
        videoRecorder.stop()
        binding!!.arSceneView.destroy()

        if (RKMeetingDeviceManager.getInstance().stopCustomVideoFrame()) {
            RKLogger.i("stop custom video frame success")
        }

        //最后退出slam的情况下恢复当前相机
        mDevice.getCurrentCamerId()
        RKMeetingDeviceManager.getInstance().resumeVideo()
        mDevice.removeDeviceCallback(deviceCallback)
        mDevice.removeDeviceCallback(deviceCallback)
    }

    /**
     * Pauses the scene view and disables recording; onResume reverses both.
     */
    override fun onPause() {
        super.onPause()
        binding!!.arSceneView.pause()
        videoRecorder.disable()
    }

    /**
     * Routes by messageType. 6 clears every user's marks, 0 is a doodle, 2 an arrow, 4 withdraws
     * the sender's latest mark, 15 a circle, 17 and 19 image marks, and 8 ends the share. Any
     * other type is ignored without a reply.
     */
    private fun handleMsg(userId: String, msg: BaseMsg, slamMsg: SlamBaseMessage) {
        when (slamMsg.messageType) {
            6 -> clearAll()
            0 -> {
                handleReceiveDoodle(msg.getMsgBody(), userId, msg)
            }
            2 -> {
                handleReceiveArrow(userId, msg.getMsgBody(), msg)
            }
            4 -> withdrawal(userId, slamMsg, msg)
            15 -> {
                handleReceiveCircle(msg.getMsgBody(), userId, msg)
            }
            17, 19 -> {
                handleReceiveImg(msg.getMsgBody(), userId, msg)
            }
            8 -> stopRequest()
        }
    }

    /**
     * Remote circle request. A missing point or a color outside COLORS is dropped with no reply,
     * and at the circle cap the sender gets code 1. Otherwise the point is scaled to the scene
     * view and onArTap places the circle and replies with code 0 or 4. Replies reuse the incoming
     * BaseMsg with its body replaced by the SlamMessageResp, use reply type 16, and go back to the
     * sender's license.
     */
    private fun handleReceiveCircle(body: String, userId: String, msg: BaseMsg) {
        runOnUiThread(object : Runnable {
            override fun run() {
                val message = Gson().fromJson(body, SlamCircleMessage::class.java)
                // The color must be a valid COLORS index because it selects the circle's stroke
                // color.
                if (message.pointF == null || message.color !in RKSlamViewModel.COLORS.indices) {
                    return
                }
                //通知发送方是否已经添加成功
                val resp: SlamMessageResp = SlamMessageResp()
                    .setCode(0)
                    .setMessageId(message.messageId)
                    .setMessageType(16)

                //超出当前能添加的个数
                if (circleCount.get() >= DEFAULT_MAX_SLAM_COUNT) {
                    resp.setCode(1)
                    msg.setMsgBody(RKGson.toJson(resp))
                    RKMeetingChannelManager.getInstance()
                        .sendMeetingMessage(userId, msg, object : MsgCallback<Any?>() {
                            override fun onFailed(errorCode: Int, reason: String?) {
                            }

                            override fun onSuccess(response: BaseMsg?) {
                            }
                        })
                    return
                }

                // The point arrives normalized to the sender's view: (0.5, 0.25) on a 1080 x 1920
                // scene view becomes (540, 480). The PointF from the message is scaled in place.
                val pointF: PointF = message.pointF
                //因为MotionEvent是当前view的动作，所以这里要将x,y转换到arSceneView中
                RKLogger.e("onTouchEvent: " + pointF.x + " y " + pointF.y)
                pointF.x *= binding!!.arSceneView.getWidth()
                    .toFloat()
                pointF.y *= binding!!.arSceneView.getHeight()
                    .toFloat()
                //MotionEvent.ACTION_UP 1  ACTION_DOWN 0
                RKLogger.e("onTouchEvent: " + pointF.x + " y " + pointF.y)
                // A single synthetic ACTION_UP is enough, because frame.hitTest only reads the
                // event's x and y.
                val event = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    pointF.x,
                    pointF.y,
                    0
                )

                //接收的消息一定是messageId为有值的消息
                onArTap(
                    event,
                    userId,
                    resp,
                    message.color,
                    msg
                )
            }
        })
    }

    /**
     * Doodle request. An empty body or empty content, a missing point, a wrong type or an
     * out-of-range color is dropped without a reply. The counter is raised when the decoded stroke
     * is recorded.
     */
    private fun handleReceiveDoodle(body: String, userId: String, msg: BaseMsg) {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (TextUtils.isEmpty(body)) {
                    return
                }
                // Replies to doodles use type 1. At the doodle cap the sender gets code 1 before
                // the content is decoded.
                val doodleMsg = Gson().fromJson(body, SlamDoodleMsg::class.java)
                if (TextUtils.isEmpty(doodleMsg.doodleContent) ||
                    doodleMsg.pointF == null ||
                    doodleMsg.messageType != 0 ||
                    doodleMsg.color !in RKSlamViewModel.COLORS.indices
                ) {
                    return
                }
                //通知发送方是否已经添加成功
                val resp: SlamMessageResp = SlamMessageResp()
                    .setCode(0)
                    .setMessageId(doodleMsg.messageId)
                    .setMessageType(1)

                //超出当前能添加的个数
                if (doodleCount.get() >= DEFAULT_MAX_SLAM_COUNT) {
                    resp.setCode(1)
                    msg.setMsgBody(RKGson.toJson(resp))
                    RKMeetingChannelManager.getInstance()
                        .sendMeetingMessage(userId, msg, object : MsgCallback<Any?>() {
                            override fun onFailed(errorCode: Int, reason: String?) {
                            }

                            override fun onSuccess(response: BaseMsg?) {
                            }
                        })
                    return
                }
                RKLogger.d("handleReceiveDoodle: " + doodleCount.get())

                // This doodle view is created only to decode the content into actions and is not
                // added to the layout here. onActionList hands the actions to handleActionList
                // with the sender's color, and onBitmap is ignored.
                val doodleView = RKDoodleView(this@RKSlamActivity)
                doodleView.setColors(RKSlamViewModel.COLORS, doodleMsg.color)
                doodleView.handleDoodleContent(
                    doodleMsg.doodleContent,
                    doodleMsg.rect,
                    doodleMsg.pointF,
                    object : ISlamDoodleCallback {
                        override fun onActionList(actionList: ArrayList<Action>) {
                            handleActionList(
                                actionList,
                                RKSlamViewModel.COLORS[doodleMsg.color],
                                userId,
                                resp,
                                msg
                            )
                        }

                        override fun onBitmap(bitmap: Bitmap, slamRect: Rect, uvSize: PointF, doodleBody: String) {}
                    }
                )
            }
        })
    }

    /**
     * Replays a remote stroke from its decoded actions. The first action starts a Drawing at its
     * point, records it as a type 1 mark under userId and counts it. The middle actions extend it,
     * and the last action only closes it with deleteIfEmpty. With five actions that is create at
     * 0, extend at 1, 2 and 3, and close at 4. Lists with two or fewer actions are dropped without
     * a reply; otherwise the sender gets code 0 if a Drawing was created, else code 4.
     */
    fun handleActionList(
        mActionList: ArrayList<Action>?,
        color: Int,
        userId: String,
        resp: SlamMessageResp,
        msg: BaseMsg
    ) {
        // Uses the same material parameters as a local stroke, so remote and local doodles differ
        // only in color.
        val materialProperties = MaterialProperties(color, 0, 0, 20)
        if (mActionList != null && mActionList.size > 2) {
            var drawing: Drawing? = null
            var i = 0
            // size here is the last index, so the loop covers every action.
            val size = mActionList.size - 1
            while (i <= size) {
                val action = mActionList[i]
                if (i == 0) {
                    drawing = Drawing.create(
                        action.x, action.y, false,
                        materialProperties, binding!!.arSceneView, coordinator, settings
                    )
                    // No Drawing means the start point found no surface. The loop stops, and the
                    // reply below becomes code 4.
                    if (drawing == null) {
                        break
                    }
                    if (!userMarkMap.containsKey(userId)) {
                        userMarkMap[userId] = CopyOnWriteArrayList<MarkInfo>()
                    }
                    val list = userMarkMap.get(userId)
                    list!!.add(
                        MarkInfo()
                            .setMarkType(1)
                            .setUserId(userId)
                            .setDrawing(drawing)
                    )
                    doodleCount.incrementAndGet()
                } else if (i == mActionList.size - 1) {
                    drawing!!.deleteIfEmpty()
                } else {
                    drawing!!.extend(action.x, action.y)
                }
                i++
            }
            if (drawing != null) {
                resp.setCode(0)
                msg.setMsgBody(RKGson.toJson(resp))
            } else {
                resp.setCode(4)
                msg.setMsgBody(RKGson.toJson(resp))
            }
            RKMeetingChannelManager.getInstance()
                .sendMeetingMessage(userId, msg, object : MsgCallback<Any?>() {
                    override fun onFailed(errorCode: Int, reason: String?) {
                    }

                    override fun onSuccess(response: BaseMsg?) {
                    }
                })
        }
    }


    /**
     * Ends the share on a type 8 message. Like the exit function it posts share type 0 to
     * shareDevice and shareAction and finishes, but it does not set the sponsor license.
     */
    private fun stopRequest() {
        val shareInfo: ShareInfo? = meetingLifeVM.shareDevice.getValue()
        shareInfo?.setShareType(0)
        meetingLifeVM.shareDevice.postValue(shareInfo)
        meetingLifeVM.shareAction.postValue(shareInfo)
        finish()
    }


    /**
     * Remote arrow request, handled like a circle. The color is checked against slamResources
     * because it selects the arrow model, the reply type is 3, the sender gets code 1 at the arrow
     * cap, and the normalized point is scaled before onArTap.
     */
    private fun handleReceiveArrow(userId: String, body: String, msg: BaseMsg) {
        runOnUiThread(object : Runnable {
            override fun run() {
                val arrowMsg: SlamArrowMsg =
                    RKGson.fromJson<SlamArrowMsg>(
                        body,
                        SlamArrowMsg::class.java
                    )
                if (arrowMsg.pointF == null || arrowMsg.color !in slamResources.indices) {
                    return
                }
                //通知发送方是否已经添加成功
                val resp: SlamMessageResp = SlamMessageResp()
                    .setCode(0)
                    .setMessageId(arrowMsg.messageId)
                    .setMessageType(3)

                //超出当前能添加的个数
                if (arrowCount.get() >= DEFAULT_MAX_SLAM_COUNT) {
                    resp.setCode(1)
                    msg.setMsgBody(RKGson.toJson(resp))
                    RKMeetingChannelManager.getInstance()
                        .sendMeetingMessage(userId, msg, object : MsgCallback<Any?>() {
                            override fun onFailed(errorCode: Int, reason: String?) {
                            }

                            override fun onSuccess(response: BaseMsg?) {
                            }
                        })
                    return
                }

                val pointF: PointF = arrowMsg.pointF
                //因为MotionEvent是当前view的动作，所以这里要将x,y转换到arSceneView中
                RKLogger.e("onTouchEvent: " + pointF.x + " y " + pointF.y)
                pointF.x *= binding!!.arSceneView.getWidth()
                    .toFloat()
                pointF.y *= binding!!.arSceneView.getHeight()
                    .toFloat()
                //MotionEvent.ACTION_UP 1  ACTION_DOWN 0
                RKLogger.e("onTouchEvent: " + pointF.x + " y " + pointF.y)
                val event = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    pointF.x,
                    pointF.y,
                    0
                )

                //接收的消息一定是messageId为有值的消息
                onArTap(
                    event,
                    userId,
                    resp,
                    arrowMsg.color,
                    msg
                )
            }
        })
    }


    /**
     * Runs on the UI thread because it changes the scene. It removes the user's most recent mark
     * and decrements the counter for that mark's type. For node marks (0 arrow, 2 circle, 4 image)
     * the node is removed from the scene and its anchor detached. Its parent and renderable are
     * also cleared, so the label child goes with it. A remote request (slamBaseMessage set) with
     * nothing left to undo is answered with code 3 (WithdrawalNothing), type 5.
     */
    private fun withdrawal(userId: String, slamBaseMessage: SlamBaseMessage?, msg: BaseMsg) {
        runOnUiThread(object : Runnable {
            override fun run() {
                // A local revoke has slamBaseMessage null, so an empty list ends with nothing sent
                // and nothing shown.
                if (userMarkMap.containsKey(userId)) {
                    val list = userMarkMap.get(userId)
                    if (list != null && list.size != 0) {
                        RKLogger.d(
                            "###withdrawal  " + userId + "" +
                                    " " + list.size
                        )
                        // Marks are undone last in, first out, per user, and only the caller's own
                        // list is touched.
                        val markInfo = list.removeAt(list.size - 1)
                        if (markInfo.markType == 0) {
                            arrowCount.decrementAndGet()
                            val markNode = markInfo.nodes
                            binding!!.arSceneView.scene.removeChild(markNode!!)
                            markInfo.anchor.detach()
                            markNode.setParent(null)
                            markNode.renderable = null
                        } else if (markInfo.markType == 1) {
                            doodleCount.decrementAndGet()
                            markInfo.drawing.detach()
                        } else if (markInfo.markType == 2) {
                            circleCount.decrementAndGet()
                            val markNode = markInfo.nodes
                            binding!!.arSceneView.scene.removeChild(markNode!!)
                            markInfo.anchor.detach()
                            markNode.setParent(null)
                            markNode.renderable = null
                        } else if (markInfo.markType == 4) {
                            imageCount.decrementAndGet()
                            val markNode = markInfo.nodes
                            binding!!.arSceneView.scene.removeChild(markNode!!)
                            markInfo.anchor.detach()
                            markNode.setParent(null)
                            markNode.renderable = null
                        }
                        // A successful undo sends no reply, even for a remote request.
                        return
                    }
                }
                if (slamBaseMessage != null) {
                    val resp: SlamMessageResp = SlamMessageResp().setCode(3)
                        .setMessageId(slamBaseMessage.messageId)
                        .setMessageType(5)
                    msg.setMsgBody(RKGson.toJson(resp))
                    RKMeetingChannelManager.getInstance().sendMeetingMessage(userId, msg, object : MsgCallback<Any?>() {
                        override fun onFailed(errorCode: Int, reason: String?) {}
                        override fun onSuccess(response: BaseMsg?) {}
                    })
                }
            }
        })
    }

    /**
     * Resets all four counters and both label numbers, removes every license's marks from the
     * scene in the same way withdrawal does, then empties userMarkMap. It sends no message, so a
     * local clear changes only this device's scene.
     */
    private fun clearAll() {
        runOnUiThread(object : Runnable {
            override fun run() {
                arrowCount.set(0)
                doodleCount.set(0)
                circleCount.set(0)
                imageCount.set(0)
                arrowNumber.set(0)
                circleNumber.set(0)
                val markLists = userMarkMap.values
                val listIterator: Iterator<*> = markLists.iterator()
                while (listIterator.hasNext()) {
                    val list = listIterator.next() as CopyOnWriteArrayList<MarkInfo>
                    val markIterator: Iterator<*> = list.iterator()
                    while (markIterator.hasNext()) {
                        val markInfo = markIterator.next() as MarkInfo
                        if (markInfo.markType == 0) {
                            val markNode = markInfo.nodes
                            binding!!.arSceneView.scene.removeChild(markNode!!)
                            markInfo.anchor.detach()
                            markNode.setParent(null)
                            markNode.renderable = null
                        } else if (markInfo.markType == 1) {
                            markInfo.drawing.detach()
                        } else if (markInfo.markType == 2) {
                            val markNode = markInfo.nodes
                            binding!!.arSceneView.scene.removeChild(markNode!!)
                            markInfo.anchor.detach()
                            markNode.setParent(null)
                            markNode.renderable = null
                        }else if (markInfo.markType == 4){
                            val markNode = markInfo.nodes
                            binding!!.arSceneView.scene.removeChild(markNode!!)
                            markInfo.anchor.detach()
                            markNode.setParent(null)
                            markNode.renderable = null
                        }
                    }
                }
                userMarkMap.clear()
            }
        })
    }

    /**
     * The single placement path for local taps and remote requests. A local tap (resp null) is
     * ignored in doodle mode and checked against its type's cap. A missing frame, a camera that is
     * not tracking, or no hit makes it refuse. The first hit on a plane inside its polygon, or on
     * a feature point, gets an anchor. If no hit qualifies, it refuses.
     */
    private fun onArTap(
        motionEvent: MotionEvent,
        userId: String,
        resp: SlamMessageResp?,
        colorIndex: Int,
        msg: BaseMsg,
    ) {
        // Nothing was placed: a request from another device gets reply code 4, a local tap the
        // failure toast.
        fun refuse() {
            if (resp != null) {
                resp.setCode(4)
                msg.setMsgBody(RKGson.toJson(resp))
                RKMeetingChannelManager.getInstance().sendMeetingMessage(userId, msg,
                    object : MsgCallback<Any?>() {
                        override fun onFailed(errorCode: Int, reason: String?) {
                        }

                        override fun onSuccess(response: BaseMsg?) {
                        }
                    }
                )
            } else {
                showToast(getString(R.string.slam_mark_failed))
            }
        }
        // Local doodles come from the peek-touch listener in initAr, so a tap in doodle mode
        // places nothing here.
        if (viewModel.markType.get() == 1 && resp == null) {
            return
        }
        // Remote requests were already checked against their caps in their own handlers.
        if (resp == null) {
            if (!checkMarkStatus(viewModel.markType.get())) return
        }
        // The scene view has no frame until the session delivers one, which is treated like a
        // failed placement.
        val frame: Frame? = binding!!.arSceneView.arFrame
        if (frame == null) {
            Log.e(TAG, "onArTap frame is null")
            refuse()
            return
        }
        if (frame.getCamera()
                .getTrackingState() != TrackingState.TRACKING
        ) { //未跟踪到有效位置
            RKLogger.e("onArTap trackState != TRACKING")
            // Clears any selection while tracking is lost.
            coordinator.selectNode(null)

            refuse()
            return
        }
        // The hit test casts a ray through the event's x and y, and ARCore orders the results
        // nearest first, so the loop below prefers the closest surface.
        val hitResults: List<HitResult>? = frame.hitTest(motionEvent)

        if (hitResults == null || hitResults.isEmpty()) {
            RKLogger.e("onArTap hitResults is empty!!")
            refuse()
        } else {
            var placed = false
            for (hit: HitResult in hitResults) {
                val trackable: Trackable? = hit.getTrackable()
                try {
                    if ((trackable is Plane &&
                                trackable.isPoseInPolygon(hit.getHitPose())) ||
                        trackable is Point
                    ) {
                        // createAnchor can throw FatalException; the catch below logs it, and the
                        // loop moves on to the next hit.
                        val anchor: Anchor = hit.createAnchor()
                        placed = true
                        var markType: Int = viewModel.markType.get()
                        // For remote requests the success reply goes out before the node is
                        // created. The reply type then overrides the local mark type: 3 gives
                        // arrow 0, 16 gives circle 2, and 18 and 20 give image 4. Any other value
                        // keeps the local mark type.
                        if (resp != null) {
                            resp.setCode(0)
                            msg.setMsgBody(RKGson.toJson(resp))
                            //接收的信息发送一次添加成功的回执
                            RKMeetingChannelManager.getInstance().sendMeetingMessage(
                                userId, msg,
                                object : MsgCallback<Any?>() {
                                    override fun onFailed(errorCode: Int, reason: String?) {
                                    }

                                    override fun onSuccess(response: BaseMsg?) {
                                    }
                                }
                            )

                            //按回执类型确定要添加的标记类型
                            if (resp.messageType == 3) {
                                markType = 0
                            } else if (resp.messageType == 16) {
                                markType = 2
                            } else if (resp.messageType == 18
                                || resp.messageType == 20
                            ) {
                                markType = 4
                            }
                        }
                        // Only the first qualifying hit is used.
                        createNodeAndAddToScene(anchor, userId, colorIndex, markType)
                        break
                    } else {
                        // A hit outside a plane's polygon, or on another kind of trackable, clears
                        // the selection, and the loop tries the next hit.
                        coordinator.selectNode(null)
                    }
                } catch (e: FatalException) {
                    RKLogger.e("createAnchor error: " + e.message)
                    e.printStackTrace()
                }
            }
            // Reached when every hit was rejected or threw.
            if (!placed) {
                refuse()
            }
        }
    }

    private fun hasCameraPermission(): Boolean {
        return ActivityCompat.checkSelfPermission(
            this,
            "android.permission.CAMERA"
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Creates the session on the first resume, or after an install has returned, then resumes the
     * scene. A CameraNotAvailableException marks initialization as failed, so later resumes do not
     * try to create a session again.
     */
    override fun onResume() {
        super.onResume()
        initArSession()
        try {
            binding!!.arSceneView.resume()
        } catch (e: CameraNotAvailableException) {
            sessionInitializationFailed = true
        }
        if (hasCameraPermission()) {
            val requested = installRequested
        }

        videoRecorder.enable()
    }

    /**
     * Builds the node for markType and records it under userId. For 2 it makes an ImageView circle
     * stroked in COLORS[colorIndex], counted and labeled with circleNumber. For 4 with colorIndex
     * of 0 or more it puts the built-in icon ICONRESOURCE[colorIndex] in a LocalLayout. For 4 with
     * -1 it takes the picture from the sticker bitmap when the icon layout has no path, or loads
     * it through GlideEngine from that path. For 0 it uses the arrow model
     * slamResources[colorIndex], counted and labeled with arrowNumber.
     */
    private fun createNodeAndAddToScene(
        anchor: Anchor, userId: String, colorIndex: Int,
        markType: Int,
    ) {
        val nodes: Nodes
        var markInfo = MarkInfo()
        markInfo.setUserId(userId)
        markInfo.setAnchor(anchor)
        if (markType == 2) {

            val imageView = ImageView(this)
            imageView.setBackgroundResource(R.drawable.ic_slam_mark_circle)
            // mutate() gives this ImageView its own drawable state, so setting the stroke color
            // does not change other circles that use the same resource.
            val circleDrawable = imageView.background.mutate() as GradientDrawable
            circleDrawable.setStroke(
                resources.getDimensionPixelOffset(R.dimen.size_2_dp),
                RKSlamViewModel.COLORS[colorIndex]
            )
            val circle =
                Circle(
                    this,
                    coordinator,
                    this.settings,
                    imageView
                )
            circle.attach(anchor, binding!!.arSceneView.scene, true)
            circleCount.incrementAndGet()
            circleNumber.incrementAndGet()

            nodes = circle
            markInfo.setMarkType(2)
            markInfo.setNodes(nodes)
            // AtomicInteger.toString() gives the current value, which was already incremented
            // above, so the third circle gets "3".
            val sIndex = circleNumber.toString()
            // Circle labels sit at (0.6, 0.25, 0) from the circle with height 0.2; arrow labels
            // use (0, 4.3, 0) and 0.8.
            addDigitalLabel(nodes, sIndex, 0.6f, 0.25f, 0f, 0.2f)
        } else if (markType == 4)  {
            val imageView = ImageView(this)
            if (colorIndex >= 0) {
                imageView.setImageResource(RKSlamViewModel.ICONRESOURCE[colorIndex])
                val layout = LocalLayout(this, coordinator, settings, imageView)
                layout.rotationController.isEnabled = false
                layout.attach(anchor, binding!!.arSceneView.scene, true)

                imageCount.incrementAndGet()
                nodes = layout
                markInfo.setMarkType(4)
                markInfo.setNodes(nodes)
            }else{

                // An empty path means the picture comes from the sticker. A null bitmap returns
                // before anything is counted or recorded.
                if (TextUtils.isEmpty(binding!!.iconLayout.getImgPath())) {
                    val bitmap = binding!!.staticview.createBitmap()
                        ?: return
                    imageView.setImageBitmap(bitmap)
                } else {
                    // Placing the same picture path twice in a row adds nothing, because the
                    // second request returns here without recording a mark.
                    if (TextUtils.equals(binding!!.iconLayout.getImgPath(),binding!!.iconLayout.getLastpath())) {
                        return
                    }
                    GlideEngine.createGlideEngine().loadGridImage(
                        this,
                        binding!!.iconLayout.getImgPath(), imageView
                    )
                    // Remembers the placed path for the repeat check above.
                    binding!!.iconLayout.setLastpath(binding!!.iconLayout.getImgPath())
                }
                val layout = Layout(this, coordinator, settings, imageView)
                layout.rotationController.isEnabled = false
                layout.attach(anchor, binding!!.arSceneView.scene, true)

                imageCount.incrementAndGet()
                // Picture marks are shifted from the anchor by (0.4, -0.5, 0) in local space; icon
                // marks are not.
                layout.setLocalPosition(Vector3(0.4f, -0.5f, 0f))
                nodes = layout
                markInfo.setMarkType(4)
                markInfo.setNodes(nodes)
            }
        } else if (markType == 0) {
            val arrow = Arrow(
                this,
                coordinator, this.settings, slamResources[colorIndex]
            )
            nodes = arrow

            arrow.attach(anchor, binding!!.arSceneView.getScene(), true)
            arrowCount.incrementAndGet()
            arrowNumber.incrementAndGet()
            markInfo.setMarkType(0)
            markInfo.setNodes(nodes)
            addDigitalLabel(nodes, arrowNumber.toString(), 0f, 4.3f, 0f, 0.8f)
        }


        if (!userMarkMap.containsKey(userId)) {
            userMarkMap[userId] = CopyOnWriteArrayList<MarkInfo>()
        }
        val list = userMarkMap.get(userId)
        list!!.add(markInfo)
    }

    /**
     * Only arrows (0), doodles (1) and circles (2) are capped here, and any other type, including
     * image marks, passes. At the cap it shows a toast with the limit and returns false.
     */
    private fun checkMarkStatus(@MarkType markType: Int): Boolean {
        if ((markType == 0 && arrowCount.get() >= DEFAULT_MAX_SLAM_COUNT) ||
            (markType == 1 && doodleCount.get() >= DEFAULT_MAX_SLAM_COUNT) ||
            (markType == 2 && circleCount.get() >= DEFAULT_MAX_SLAM_COUNT)
        ) {
            showToast("您最多可以标注 " + DEFAULT_MAX_SLAM_COUNT + " 个同类型标记")
            return false
        }
        return true
    }

    /**
     * Sets up everything the scene needs before any tap: the coordinator and settings, a per-frame
     * update listener, the peek-touch listener for selection and doodles, and the scene settings.
     * It also creates a video recorder, started with the 720p camcorder profile, whose saveImg is
     * used by saveCapture.
     */
    private fun initAr() {
        coordinator = Coordinator(this, coordinatorCallback)
        settings = Settings(this)

        binding!!.arSceneView.getScene().addOnUpdateListener { frameTime: FrameTime? ->
            onArUpdate()
        }
        binding!!.arSceneView.getScene()
            .addOnPeekTouchListener { hitTestResult: HitTestResult?, motionEvent: MotionEvent ->
                coordinator.onTouch(hitTestResult, motionEvent)
                // Doodle input is taken from the peek listener, so strokes are drawn before
                // Sceneform handles the touch. ACTION_DOWN starts a new Drawing and, when it found
                // a surface, records and counts it. MOVE extends the current one. UP and CANCEL
                // close it and clear selfDrawing.
                if (shouldHandleDrawing(motionEvent, hitTestResult)) {
                    val x: Float = motionEvent.getX()
                    val y: Float = motionEvent.getY()

                    when (motionEvent.getAction()) {
                        MotionEvent.ACTION_MOVE -> {
                            selfDrawing?.extend(x, y)
                        }
                        MotionEvent.ACTION_DOWN -> {
                            // The cap is checked when a stroke starts, so a started one is drawn whole.
                            if (!checkMarkStatus(1)) return@addOnPeekTouchListener
                            val doodleMaterial =
                                RKSlamViewModel.COLORS[viewModel.colorIndex.get()]
                            val materialProperties =
                                MaterialProperties(doodleMaterial, 0, 0, 20)
                            selfDrawing =
                                Drawing.create(
                                    x, y, true,
                                    materialProperties, binding!!.arSceneView, coordinator, settings
                                ) ?: return@addOnPeekTouchListener
                            doodleCount.incrementAndGet()
                            RKLogger.d("initAr: " + doodleCount.get())
                            // Strokes are recorded under this device's own license, so a local
                            // revoke removes them like the other local marks.
                            if (!userMarkMap.containsKey(
                                    RKMeetingHelper.getInstance().getSelf().getLicense()
                                )
                            ) {
                                val userId: String = RKMeetingHelper.getInstance().getSelf().getLicense()
                                userMarkMap[userId] = CopyOnWriteArrayList<MarkInfo>()
                            }

                            val list = userMarkMap.get(
                                RKMeetingHelper.getInstance().getSelf().getLicense()
                            )
                            list!!.add(
                                MarkInfo()
                                    .setMarkType(1)
                                    .setUserId(RKMeetingHelper.getInstance().getSelf().getLicense())
                                    .setDrawing(selfDrawing)
                            )
                        }
                        MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                            selfDrawing?.deleteIfEmpty()
                            selfDrawing = null
                        }
                    }
                }
            }
        settings.sunlight.applyTo(binding!!.arSceneView)
        settings.shadows.applyTo(binding!!.arSceneView)
        settings.planes.applyTo(binding!!.arSceneView)
        settings.selection.applyTo(coordinator.selectionFootVisualizer)
        settings.reticle.initAndApplyTo(binding!!.arSceneView)
        settings.pointCloud.initAndApplyTo(binding!!.arSceneView)
        videoRecorder = VideoRecorder(this, binding!!.arSceneView)
        videoRecorder.start(CamcorderProfile.get(CamcorderProfile.QUALITY_720P))
    }

    /**
     * Doodle input is accepted only in doodle mode (markType 1), when no selected node is being
     * transformed, and while the camera is tracking; a missing frame does not block it. An
     * ACTION_DOWN that landed on an existing node is also rejected. Pressing on an arrow therefore
     * selects or moves it instead of starting a stroke, while a MOVE over it still extends a
     * stroke.
     */
    private fun shouldHandleDrawing(
        motionEvent: MotionEvent?,
        hitTestResult: HitTestResult?,
    ): Boolean {
        return if (viewModel.markType.get() != 1) {
            false
        } else if (coordinator.selectedNode != null && coordinator.selectedNode!!.isTransforming()) {
            false
        } else if (binding!!.arSceneView.arFrame != null && binding!!.arSceneView.arFrame!!.getCamera() != null && binding!!.arSceneView.arFrame!!.getCamera()
                .getTrackingState() != TrackingState.TRACKING
        ) {
            false
        } else {
            !(motionEvent != null && motionEvent.getAction() == 0 && hitTestResult != null && hitTestResult.getNode() != null)
        }
    }

    /**
     * Called on every scene update; it waits until the view has a frame with a camera.
     */
    private fun onArUpdate() {
        val frame: Frame = binding!!.arSceneView.arFrame ?: return
        if (frame.getCamera() == null) {
            return
        }
        onArUpdateDrawing()
        onArUpdateAugmentedImages()
    }

    /**
     * For each augmented image updated this frame, Augmented.update decides whether a node should
     * be added, and a non-null result is anchored at the image's center pose. The image database
     * built in config holds one entry, named "augmented", when Augmented.target returns a bitmap.
     */
    private fun onArUpdateAugmentedImages() {
        val frame: Frame = binding!!.arSceneView.arFrame!!
        val updatedAugmentedImages: Collection<AugmentedImage>? =
            frame.getUpdatedTrackables(AugmentedImage::class.java)
        if (updatedAugmentedImages != null && updatedAugmentedImages.isNotEmpty()) {
            for (augmentedImage in updatedAugmentedImages) {
                val augmented: Augmented? = Augmented.update(
                    this,
                    augmentedImage, coordinator, settings
                )
                if (augmented != null) {
                    val anchor: Anchor =
                        augmentedImage.createAnchor(augmentedImage.getCenterPose())
                    augmented.attach(anchor, binding!!.arSceneView.getScene(), false)
                }
            }
        }
    }

    private fun onArUpdateDrawing() {
        shouldHandleDrawing(null, null)
    }


    /**
     * Does nothing when a session already exists or setup has failed. requestInstall returns
     * INSTALL_REQUESTED while ARCore is being installed; the method then returns, and the next
     * onResume tries again. On success a session with no extra features is configured and handed
     * to the scene view. Any exception is logged, marks setup as failed, and finishes the
     * activity.
     */
    fun initArSession() {

        if (binding!!.arSceneView.getSession() != null) {
            return
        } else if (sessionInitializationFailed) {
            return
        } else {
            try {
                if (ArCoreApk.getInstance()
                        .requestInstall(this, !installRequested) == ArCoreApk.InstallStatus.INSTALL_REQUESTED
                ) {
                    installRequested = true
                    return
                }
                installRequested = false
                val session = Session(this, HashSet())
                session.configure(config(session))
                // Once the scene view holds the session, later calls return early because
                // getSession() is no longer null.
                binding!!.arSceneView.setupSession(session)
                return
            } catch (e: UnavailableException) {
                RKLogger.e("slam error = $e")
                e.printStackTrace()
            } catch (e: Exception) {
                RKLogger.e("slam error = $e")
                e.printStackTrace()
                UnavailableException().initCause(e)
            }
            // Reached only after an exception. The screen cannot place anything without a session,
            // so it closes.
            sessionInitializationFailed = true
            finish()
        }
    }

    /**
     * Builds the session config used both at creation and on the first local tap. It turns off
     * light estimation, finds horizontal and vertical planes, and uses LATEST_CAMERA_IMAGE so
     * updates return the newest camera image without waiting. Cloud anchors are on, augmented
     * faces are off, focus is automatic, and an augmented image database is attached.
     */
    fun config(session: Session?): Config {
        val config = Config(session)
        config.setLightEstimationMode(Config.LightEstimationMode.DISABLED)
        config.setPlaneFindingMode(Config.PlaneFindingMode.HORIZONTAL_AND_VERTICAL)
        config.setUpdateMode(Config.UpdateMode.LATEST_CAMERA_IMAGE)
        config.setCloudAnchorMode(Config.CloudAnchorMode.ENABLED)

        // A new database is built on each call. It stays empty when Augmented.target returns null,
        // so no image can be detected.
        val database =
            AugmentedImageDatabase(session)

        val bitmap = Augmented.target(this)
        if (bitmap != null) {
            database.addImage("augmented", bitmap)
        }
        config.setAugmentedImageDatabase(database)
        config.setAugmentedFaceMode(Config.AugmentedFaceMode.DISABLED)
        config.setFocusMode(Config.FocusMode.AUTO)
        return config
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_rkslam
    }


    /**
     * Clear asks for confirmation, then runs clearAll for this device's scene only. Revoke
     * withdraws this user's latest mark. Save writes a screenshot and, if that worked, offers to
     * send the file through sendImageToIm.
     */
    override fun onClick(v: View?) {
        when (v?.getId()) {
            R.id.iv_space_mark_clear ->                 //清空当前的所有标记  只有当前的生效
            {
                val builder = MessageDialog.Builder(this)
                builder.setTitle(R.string.clear_doodle_tip)
                    .setNegativeButton(getString(R.string.common_btn_cancel), object :
                        DialogInterface.OnClickListener {
                        override fun onClick(
                            dialog: DialogInterface?, which: Int,
                        ) {
                            dialog!!.dismiss()
                        }
                    })
                    .setPositiveButton(getString(android.R.string.ok), object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            clearAll()
                        }

                    })
                builder.create().show()
            }
            R.id.iv_space_mark_revoke ->                 //单独撤销自己的标记
            {
                // With slamBaseMessage null, withdrawal sends nothing, so the new BaseMsg here is
                // never sent.
                withdrawal(RKMeetingHelper.getInstance().getSelf().getLicense(), null, BaseMsg())
            }
            R.id.iv_space_mark_save -> {
                //save the snapshot of the current screen
                val path = saveCapture()
                // A failed save returns null, so no send dialog appears.
                if (path != null) {
                    RKLogger.d("send im path:  $path")
                    val builder = MessageDialog.Builder(this)
                    builder.setTitle(R.string.whether_to_send)
                        .setMessage(R.string.sure_send_group)
                        .setNegativeButton(getString(R.string.common_btn_cancel), object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                dialog!!.dismiss()
                            }
                        })
                        .setPositiveButton(getString(android.R.string.ok), object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                sendImageToIm(path)
                            }

                        })
                    builder.create().show()
                }
            }
        }
    }

    /**
     * Writes Pictures/qualerix/<millis>-<title>.jpg. A missing meeting title becomes the text "null"
     * in the name. The media-scanner broadcast makes the file show up in the gallery.
     */
    private fun saveCapture(): String? {
        val externalFileDir: File = File(
            Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" +
                    "qualerix" + "/"
        )
        if (!externalFileDir.exists()) {
            val mkdirs: Boolean = externalFileDir.mkdirs()
            RKLogger.d("externalFileexternalFilesDirsDir.mkdirs result = $mkdirs")
        }
        RKLogger.d("externalFilesDir.absolutePath = " + externalFileDir.getAbsolutePath())
        // Slashes in the title become underscores, so the title cannot add directory levels: a
        // title "A/B" saved at time t gives "t-A_B.jpg".
        val scrFile: String = externalFileDir.getAbsolutePath() + "/" + System.currentTimeMillis() + "-" +
                meetingLifeVM.meetingLife.getValue()?.getMeetingTitle()?.replace("/", "_") + ".jpg"

        //保存图片到外部存储
        val save: Boolean = videoRecorder.saveImg(scrFile)
        if (!save) {
            RKLogger.info("save capture failed")
            return null
        }
        showToast(getString(R.string.save_gallery))
        sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(
                    File(scrFile)
                )
            )
        )
        // The meeting call manager is told about the saved file before its path is returned.
        RKMeetingCallManager.getInstance().screenCaptureEvent(scrFile, this)
        return scrFile
    }


    override fun loadData() {
    }

    override fun statusBarLightMode(): Boolean {
        return resources.getBoolean(R.bool.status_bar_light_mode)
    }

    /**
     * Only finishes, and only when isExit is true; shareInfo is not read.
     */
    fun onArSlamShare(shareInfo: ShareInfo, isExit: Boolean) {

        if (isExit) {
            finish()
        }
    }

    /**
     * Remote image request: type 17 places built-in icon message.index, and type 19 places the
     * picture at message.imageUrl. Replies use type 18 for 17 and type 20 otherwise. At the image
     * cap the sender gets code 1; otherwise onArTap replies with code 0 or 4.
     */
    private fun handleReceiveImg(body: String?, userId: String, msg: BaseMsg) {
        runOnUiThread(object : Runnable {
            override fun run() {
                val message: SlamImageMessage? =
                    Gson().fromJson(body, SlamImageMessage::class.java)
                // A body that decodes to null or has no point is dropped without a reply.
                if (message == null || message.pointF == null) {
                    return
                }

                val messageType: Int = message.messageType
                // Only type 17 indexes are checked against ICONRESOURCE, since a type 19 request
                // does not use the index.
                if (messageType != 19 && message.index >= RKSlamViewModel.ICONRESOURCE.size) {
                    return
                }
                //通知发送方是否已经添加成功
                val resp: SlamMessageResp = SlamMessageResp()
                    .setCode(0)
                    .setMessageId(message.messageId)
                    .setMessageType(
                        if (messageType == 17) 18
                        else 20
                    )

                //超出当前能添加的个数
                if (imageCount.get() >= DEFAULT_MAX_SLAM_COUNT) {
                    resp.setCode(1)
                    msg.setMsgBody(RKGson.toJson(resp))
                    RKMeetingChannelManager.getInstance()
                        .sendMeetingMessage(userId, msg, object : MsgCallback<Any?>() {
                            override fun onFailed(errorCode: Int, reason: String?) {
                            }

                            override fun onSuccess(response: BaseMsg?) {
                            }
                        })
                    return
                }

                val pointF: PointF = message.pointF!!
                val colorIndex: Int
                // For type 19 the URL becomes the icon layout's image path unless it is empty or
                // unchanged. Index -1 sends createNodeAndAddToScene into the path branch, where a
                // path equal to the last placed one adds nothing.
                if (messageType == 19) {
                    val url: String? = message.imageUrl
                    if (!TextUtils.isEmpty(url) && !TextUtils.equals(url,binding!!.iconLayout.getImgPath())) {
                        binding!!.iconLayout.setImgPath(url)
                    }
                    colorIndex = -1
                }else {
                    //因为MotionEvent是当前view的动作，所以这里要将x,y转换到arSceneView中
                    pointF.x *= binding!!.arSceneView.getWidth()
                        .toFloat()
                    pointF.y *= binding!!.arSceneView.getHeight()
                        .toFloat()
                    colorIndex = message.index
                }

                //MotionEvent.ACTION_UP 1  ACTION_DOWN 0
                val event: MotionEvent = MotionEvent.obtain(
                    SystemClock.uptimeMillis(),
                    SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP,
                    pointF.x,
                    pointF.y,
                    0
                )

                onArTap(
                    event,
                    userId,
                    resp,
                    colorIndex,
                    msg

                )
            }
        })
    }

    /**添加数字标签 */
    fun addDigitalLabel(
        nodes: Nodes,
        index: String,
        positionX: Float,
        positionY: Float,
        positionZ: Float,
        height: Float,
    ) {

        // The label text goes into the TextView from the inflated layout. That TextView becomes
        // the content of a DigtsLayout parented to the mark node at the given local offset, so the
        // label follows the mark.
        val view: View = LayoutInflater.from(this)
            .inflate(R.layout.view_mark_digital_label, null)
        val indexView: TextView = view.findViewById<TextView>(R.id.tvIndex)
        RKLogger.e("addDigitalLabel index %s: ", index)
        indexView.text = index

        val digitalView = DigtsLayout(this, coordinator, settings, indexView, height)
        digitalView.setLocalPosition(Vector3(positionX, positionY, positionZ))
        digitalView.setParent(nodes)
    }

    /**
     * Runs the two-argument sendImageToIm with this activity on the IO dispatcher, keeping the
     * send off the main thread.
     */
    private fun sendImageToIm(path: String) {
        GlobalScope.launch(Dispatchers.IO) {
            sendImageToIm(this@RKSlamActivity, path)
        }
    }

    /**
     * Back shows a confirmation instead of leaving. Confirming posts share type 0 with this user
     * as sponsor to shareDevice and shareAction and finishes, like the exit function. The back key
     * is reported as not handled, and other keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val builder = MessageDialog.Builder(this)
            builder.setTitle(R.string.confirm_exit_slam)
                .setNegativeButton(
                    getString(com.qualerix.android.meeting.slam.R.string.common_btn_cancel),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog!!.dismiss()
                        }

                    })
                .setPositiveButton(
                    getString(com.qualerix.android.meeting.slam.R.string.common_btn_ok),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog!!.dismiss()
                            val shareInfo: ShareInfo? = meetingLifeVM.shareDevice.getValue()
                            shareInfo?.setShareType(0)
                            shareInfo?.setSponsorLicense(RKMeetingHelper.getInstance().getSelf().getLicense())
                            meetingLifeVM.shareDevice.postValue(shareInfo)
                            meetingLifeVM.shareAction.postValue(shareInfo)
                            finish()
                        }
                    })
            builder.create().show()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Starts this activity from another activity, building the Intent with the application
         * context.
         */
        fun start(activity: Activity) {
            activity.startActivity(
                Intent(
                    activity.getApplicationContext(),
                    RKSlamActivity::class.java
                )
            )
        }
    }
}
