/*
 * Adds itself full-size on top of a target ViewGroup and paints a circle with the count near the
 * target's top right corner. The offsets move the circle in from the right and down from the top.
 */
package com.dalretix.professional.widget.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup

/**
 * A red count badge drawn over the top end of its target view (hidden at 0, "99+" above 99).
 */
class QBadgeView(context: Context) : View(context) {
    private val density = resources.displayMetrics.density
    private var offsetX = 0f
    private var offsetY = 0f
    private val circle = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val label = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }

    /**
     * Any value of 0 or below draws nothing; each set redraws.
     */
    var badgeNumber = 0
        set(value) {
            field = value
            invalidate()
        }

    fun setGravityOffset(offsetX: Float, offsetY: Float, isDpValue: Boolean): QBadgeView {
        // With isDpValue the offsets are in dp and scaled; e.g. 4 dp at density 2.0 becomes 8 px.
        val scale = if (isDpValue) density else 1f
        this.offsetX = offsetX * scale
        this.offsetY = offsetY * scale
        invalidate()
        return this
    }

    /**
     * Leaves any previous parent first; target must be a ViewGroup or the cast throws
     * ClassCastException.
     */
    fun bindTarget(target: View): QBadgeView {
        (parent as? ViewGroup)?.removeView(this)
        (target as ViewGroup).addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return this
    }

    override fun onDraw(canvas: Canvas) {
        if (badgeNumber <= 0) return
        val text = if (badgeNumber > 99) "99+" else badgeNumber.toString()
        // An 8 dp radius; the circle's right edge sits offsetX in from the view's right edge and
        // its top offsetY down.
        val radius = 8 * density
        val cx = width - offsetX - radius
        val cy = offsetY + radius
        canvas.drawCircle(cx, cy, radius, circle)
        // Shifting by minus half of descent plus ascent centres the glyphs vertically on cy, since
        // ascent is negative.
        canvas.drawText(text, cx, cy - (label.descent() + label.ascent()) / 2, label)
    }
}
