/*
 * Shows one chat conversation, found by the server uid passed in the launch intent, and sends and
 * receives its messages. A view model loads the history, and the screen observes it. Live add,
 * delete and update callbacks from the message manager are filtered by the conversation id and
 * applied to the adapter. A background loop checks about every three seconds whether a meeting is
 * running for this conversation and shows or hides a status bar. Events from the bottom input
 * panel start text sends, the picture picker, the camera or a meeting. The message and group
 * callbacks are registered in onCreate and unregistered in onDestroy.
 */
package com.qualerix.android.meeting.im.chat

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dylanc.activityresult.launcher.RequestMultiplePermissionsLauncher
import com.dylanc.activityresult.launcher.RequestPermissionLauncher
import com.dylanc.activityresult.launcher.StartActivityLauncher
import com.dylanc.activityresult.launcher.TakePictureLauncher
import com.dylanc.callbacks.Callback2
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.android.meeting.im.databinding.ActivityRkchatBinding
import com.qualerix.android.meeting.im.detail.RKChatDetailActivity
import com.qualerix.android.meeting.im.invite.RKIMMeetingInviteActivity
import com.qualerix.android.meeting.im.pick.MediaEntity
import com.qualerix.android.meeting.im.pick.MediaPickActivity
import com.qualerix.android.meeting.im.saas.RKIMSaasHelper
import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.im.sdk.IRKMessageCallback
import com.qualerix.android.meeting.im.sdk.impl.RKImEventHelper
import com.qualerix.android.meeting.im.util.AndroidBug5497Workaround
import com.qualerix.android.meeting.im.util.GetFileLauncher
import com.qualerix.android.meeting.im.util.ThumbnailUtils
import com.qualerix.android.meeting.im.wedget.BottomInputPanelView
import com.qualerix.android.meeting.inter.im.callback.IGroupCallback
import com.qualerix.android.meeting.inter.im.model.GroupData
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.logger.Logger
import com.qualerix.logger.RKLogger
import com.scwang.smart.drawable.ProgressDrawable
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.util.SmartUtil

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Acts as the input panel's event sink and as a listener for message and group changes, all keyed
 * on mServerUid and mConversationId.
 */
class ConversationActivity : RKBaseDBActivity<ActivityRkchatBinding>(), BottomInputPanelView.BottomInputPanelEvent,
    IRKMessageCallback, IGroupCallback {
    private lateinit var msgAdapter: ConversationMessageAdapter
    private lateinit var messageLayoutManager: LinearLayoutManager
    /**
     * Built on first access by calling the application-scoped AndroidViewModelFactory's create
     * directly.
     */
    val conversationViewModel: ConversationViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory.getInstance(applicationContext as Application).create(
            ConversationViewModel::class.java)
    }
    private var meetingId: String? = null
    private var mConversationName: String? = null
    private var mServerUid: String? = null
    /**
     * Message to scroll to once it is found in loaded data; it is cleared after each use so later
     * loads scroll normally.
     */
    private var chatMessage: ChatMessage? = null
    private var interceptorScroll = false
    private val messageManager: IRKMessage by lazy {
        RKImManager.getInstance().messageManagerProvider()
    }
    val groupManager: IRKGroup by lazy{
        RKImManager.getInstance().groupManagerProvider()
    }

    /**
     * An empty server uid calls finish, but the rest of this method still runs, so the callbacks
     * are registered and unregistered in onDestroy as usual.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QMUIStatusBarHelper.translucent(this)
        QMUIStatusBarHelper.setStatusBarLightMode(this)
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content))
        mServerUid = intent.getStringExtra("server_uid")
        if (intent.hasExtra("chat_message")) {
            chatMessage = intent.getSerializableExtra("chat_message") as ChatMessage
        }
        if (TextUtils.isEmpty(mServerUid)) {
            Logger.error("$TAG:->start conversationServerUid is empty")
            finish()
        }
        checkCooperationStatus()
        messageManager.registerMsgCallback(this)
        groupManager.registerGroupCallback(this)
    }

    private var needShowMeeting = true
    /**
     * Polls the meeting state in a loop. Each pass waits up to 1000 ms for an answer, updates the
     * status bar, sleeps 2000 ms, then recurses while the activity is alive. A pass therefore
     * takes about 2 to 3 seconds.
     */
    private fun checkCooperationStatus() {
        RKLogger.info("checkCooperationStatus start")
        if (mServerUid == null) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            // A timeout yields null, so a slow answer hides the bar until the next pass succeeds.
            meetingId = withTimeoutOrNull(1000) {
                getMeetingStatus()
            }
            // Once the user dismisses the bar, needShowMeeting stays false and the bar is not
            // shown again, but meetingId keeps being refreshed for onCooperationEvent.
            if (needShowMeeting) {
                runOnUiThread {
                    binding.clMeetingStatusBar.isVisible = !meetingId.isNullOrEmpty()
                }
            }
            delay(2000)
            if (!isFinishing && !isDestroyed) {
                checkCooperationStatus()
            }
        }
    }

    /**
     * Suspends until MeetingStatusCallback, which holds the continuation, resumes it with the
     * meeting id or null. The non-null assertion depends on the caller's null check of mServerUid.
     */
    suspend fun getMeetingStatus(): String? = suspendCancellableCoroutine {
        RKIMSaasHelper.getMeetingStatus(mServerUid!!, MeetingStatusCallback(it, this))
    }

    /**
     * Used when the activity is reused for a new start. Only messages already in the adapter are
     * scrolled to; a miss (-1) is ignored and the request is dropped.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        RKLogger.info("onNewIntent")
        if (intent != null && intent.hasExtra("chat_message")) {
            chatMessage = intent.getSerializableExtra("chat_message") as ChatMessage
            chatMessage?.let {
                val position = msgAdapter.findMessagePosition(it)
                if (position != -1) {
                    // scroll to position
                    smoothScrollToPosition(position)
                }
            }
            chatMessage = null
        }
    }

    override fun initView() {
        // Pulling down asks the view model for older messages. The refresh is closed at once, and
        // the rows arrive through messageLoadData with loadMore set.
        binding.refreshLayout.setOnRefreshListener {
            conversationViewModel.loadMore()
            it.finishRefresh()
        }

        // set refresh header
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(this))
        // Matches the 20dp minimum height of ClassicsHeader, so the header takes up only one
        // compact row.
        binding.refreshLayout.setHeaderHeightPx(QMUIDisplayHelper.dp2px(this, 20))

        binding.bottomPanel.initPanel(binding.recyclerView, this)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag on the list closes the keyboard and any open bottom panel.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    binding.bottomPanel.hideAll()
                }
            }
        })

        // 去闪动
        val animation = binding.recyclerView.itemAnimator
        if (animation != null) {
            // Every item animation is set to zero length and change animations are turned off, so
            // that replacing or updating rows redraws them in place without cross-fades.
            val updateAnimation = animation as DefaultItemAnimator
            updateAnimation.supportsChangeAnimations = false
            updateAnimation.moveDuration = 0L
            updateAnimation.changeDuration = 0L
            updateAnimation.addDuration = 0L
            updateAnimation.removeDuration = 0L
        }

        binding.chatAppBar.tvTitle.setOnClickListener {
            val textLayout = binding.chatAppBar.tvTitle.layout
            if (textLayout != null) {
                val conversationName = binding.chatAppBar.tvTitle.text.toString()
                // Opens the full-name popup only when the title's last line is ellipsized; a title
                // that fits does nothing on tap.
                if (textLayout.lineCount > 0
                    && textLayout.getEllipsisCount(textLayout.lineCount - 1) > 0) {
                    showOrHideFullPageTitleName(conversationName)
                }
            }
        }

        binding.chatAppBar.ivBack.setOnClickListener {
            finish()
        }

        binding.ivMeetingDismiss.setOnClickListener {
            binding.clMeetingStatusBar.isVisible = false
        }

        binding.chatAppBar.ivMore.setOnClickListener {
            mServerUid?.let {
                RKChatDetailActivity.start(this, it)
            }
        }

        msgAdapter = ConversationMessageAdapter(this, object : ConversationMessageAdapter.OnLinkEvent {
            override fun onTelLinkClick(phoneNumber: String?) {
                RKLogger.info("onTelLinkClick: $phoneNumber")
            }

            override fun onMailLinkClick(mailAddress: String?) {
                RKLogger.info("onMailLinkClick: $mailAddress")
            }

            override fun onWebUrlLinkClick(url: String?) {
                RKLogger.info("onWebUrlLinkClick: $url")
                if (url != null) {
                    val uri = Uri.parse(url)
                    // Opens the link in whatever app handles ACTION_VIEW for the URI; the result
                    // is only logged.
                    launchForLink.launch(Intent(Intent.ACTION_VIEW, uri)) { resultCode, data ->
                        RKLogger.info("onTelLinkClick result: ${resultCode == Activity.RESULT_OK}")
                    }
                }
            }

        })
        messageLayoutManager = ConversationLayoutManager(this)
        binding.recyclerView.run {
            layoutManager = messageLayoutManager
            adapter = msgAdapter
        }

        // Sets mConversationId, which gates every live message callback. Until this fires, the id
        // is -1 and no incoming callback matches.
        conversationViewModel.conversation.observe(this, Observer {
            if (!TextUtils.isEmpty(it.name)) {
                binding.chatAppBar.tvTitle.text = it.name
                mConversationName = it.name
            }
            mConversationId = it.id
        })

        conversationViewModel.messageLoadData.observe(this) {
            val loadMore = it.loadMore
            val messages = it.messages
            messages?.let {
                // With loadMore set, the older page is put in front of the current rows; otherwise
                // the list is replaced. Example: 20 rows shown and 10 older loaded gives 30 rows,
                // with the new ones at 0 to 9.
                if (loadMore) {
                    // top insert
                    msgAdapter.notifyHeadInserted(messages)
                } else {
                    // all data set
                    msgAdapter.setData(messages)
                }
                // The index comes from this batch. After a head insert it matches the adapter
                // position, because the batch sits at the top. A pending target not in the batch
                // is still cleared.
                if (chatMessage != null) {
                    for ((i, message) in messages.withIndex()) {
                        if (message.id == chatMessage!!.id) {
                            smoothScrollToPosition(i)
                        }
                    }
                    chatMessage = null
                } else {
                    // A full load with no target jumps to the newest message; a load-more keeps
                    // the user's place.
                    if (!loadMore) {
                        // scroll to bottom
                        smoothScrollToPosition(msgAdapter.itemCount - 1)
                    }
                }
            }
        }

        // The list getting shorter means the keyboard or a bottom panel opened. The 50 ms post
        // lets the new layout settle before the jump to the last row, and the jump is skipped
        // while the user is scrolling.
        val listener = View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom < oldBottom) {
                RKLogger.info("scroll to bottom $interceptorScroll")
                if (binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.recyclerView.postDelayed({
                        smoothScrollToPosition(msgAdapter.itemCount - 1)
                    }, 50L)
                }
            }
        }

        binding.recyclerView.addOnLayoutChangeListener(listener)

        // This replaces the dismiss listener set earlier in this method, so a dismiss also stops
        // the polling loop from showing the bar again.
        binding.ivMeetingDismiss.setOnClickListener {
            binding.clMeetingStatusBar.isVisible = false
            needShowMeeting = false
        }

        binding.clMeetingStatusBar.setOnClickListener {
            RKLogger.info("will go to meeting")
            // Joining needs both a known meeting id and a loaded conversation name. Each
            // registered cooperation callback gets the join request.
            meetingId?.let { currentMeetingId ->
                RKImEventHelper.callbacks.forEach {  callback ->
                    val conversationName = conversationViewModel.conversation.value?.name
                    conversationName?.let { conversationName ->
                        callback?.onJoinCooperationEvent(conversationName, currentMeetingId, mServerUid, this)
                    }
                }
            }
        }
    }

    /**
     * Starts at -1 so that no real conversation id matches before the view model reports one.
     */
    private var mConversationId: Long? = -1L

    /**
     * Incoming messages for the open conversation are marked read at once, appended and scrolled
     * to; other conversations' messages are ignored here.
     */
    override fun onConversationMessageAdd(conversationId: Long, messages: List<ChatMessage>) {
        if (conversationId == mConversationId) {
            // mark as read
            messageManager.markRead(conversationId)
            msgAdapter.notifyTailInserted(messages)
            // scroll to bottom
            smoothScrollToPosition(msgAdapter.itemCount - 1)
        }
    }

    override fun onConversationMessageDelete(conversationId: Long, message: ChatMessage) {
        if (conversationId == mConversationId) {
            msgAdapter.notifyItemDeleted(message)
        }
    }

    override fun onConversationMessageUpdate(conversationId: Long, message: ChatMessage) {
        if (conversationId == mConversationId) {
            msgAdapter.notifyItemUpdate(message)
        }
    }

    /**
     * Closes the screen when the group behind this conversation is deleted elsewhere.
     */
    override fun onGroupDelete(groupData: GroupData) {
        if (groupData.serverUid == mServerUid) {
            Logger.info("${TAG}:->onGroupDelete close conversation activity!")
            finish()
        }
    }

    /**
     * Ignores positions outside 0..itemCount-1, so callers can pass itemCount - 1 on an empty list
     * (-1) safely. Despite the name, it jumps with scrollToPosition and does not animate.
     */
    private fun smoothScrollToPosition(position: Int) {
        if (position < 0 || position > msgAdapter.itemCount - 1) {
            return
        }
        binding.recyclerView.scrollToPosition(position)
    }

    override fun loadData() {
        conversationViewModel.loadData(mServerUid)
    }

    /**
     * The bottom panel is torn down before super.onDestroy. The manager callbacks are then removed
     * so they no longer reach this finished activity.
     */
    override fun onDestroy() {
        binding.bottomPanel.onDestroy()
        super.onDestroy()
        messageManager.unregisterMsgCallback(this)
        groupManager.unregisterGroupCallback(this)
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_rkchat

    companion object {

        private val TAG = ConversationActivity::class.java.simpleName

        @JvmStatic
        fun start(context: Context, serverUid: String, message: ChatMessage? = null) {
            val intent = Intent(context, ConversationActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("server_uid", serverUid)
            message?.let {
                intent.putExtra("chat_message", it)
            }
            context.startActivity(intent)
        }

    }

    /**
     * Compact pull-down header for loading older messages: a 15dp spinner, an 8dp gap and a 13sp
     * label, centered in at least 20dp.
     */
    class ClassicsHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs, 0), RefreshHeader {
        private val mHeaderText: TextView
        private val mProgressDrawable: ProgressDrawable
        private val mProgressView: ImageView

        init {
            gravity = Gravity.CENTER
            mHeaderText = TextView(context)
            mProgressDrawable = ProgressDrawable()
            mProgressView = ImageView(context)
            mProgressView.setImageDrawable(mProgressDrawable)

            addView(mProgressView, SmartUtil.dp2px(15f), SmartUtil.dp2px(15f))
            addView(Space(context), SmartUtil.dp2px(8f), SmartUtil.dp2px(8f))
            mHeaderText.setTextSize(13f)
            addView(mHeaderText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            minimumHeight = SmartUtil.dp2px(20f)
        }

        override fun getView(): View {
            return this
        }

        override fun getSpinnerStyle(): SpinnerStyle {
            // Translate makes the header move down with the list content rather than sitting
            // behind it.
            return SpinnerStyle.Translate
        }

        override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
            mProgressDrawable.start()
        }

        /**
         * Hides the spinner and label when loading ends. The returned 0 means no extra delay
         * before the header springs back. onStateChanged makes them visible again on the next
         * pull.
         */
        override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
            mProgressDrawable.stop()
            mProgressView.visibility = GONE
            mHeaderText.visibility = GONE
            return 0
        }

        override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
            when (newState) {
                // The idle, pulling and refreshing states all show the same loading text and
                // spinner.
                RefreshState.None, RefreshState.PullDownToRefresh -> {
                    mHeaderText.visibility = VISIBLE
                    mHeaderText.text = context.getString(R.string.im_conversation_msg_loading)
                    mProgressView.visibility = VISIBLE
                }
                RefreshState.Refreshing -> {
                    mHeaderText.visibility = VISIBLE
                    mHeaderText.text = context.getString(R.string.im_conversation_msg_loading)
                    mProgressView.visibility = VISIBLE
                }
                else -> {}
            }
        }

        override fun isSupportHorizontalDrag(): Boolean {
            return false
        }

        override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}
        override fun setPrimaryColors(vararg colors: Int) {}
        override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}
        override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {}
        override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    }

    /**
     * Only ACTION_DOWN is checked, so each gesture is examined once. The event always continues to
     * super, so the tap still reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (shouldHideInput(ev)) {
                hideInput()
            }
            binding.bottomPanel.shouldHideBottom(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Toggles the popup on each tap, always refreshing the text so it shows the current name.
     */
    private fun showOrHideFullPageTitleName(conversationName: String) {
        binding.cvTitleDetail.visibility = if (binding.cvTitleDetail.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        binding.tvDetail.text = conversationName
    }

    override fun onPickFileEvent() {

    }

    /**
     * Clears focus first so the EditText stops holding the keyboard, then hides it using the
     * focused view's window token. Nothing happens when no view has focus.
     */
    private fun hideInput() {
        RKLogger.info("hideInput is called")
        val v = this.currentFocus
        v?.let {
            it.clearFocus()
            val imm = applicationContext.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Compares the touch point with the focused EditText's box in window coordinates. Example: a
     * box at (40, 1800) sized 600x120 and a tap at y = 1700 lies above it, so this returns true.
     * Any non-EditText focus returns false.
     */
    private fun shouldHideInput(ev: MotionEvent): Boolean {
        val v: View? = currentFocus
        if (v is EditText) {
            val l = IntArray(2)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            if (ev.x < left || ev.x > left + v.width
                || ev.y < top || ev.y >top + v.height) {
                return true
            }
        }
        return false
    }

    /**
     * The result launchers are created during construction, as the activity result API needs them
     * registered before the activity starts.
     */
    private val launchForLink =
        StartActivityLauncher(this)

    private val lookUpPicture =
        StartActivityLauncher(this)

    /**
     * Blocks repeated picker launches until a result or a permission refusal arrives. Every path
     * below sets it back to true.
     */
    var canSelect = true
    override fun onPickPictureEvent() {
        if (!canSelect) {
            return
        }
        canSelect = false
        requestSinglePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE,  {
            // Opens the picker and reads the chosen items from the media_list extra. Cancelled,
            // empty or missing results send nothing.
            lookUpPicture.launch(MediaPickActivity::class.java, bundleOf("mode" to 2,
                "media" to 1), Callback2 { resultCode, intent ->
                RKLogger.debug("MediaPickActivity: $resultCode ${intent?.data}")
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    val mediaList = intent.getParcelableArrayListExtra<MediaEntity>("media_list")
                    if(mediaList != null) {
                        RKLogger.info("pick list $mediaList")
                        if (mediaList.size > 0) {
                            handleFileList(mediaList)
                        }
                    }
                }
                canSelect = true
            })
        }, {
            // deniedCallback
            showToast("需要开启读取相册权限")
            canSelect = true
        }) {
            // foreverDeniedCallback
            showToast("需要开启读取相册权限")
            canSelect = true
        }

    }

    /**
     * GlobalScope keeps processing the chosen files even if this activity is destroyed meanwhile.
     */
    private fun handleFileList(mediaList: java.util.ArrayList<MediaEntity>) {
        GlobalScope.launch {
            processFileList(mediaList, this@ConversationActivity)
        }
    }

    private val requestSinglePermissionLauncher =
        RequestPermissionLauncher(this)

    private val takePhoto =
        TakePictureLauncher(this)

    private val requestPermissionLauncher =
        RequestMultiplePermissionsLauncher(this)

    private val pickFile = GetFileLauncher(this)

    /**
     * Shared debounce for the camera and meeting buttons: a tap within 1000 ms of the last
     * accepted tap on either one is ignored. Example: a photo tap at t = 0 causes a meeting tap at
     * t = 800 to be dropped.
     */
    private var lastCooperationTime = -1L
    override fun onTakePhotoEvent() {
        if (lastCooperationTime != -1L) {
            if (System.currentTimeMillis() - lastCooperationTime <= 1000) {
                return
            }
        }
        lastCooperationTime = System.currentTimeMillis()
        // Both permissions must be granted before the camera opens.
        requestPermissionLauncher.launch(
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ),  {
                takePhoto.launchForMediaImage(
                        callback = ActivityResultCallback {
                            RKLogger.info("takePhoto $it")
                            if (it != null) {
                                // A URI that cannot be turned into a file path is dropped without
                                // sending.
                                RKIMSaasHelper.getPathByUri(it)?.let { path ->
                                    val thumbnail = ThumbnailUtils.getOrCreateThumbnailOfImage(
                                        File(path))
                                    val file = File(path)
                                    RKLogger.info("file size: ${file.totalSpace}")
                                    // A missing file is sent with size 0 and bounds 0x0, since
                                    // both reads are guarded by exists().
                                    val fileSize = if (file.exists()) file.length() else 0L
                                    var width = 0
                                    var height = 0
                                    if (file.exists()) {
                                        val opts = BitmapFactory.Options()
                                        // inJustDecodeBounds reads only the image's width and
                                        // height into opts, without loading the pixels into
                                        // memory.
                                        opts.inJustDecodeBounds = true
                                        BitmapFactory.decodeFile(path, opts)
                                        RKLogger.info("file bounds is ${opts.outWidth} ${opts.outHeight}")
                                        width = opts.outWidth
                                        height = opts.outHeight
                                    }
                                    // The byte count is narrowed to Int to fit sendFileMsg.
                                    conversationViewModel.sendFileMsg("Image", path, thumbnail,
                                        fileSize.toInt(), 0, width, height)
                                }
                            }
                        })
            }, { deniedList, settingsLauncher ->
                showToast("需要开启读取相册权限")
            }) {
                // foreverDeniedCallback
                showToast("需要开启读取相册权限")
            }
    }

    override fun onCooperationEvent() {
        if (lastCooperationTime != -1L) {
            if (System.currentTimeMillis() - lastCooperationTime <= 1000) {
                return
            }
        }
        lastCooperationTime = System.currentTimeMillis()
        // 1.判断会议的状态，如果正在进行会议，则加入会议，否则发起会议
        val currentMeetingId = meetingId
        // meetingId is whatever the last polling pass stored, so it can be up to one polling cycle
        // old.
        if (!currentMeetingId.isNullOrEmpty()) {
            RKImEventHelper.callbacks.forEach {  callback ->
                val conversationName = conversationViewModel.conversation.value?.name
                if (conversationName != null) {
                    callback?.onJoinCooperationEvent(conversationName, currentMeetingId, mServerUid, this)
                }
            }
        } else {
            // 发起会议
            // 选择人来发起会议
            mServerUid?.let {
                // With no running meeting, the invite screen opens so the user can choose people
                // for a new one. The conversation name may still be null here.
                RKIMMeetingInviteActivity.start(this, serverUid = it, mConversationName)
            }
        }

    }

    /**
     * Sending is left entirely to the view model; the new message comes back through
     * onConversationMessageAdd.
     */
    override fun onSendTextEvent(text: String) {
        RKLogger.debug("onSendTextEvent：$text")
        conversationViewModel.sendTextMsg(text)
    }


}
