/*
 * Chat input bar that combines a text field, a toggleable attachment grid and soft-keyboard
 * tracking for the hosting Activity. Construction registers a global-layout listener on the
 * window's root view and builds four attachment entries. Each tap on an entry, and the keyboard's
 * send action, is routed to the BottomInputPanelEvent set through initPanel. The more button
 * toggles the grid, touching the text field closes an open grid, and hideAll closes whichever of
 * grid and keyboard is open. onDestroy removes the layout listener from the root view.
 */
package com.qualerix.android.meeting.im.wedget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.databinding.BottomInputPanelViewBinding
import com.qualerix.android.meeting.im.databinding.ChatMsgBottomPanelItemLayoutBinding
import com.qualerix.android.meeting.im.util.SoftKeyUtils
import com.qualerix.logger.RKLogger
import java.lang.ref.WeakReference

class BottomInputPanelView : LinearLayout, ViewTreeObserver.OnGlobalLayoutListener,
    TextView.OnEditorActionListener {
    /**
     * Set by onGlobalLayout from the measured keyboard gap and cleared at once by hideSoftInput.
     * hideAll reads it to decide whether to hide the keyboard.
     */
    private var mSoftKeyboardShown: Boolean = false
    lateinit var mBinding: BottomInputPanelViewBinding
    /**
     * Held weakly. If the root is gone, onGlobalLayout and onDestroy do nothing.
     */
    private lateinit var rootViewRef: WeakReference<View>
    private var inputPanelEvent: BottomInputPanelEvent? = null
    private var mRecyclerView: RecyclerView? = null
    interface BottomInputPanelEvent {
        fun onTakePhotoEvent()
        fun onPickFileEvent()
        fun onPickPictureEvent()
        fun onCooperationEvent()
        fun onSendTextEvent(text: String)
    }

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(attrs, defStyle)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        // Casts the context to Activity, so building this view with any other context throws
        // during construction.
        val contentView = (context as Activity).window.decorView.rootView
        rootViewRef = WeakReference(contentView)
        rootViewRef.get()?.viewTreeObserver?.addOnGlobalLayoutListener(this)
        val inflate = DataBindingUtil.inflate<BottomInputPanelViewBinding>(
            LayoutInflater.from(context),
            R.layout.bottom_input_panel_view,
            this,
            true
        )
        mBinding = inflate
        mBinding.ivMore.setOnClickListener {
            showBottomView()
        }
        mBinding.et.setOnTouchListener { view, motionEvent ->
            onEtTouch(view,motionEvent)
        }
        mBinding.et.setOnEditorActionListener(this)
        mBinding.tvCancel.setOnClickListener {
            hideBottomView()
        }
        initGridLayout()
    }

    private fun initGridLayout() {
        // mapOf keeps insertion order, so the entries get positions 0 to 3 in this order, and
        // onClickEvent relies on those positions.
        val selects = mapOf(
            "照片" to R.drawable.icon_chat_msg_photo,
            "拍摄" to R.drawable.icon_chat_msg_take_photo,
            "文件" to R.drawable.icon_chat_msg_file,
            "协作" to R.drawable.icon_chat_msg_video,
        )
        val pair = selects.iterator()
        var i = 0
        for ((key, value) in pair) {
            // Copied per iteration so each listener keeps its own position rather than the final
            // value of i.
            val index = i
            val inflate = DataBindingUtil.inflate<ChatMsgBottomPanelItemLayoutBinding>(
                LayoutInflater.from(context),
                R.layout.chat_msg_bottom_panel_item_layout,
                mBinding.gridLayout,
                true
            )
            val rootView = inflate.root
            // Column weight 1 shares the grid width evenly among the entries.
            val params = rootView.layoutParams as GridLayout.LayoutParams
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            // Only the first and last entries get a 25-pixel outer margin; the value is in raw
            // pixels.
            when(i){
                0 -> params.setMargins(25,0,0,0)
                3 -> params.setMargins(0,0,25,0)
                else -> params.setMargins(0,0,0,0)
            }
            inflate.ivMsgSelect.setImageResource(value)
            inflate.tvMsgSelectTips.text = key
            // The icon and the label both route to the same position.
            inflate.ivMsgSelect.setOnClickListener {
                onClickEvent(it,index)
            }
            inflate.tvMsgSelectTips.setOnClickListener {
                onClickEvent(it,index)
            }
            i++
        }
    }

    private fun onClickEvent(view: View, i: Int) {
        when(i){
            0 -> inputPanelEvent?.onPickPictureEvent()
            1 -> inputPanelEvent?.onTakePhotoEvent()
            2 -> inputPanelEvent?.onPickFileEvent()
            else -> inputPanelEvent?.onCooperationEvent()
        }
    }

    private fun onEtTouch(view: View, motionEvent: MotionEvent?): Boolean {
        if (motionEvent?.action == MotionEvent.ACTION_UP) {
            if (isBottomViewShown()) {
                lockContentHeight()
                hideBottomView()
                unlockContentHeightDelayed()
            }
        }
        // Returning false lets the EditText still handle the touch, so focus, cursor and keyboard
        // behave normally.
        return false
    }


    private fun isBottomViewShown(): Boolean {
        return mBinding.clMore.visibility == VISIBLE
    }

    fun hideAll(){
        if (isBottomViewShown()) {
            hideBottomView()
        }
        if (mSoftKeyboardShown) {
            hideSoftInput()
            RKLogger.info("hideInput is called")
        }
    }

    /**
     * Toggles the grid: an open grid is closed, otherwise the keyboard is hidden before the grid
     * is shown.
     */
    private fun showBottomView() {
        lockContentHeight()
        if (isBottomViewShown()) {
            hideBottomView()
        } else {
            hideSoftInput()
            mBinding.clMore.visibility = VISIBLE
        }
        unlockContentHeightDelayed()
    }

    private fun hideBottomView() {
        mBinding.clMore.visibility = GONE
    }

    private fun hideSoftInput() {
        // Cleared immediately so hideAll does not rely on the next layout pass to see the keyboard
        // as hidden.
        mSoftKeyboardShown = false
        SoftKeyUtils.hide(context)
    }



    /**
     * Until this is called, attachment taps and send actions reach no listener.
     */
    fun initPanel(recyclerView: RecyclerView, event: BottomInputPanelEvent) {
        mRecyclerView = recyclerView
        inputPanelEvent = event
    }

    override fun onGlobalLayout() {
        val r = Rect()
        var softKeyboardShown = false
        rootViewRef.get()?.let {
            // The keyboard counts as shown when the visible frame is shorter than the root view
            // minus the system bars.
            it.getWindowVisibleDisplayFrame(r)
            // Example: root height 2400 with visible frame 0–1500 and no system bars gives
            // kbHeight 900, so the keyboard counts as shown. Any positive gap counts.
            val bars = ViewCompat.getRootWindowInsets(it)?.getInsets(WindowInsetsCompat.Type.systemBars())
            // When root insets are unavailable, both bar terms count as 0.
            val kbHeight: Int = it.height - (r.bottom - r.top) - (bars?.top ?: 0) - (bars?.bottom ?: 0)
            softKeyboardShown = kbHeight > 0
            if (mSoftKeyboardShown != softKeyboardShown) {
                mSoftKeyboardShown = softKeyboardShown
            }
        }
    }

    private fun lockContentHeight() {
    }

    private fun unlockContentHeightDelayed() {
    }


    fun onDestroy() {
        rootViewRef.get()?.let {
            it.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }

    /**
     * Compares the event's x and y with this view's window position, so the event must use
     * window-relative coordinates. Example: with top 1800 and height 200, a touch at y 1700 hides
     * the grid, while y 1900 keeps it. Edges count as inside.
     */
    fun shouldHideBottom(ev: MotionEvent) {
        val location = IntArray(2)
        getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        if (ev.x < left ||
            ev.x > left + width ||
            ev.y < top ||
            ev.y > top + height) {
            hideBottomView()
        }
    }

    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Only IME_ACTION_SEND is handled. Blank or whitespace-only text is left in place and the
        // action is not consumed.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val msg: String = mBinding.et.text.toString()
            if (msg.isNotBlank()) {
                inputPanelEvent?.onSendTextEvent(msg)
                // The text is cleared and the action consumed even when no listener has been set.
                mBinding.et.text.clear()
                return true
            }
        }
        return false
    }
}
