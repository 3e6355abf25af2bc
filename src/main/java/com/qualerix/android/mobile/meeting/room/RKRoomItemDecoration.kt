package com.qualerix.android.mobile.meeting.room

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps for the grid room: space px between tiles and none along the outer edges, every tile
 * the same width. With 3 columns and 30 px, the columns get left/right offsets of 0/20, 10/10 and
 * 20/0.
 *
 * spanCount is the count the grid starts with; when the room switches its layout manager to
 * another count, the current GridLayoutManager's count is used instead.
 */
class RKRoomItemDecoration(private val space: Int, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val columns = ((parent.layoutManager as? GridLayoutManager)?.spanCount ?: spanCount).coerceAtLeast(1)
        val column = position % columns
        outRect.left = column * space / columns
        outRect.right = space - (column + 1) * space / columns
        // Every row but the first is pushed down by one gap.
        outRect.top = if (position >= columns) space else 0
        outRect.bottom = 0
    }
}
