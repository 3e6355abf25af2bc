/*
 * Keeps the newest log lines in one shared buffer and shows them in every attached window.
 * insertItem appends and trims to MAX_LINES. It then posts a redraw to each window registered in
 * onAttachedToWindow, and a window leaves that list in onDetachedFromWindow. Touch moves shift the
 * view by translation, not by layout.
 */
package com.dalretix.professional.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * A small window of the latest callback log lines that can be dragged around its parent.
 */
@SuppressLint("ClickableViewAccessibility")
class DraggableFloatWindow(context: Context) : AppCompatTextView(context) {
    companion object {
        private const val MAX_LINES = 20
        /**
         * Shared by all windows and guarded by its own lock.
         */
        private val lines = ArrayDeque<String>()
        private val windows = mutableListOf<DraggableFloatWindow>()

        fun insertItem(item: String) {
            synchronized(lines) {
                lines.addLast(item)
                // Drops the oldest line, so with 20 lines held, a 21st pushes out the first.
                if (lines.size > MAX_LINES) lines.removeFirst()
            }
            // Copies the list under the lock and posts outside it, so a window detaching meanwhile
            // cannot disturb the loop; post runs showLines on each view's UI thread.
            synchronized(windows) { windows.toList() }.forEach { window -> window.post { window.showLines() } }
        }
    }

    private var lastX = 0f
    private var lastY = 0f

    init {
        setBackgroundColor(Color.argb(160, 0, 0, 0))
        setTextColor(Color.WHITE)
        textSize = 10f
        showLines()
        setOnTouchListener { _, event ->
            when (event.action) {
                // Raw coordinates are screen-based, so moving the view does not shift the
                // reference point.
                MotionEvent.ACTION_DOWN -> { lastX = event.rawX; lastY = event.rawY }
                MotionEvent.ACTION_MOVE -> {
                    // E.g. a finger going from rawX 100 to 130 adds 30 px to translationX.
                    translationX += event.rawX - lastX
                    translationY += event.rawY - lastY
                    lastX = event.rawX; lastY = event.rawY
                }
            }
            // Consumes every event so the drag is not passed on.
            true
        }
    }

    private fun showLines() {
        text = synchronized(lines) { lines.joinToString("\n") }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        synchronized(windows) { windows.add(this) }
        // Refreshes on attach to show lines added while detached.
        showLines()
    }

    override fun onDetachedFromWindow() {
        synchronized(windows) { windows.remove(this) }
        super.onDetachedFromWindow()
    }
}
