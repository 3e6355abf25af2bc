/*
 * Callback contract for doodle output: one method receives a rendered bitmap with its rectangle,
 * coordinate size and doodle body, the other receives an action list.
 */
package com.qualerix.android.meeting.inter.share

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect

import com.qualerix.android.meeting.inter.view.Action

import java.util.ArrayList

interface ISlamDoodleCallback {
    fun onBitmap(
        bitmap: Bitmap,
        slamRect: Rect,
        uvSize: PointF, //slam坐标系
        doodleBody: String //涂鸦本体
    )

    fun onActionList(mActionList: ArrayList<Action>)

}
