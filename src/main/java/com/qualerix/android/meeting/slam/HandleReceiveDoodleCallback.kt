/*
 * Doodle callback bound to one received doodle message and its sender. When the action list
 * arrives, it resolves the message's color and hands the actions, sender, response and original
 * message back to the activity. Bitmap results are ignored.
 */
package com.qualerix.android.meeting.slam

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect

import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.message.SlamDoodleMsg
import com.qualerix.android.meeting.inter.share.ISlamDoodleCallback
import com.qualerix.android.meeting.inter.view.Action

class HandleReceiveDoodleCallback(
    private val activity: RKSlamActivity,
    private val slamDoodleMsg: SlamDoodleMsg,
    private val fromUserId: String,
    private val resp: SlamMessageResp,
    private val msg: BaseMsg
) : ISlamDoodleCallback {
    override fun onActionList(mActionList: ArrayList<Action>) {
        // The message's color field is an index into COLORS, so a value outside 0..4 throws
        // ArrayIndexOutOfBoundsException.
        val i = RKSlamViewModel.COLORS[slamDoodleMsg.color]
        activity.handleActionList(
            mActionList,
            i,
            fromUserId,
            resp,
            msg
        )
    }

    override fun onBitmap(bitmap: Bitmap, rect: Rect, pointF: PointF, doodleBody: String) {

    }
}
