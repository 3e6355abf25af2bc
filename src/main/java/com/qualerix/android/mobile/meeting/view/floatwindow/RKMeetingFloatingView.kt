package com.qualerix.android.mobile.meeting.view.floatwindow

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.mobile.meeting.R
import com.qualerix.android.mobile.meeting.RKMeetingConfig
import com.qualerix.android.mobile.meeting.onstreamroom.RKOneStreamRoomActivity
import com.qualerix.android.mobile.meeting.onstreamroom.TimerView
import com.qualerix.android.mobile.meeting.room.RKRoomActivity
import com.qualerix.logger.RKLogger
import kotlin.math.abs

/**
 * The minimized meeting: a small window over other apps with the meeting's running time. It can be
 * dragged; a tap reopens the room. FloatWindowManager adds it to the window manager and removes it
 * again; a new view is made for every show.
 *
 * The time counts from RKMeetingHelper.joinTime, which the room saves before it minimizes, so the
 * room's timer and this one agree.
 */
class RKMeetingFloatingView(context: Context) : RKBaseFloatingView(context) {

    override val layoutResId: Int
        get() = R.layout.view_meeting_floating

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0
    private var downY = 0
    private var dragging = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val joinTime = RKMeetingHelper.getInstance().joinTime
        findViewById<TimerView>(R.id.tv_floating_timer)?.startTimer(
            if (joinTime > 0) joinTime else System.currentTimeMillis()
        )
    }

    override fun onDetachedFromWindow() {
        findViewById<TimerView>(R.id.tv_floating_timer)?.cancelTimer()
        super.onDetachedFromWindow()
    }

    /**
     * Moves the window with the finger; a touch that moves less than the touch slop is a tap.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val params = layoutParams as? WindowManager.LayoutParams ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = params.x
                downY = params.y
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    dragging = true
                }
                if (dragging) {
                    params.x = downX + dx.toInt()
                    params.y = downY + dy.toInt()
                    windowManager.updateViewLayout(this, params)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!dragging) {
                    performClick()
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        onFloatingClick()
        return true
    }

    /**
     * Brings the room back: the running instance is reordered to the front (a new one is made only
     * if it is gone); the room removes this window when it shows.
     */
    override fun onFloatingClick() {
        val roomClass = if (RKMeetingConfig.oneStream) {
            RKOneStreamRoomActivity::class.java
        } else {
            RKRoomActivity::class.java
        }
        RKLogger.info("float window click, open ${roomClass.simpleName}")
        val intent = Intent(context, roomClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            RKLogger.error("float window could not open the room: $e")
        }
    }

    override fun destroy() {
        findViewById<TimerView>(R.id.tv_floating_timer)?.cancelTimer()
    }
}
