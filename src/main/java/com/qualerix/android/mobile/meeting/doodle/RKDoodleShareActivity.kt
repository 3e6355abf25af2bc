/*
 * Shows a shared doodle board, optionally over a snapshot image, where the user draws with a
 * chosen color and stroke width, undoes, clears and saves the result to the gallery, and may then
 * send the saved image to the meeting group as an image message. initView reads meeting,
 * share-action and share-device state from the shared ShareMeetingLifeVM, wires the pickers and
 * the function bar, and registers this activity for channel messages and a device callback.
 * sendDoodleRequest then loads the existing drawing: a sharer replays the stored doodle list, and
 * anyone else asks the sharer with a "DoodleRequest" message. Incoming "Doodle" and
 * "DoodleResponse" bodies are passed to the doodle view. The activity finishes when the board
 * share exits or the sharing device's user leaves, and onDestroy removes the device callback and
 * calls removeMsgListener for this activity.
 */
package com.qualerix.android.mobile.meeting.doodle

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingChannelManager
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.bridge.helper.DoodleActionUtils
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.im.util.ThumbnailUtils
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.bean.AudioCfg
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.channel.OnMeetingMsgListener
import com.qualerix.android.meeting.inter.device.IDevice
import com.qualerix.android.meeting.inter.device.RKDeviceCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.share.IShare
import com.qualerix.android.meeting.inter.view.DoodleUtils
import com.qualerix.android.meeting.inter.view.RKDoodleView
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.metting.libbase.AppGlobals
import com.qualerix.android.metting.libbase.utils.BitmapUtils
import com.qualerix.android.metting.libbase.widget.ColorSelector
import com.qualerix.android.mobile.meeting.dialog.MessageDialog
import com.qualerix.android.metting.libbase.widget.StrokeSeekBar
import com.qualerix.android.mobile.meeting.R
import com.qualerix.android.mobile.meeting.RKMeetingConfig
import com.qualerix.android.mobile.meeting.base.RKBaseMeetingActivity
import com.qualerix.android.mobile.meeting.databinding.ActivityRkdoodleShareBinding
import com.qualerix.android.mobile.meeting.room.FunctionsView
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.utils.ToastUtil
import com.qualerix.logger.RKLogger
import com.qualerix.utils.CollectionUtils
import com.qualerix.utils.ThreadPoolHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RKDoodleShareActivity : RKBaseMeetingActivity<ActivityRkdoodleShareBinding>(), OnMeetingMsgListener {

    private val mDevice = RKServiceManager.getService(IDevice::class.java)

    /**
     * The palette order matters: getColorIndex sends a color's position here to the doodle view,
     * and entry 0 is the default color.
     */
    private val COLORS = intArrayOf(-15927915, -15094019, -153575, -183782, -40689)
    private var mCurrentColorValue = 0
    private var rkDoodleView: RKDoodleView? = null
    private var lp: RelativeLayout.LayoutParams? = null
    /**
     * The last chosen stroke width, starting at 4; clickStroke moves the seek bar back to it each
     * time the bar is opened.
     */
    private  var mCurrentStrokeWidth = 4

    /**
     * Six stroke icons; setStrokeButtonImage maps a width to one of them.
     */
    private val STROKE_RES_ID = intArrayOf(R.drawable.doodle_stroke_size_01,
            R.drawable.doodle_stroke_size_02,
            R.drawable.doodle_stroke_size_03,
            R.drawable.doodle_stroke_size_04,
            R.drawable.doodle_stroke_size_05,
            R.drawable.doodle_stroke_size_06)
    /**
     * The sharing device's license, captured in initView; deviceCallback finishes the activity
     * when this user leaves.
     */
    private var currentLicense: String? = null
    private var bitmapUrl: String? = null
    private val mShare = RKServiceManager.getService(IShare::class.java)
    internal lateinit var meetingLifeVM: ShareMeetingLifeVM
    internal val messageManager by lazy { RKServiceManager.getService(IRKMessage::class.java) }
    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            var intent = Intent(activity.applicationContext, RKDoodleShareActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun loadData() {
    }

    override fun initView() {
        // This must run first, because the snapshot URL, the invite, the status choice and
        // sendDoodleRequest all read this model.
        meetingLifeVM = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)
        binding.viewModel = ViewModelProvider.AndroidViewModelFactory(AppGlobals.getApplication()).create(RKDoodleShareViewModel::class.java)
        // A null or empty URL leaves the snapshot hidden, so clickSave then saves the doodle layer
        // on its own.
        val url  = meetingLifeVM.meetingLife.value?.shareInfo?.shareImageUrl
        rkDoodleView = binding.doodleView
        if (!TextUtils.isEmpty(url)) {
            binding.ivSnapshot.visibility = View.VISIBLE
            Glide.with(this).load(url).into(binding.ivSnapshot)
        }
        mCurrentColorValue = COLORS[0]
        binding.colorView.initColors(COLORS, 0)
        binding.colorDot.setup(mCurrentColorValue, resources.getDimensionPixelSize(R.dimen.color_selector_radius))
        binding.strokeSeekBar.setEraserMode(false)
        bitmapUrl?.let {
            setBackgroud(it)
        }
        // The listener is added before sendDoodleRequest runs, so a "DoodleResponse" to that
        // request reaches onReceiveMeetingMsg.
        RKMeetingChannelManager.getInstance().addListener(this)
        setListener()
        binding.viewFunction.setStatus(FunctionsView.STATUS_SHARE_CREATE)
        binding.viewFunction.setOnFunctionClickListener(object :FunctionsView.OnFunctionClickListener {
            override fun onInvite() {
                // The !! throws if the shared meeting state has no meeting id yet.
                RKMeetingCallManager.getInstance().reqInviteUser(meetingLifeVM.meetingLife.value?.meetingId!!, this@RKDoodleShareActivity)
            }

            override fun onHangUp() {
                // do nothing
            }

            override fun onBack() {
                // Back keeps the doodle channel listener registered after this screen closes,
                // whereas exiting the share unregisters it.
                DoodleActionUtils.getInstance().registChannelListener()
                finish()
            }

            override fun onExitShare() {
                DoodleActionUtils.getInstance().unregistChannelListener()
                finish()
            }

        })
        sendDoodleRequest()

        // This overrides the status set above: the user whose license matches the share action's
        // license gets the creator bar, and everyone else gets the join bar.
        if (RKMeetingHelper.getInstance().self.license == meetingLifeVM.shareAction.value?.license) {
            binding.viewFunction.setStatus(FunctionsView.STATUS_SHARE_CREATE)
        } else {
            binding.viewFunction.setStatus(FunctionsView.STATUS_SHARE_JOIN)
        }

        currentLicense = meetingLifeVM.shareDevice.value?.license
        mDevice.addDeviceCallback(deviceCallback)
    }

    override fun getLayoutResourceId() = R.layout.activity_rkdoodle_share

    override fun onReceiveMsg(fromLicense: String, msg: BaseMsg) {
    }

    override fun onReceiveMeetingMsg(fromLicense: String, msg: BaseMsg) {
        // Both cases go to the same view, because rkDoodleView is set to binding.doodleView in
        // initView; any other message type is ignored.
        when (msg.msgType) {
            "Doodle" -> {
                rkDoodleView?.receiveAction(msg.msgBody)
            }

            "DoodleResponse" -> {
                binding.doodleView.receiveAction(msg.msgBody)
            }
        }
    }

    override fun onBoardShare(shareInfo: ShareInfo, isExit: Boolean) {

        if (isExit) {
            finish()
        }
    }

    override fun onScreenShare(shareInfo: ShareInfo, isExit: Boolean) {
    }

    override fun onArSlamShare(shareInfo: ShareInfo, isExit: Boolean) {
    }

    /**
     * This toggles the color picker and closes the stroke bar when opening it; if the picker is
     * GONE, neither branch matches and nothing changes.
     */
    fun clickColorSelect(v: View) {
        when (binding.colorView.visibility) {
            View.VISIBLE -> binding.colorView.visibility = View.INVISIBLE
            View.INVISIBLE -> {
                binding.colorView.visibility = View.VISIBLE
                binding.strokeSeekBar.visibility = View.INVISIBLE
            }
        }
    }

    fun clickStroke(v: View) {
        when (binding.strokeSeekBar.visibility) {
            View.VISIBLE -> binding.strokeSeekBar.visibility = View.INVISIBLE
            View.INVISIBLE -> {
                binding.colorView.visibility = View.INVISIBLE
                binding.strokeSeekBar.visibility = View.VISIBLE
            }
        }
        // The bar is given the current color and moved to the last width so its preview matches
        // what the next stroke will draw.
        binding.strokeSeekBar?.let {
            it.setColor(mCurrentColorValue)
        }
        binding.strokeSeekBar.seekTo(mCurrentStrokeWidth)
    }

    fun clickSave(v: View) {
        hideCheckFunctionLayout()
        // The pending drawing is flushed with saveBitmapAction before the cached bitmap is read.
        rkDoodleView?.saveBitmapAction()
        val doodleBitmap = rkDoodleView!!.getCachedBitmap()
        var path: String? = null
        if (binding.ivSnapshot.isShown) {
            val snapBitmap = BitmapUtils.getBitmap(binding.ivSnapshot.drawable)
            // The snapshot is scaled to the doodle view's exact size, for example 1080×1920, so
            // the doodle bitmap drawn at 0,0 lines up pixel for pixel with the image underneath.
            val snaps = Bitmap.createScaledBitmap(snapBitmap, binding.doodleView.width, binding.doodleView.height, true)
            val canvas = Canvas(snaps)
            canvas.drawBitmap(doodleBitmap, 0f, 0f, null)
            path = BitmapUtils.saveImageToGallery(this, snaps)
        } else {
            path = BitmapUtils.saveImageToGallery(this, doodleBitmap)
        }

        // The toast is shown whether or not a path came back.
        ToastUtil.showToast(getString(R.string.save_gallery))

        // The offer to send the saved image to the group is made only in oneStream mode and only
        // when saving returned a non-empty path.
        if (!RKMeetingConfig.oneStream) {
            return
        }

        if (!TextUtils.isEmpty(path)) {
            RKLogger.d("send im path:  $path")
            val builder = MessageDialog.Builder(this)
            builder.setTitle(R.string.whether_to_send)
                    .setMessage(R.string.sure_send_group)
                    .setNegativeButton(getString(R.string.common_btn_cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }.setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                        sendImageToIm(path!!)
                    }
            builder.create().show()
        }
    }

    fun sendImageToIm(path: String){
        // The file is read and sent on the IO dispatcher. The size is narrowed to Int, a missing
        // thumbnail is sent as an empty string, and the !! on serverId throws inside this
        // coroutine if the meeting state is missing.
        GlobalScope.launch(Dispatchers.IO) {
            val sendFile = java.io.File(path)
            val thumbnail = ThumbnailUtils.getOrCreateThumbnailOfImage(sendFile)
            messageManager.sendFile(1, meetingLifeVM.meetingLife.value!!.serverId, "Image", path, thumbnail ?: "", sendFile.length().toInt(),
                    0, linkedMapOf("width" to DoodleUtils.getSuitWidth(this@RKDoodleShareActivity), "height" to DoodleUtils.getSuitHeight(this@RKDoodleShareActivity)), 0, false, emptyList())
        }
    }

    fun clickUndo(v: View) {
        hideCheckFunctionLayout()
        rkDoodleView?.undoAction()
    }

    fun clickClean(v: View) {
        hideCheckFunctionLayout()
        val builder = MessageDialog.Builder(this)
        builder.setTitle(R.string.clear_doodle_tip)
                .setNegativeButton(getString(R.string.common_btn_cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .setPositiveButton(getString(android.R.string.ok)) { _, _ ->
                    rkDoodleView?.cleanAction()
                }
        builder.create().show()
    }

    fun clickDoolView(v: View) {
        hideCheckFunctionLayout()
    }

    fun hideCheckFunctionLayout() {
        binding.colorView.visibility = View.INVISIBLE
        binding.strokeSeekBar.visibility = View.INVISIBLE
    }

    /**
     * 展开收缩 工具栏
     *
     * @param view 展开收缩 view
     */
    fun collapseSwitch(view: View) {
        hideCheckFunctionLayout()
        // This flips the toolbar's observable visibility flag in the view model, which the layout
        // binding presumably observes.
        val functionsVisible = binding.viewModel!!.functionsVisible
        functionsVisible.set(!binding.viewModel!!.functionsVisible.get())
    }

    private fun hidePopupControllers() {
        binding.colorView.visibility = View.INVISIBLE
        binding.strokeSeekBar.visibility = View.INVISIBLE
    }

    private fun setStrokeButtonImage(value: Int) {
        if (null == binding.stroke) {
            return
        }
        // This maps a width to an icon in steps of 7 from a base of 4. For example, 4 gives icon
        // 0, 11 gives 1, 25 gives 3, and 46 gives 6, which is clamped to the last icon, 5. Widths
        // 1 to 3 also give icon 0, because integer division truncates toward zero.
        var index = (value - 4) / 7
        RKLogger.d("setStrokeButtonImage value= $value, index=$index, DEFAULT_SELECT_SPAN=7")
        if (index >= STROKE_RES_ID.size) {
            index = STROKE_RES_ID.size - 1
        }
        binding.stroke.setImageResource(STROKE_RES_ID[index])
    }

    /**
     * Same toggle as clickColorSelect; it is used to close the picker once a color is chosen.
     */
    private fun toggleColorSelector() {
        when (binding.colorView.visibility) {
            View.VISIBLE -> binding.colorView.visibility = View.INVISIBLE
            View.INVISIBLE -> {
                binding.colorView.visibility = View.VISIBLE
                binding.strokeSeekBar.visibility = View.INVISIBLE
            }
        }
    }

    fun setListener() {
        binding.colorView.setColorListener(object : ColorSelector.ColorListener {
            override fun onColorSelected(color: Int) {
                // Choosing a color updates the dot, closes the picker and gives the doodle view
                // the palette index rather than the color value.
                mCurrentColorValue = color
                binding.colorDot?.changeColor(mCurrentColorValue)
                toggleColorSelector()
                rkDoodleView?.setColor(getColorIndex(color))
            }
        })

        binding.strokeSeekBar.setSeekListener(object : StrokeSeekBar.SeekListener {
            // The width is stored for the next opening of the bar, shown on the stroke button and
            // applied to the doodle view.
            override fun onSeek(value: Int) {
                mCurrentStrokeWidth = value
                setStrokeButtonImage(value)
                rkDoodleView?.setStrokeWidth(value)
            }
        })
    }


    /**
     * This shows the snapshot layer and clears the doodle view's own background so the snapshot
     * shows through.
     */
    fun setBackgroud(url: String) {
        binding.ivSnapshot.visibility = View.VISIBLE
        rkDoodleView?.setBackground(null)
    }

    /**
     * This returns the color's position in COLORS, or COLORS.size, which is 5, when the color is
     * not in the palette.
     */
    private fun getColorIndex(color: Int): Int {
        for (i in COLORS.indices) {
            if (COLORS[i] == color) {
                return i
            }
        }
        return COLORS.size
    }

    fun sendDoodleRequest() {
        RKLogger.d("share license = " + meetingLifeVM.shareAction.value?.license)
        // A user whose license matches the share action's license replays the doodle actions
        // already held by the share service; an empty list returns early, and an exception stops
        // the replay partway and is only printed.
        if (RKMeetingHelper.getInstance().self.license == meetingLifeVM.shareAction.value?.license) {
            if (CollectionUtils.isEmpty(mShare.doodleList)) {
                return
            }
            try {
                for (doodle in mShare.doodleList) {
                    binding.doodleView.receiveAction(doodle)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            val doodleRequest = BaseMsg()
            doodleRequest.msgType = "DoodleRequest"
            // The request goes to the sharer's license on the UI thread after a 300 ms delay, and
            // its callbacks are empty, so a failure to send has no visible effect.
            ThreadPoolHelper.runOnUiThread({
                RKMeetingChannelManager.getInstance().sendMeetingMessage(meetingLifeVM.shareAction.value?.license, doodleRequest, object : MsgCallback<String>() {
                    override fun onFailed(errorCode: Int, reason: String) {
                    }

                    override fun onSuccess(resp: BaseMsg) {
                    }
                })
            }, 300)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mDevice.removeDeviceCallback(deviceCallback)
        RKMeetingChannelManager.getInstance().removeMsgListener(this)
    }

    /**
     * Only onUserLeaveMeeting acts, and it finishes the activity when the leaving license is the
     * one stored in currentLicense.
     */
    private val deviceCallback:RKDeviceCallback = object: RKDeviceCallback {
        override fun onUserLeaveMeeting(license: String) {
            RKLogger.debug("onUserLeaveMeeting:$license")
            if (license == currentLicense) {
                finish()
            }
        }

        override fun audioEnergyUpdate(license: String, oldLevel: Int, newLevel: Int) {
        }

        override fun videoStatusChanged(license: String, videoCfg: VideoCfg) {
        }

        override fun audioStatusChanged(license: String, audioCfg: AudioCfg) {
        }

        override fun onUserJoinMeeting(license: String, audioCfg: AudioCfg, videoCfg: VideoCfg, displayName: String) {
        }
    }
}
