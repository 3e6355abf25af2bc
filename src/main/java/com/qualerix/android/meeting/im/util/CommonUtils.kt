package com.qualerix.android.meeting.im.util

import android.content.Context

object CommonUtils {

    /**
     * Converts dp to pixels with the context's display density, rounded to the nearest pixel:
     * 120 dp at density 3 gives 360.
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
