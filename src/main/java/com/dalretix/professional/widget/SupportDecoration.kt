/*
 * Gives grid items vertical spacing by row: the first row gets a larger top gap, the last row a
 * larger bottom gap, and inner rows get the middle gap above and below.
 */
package com.dalretix.professional.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalretix.professional.util.dp

class SupportDecoration(val spanCount: Int) : RecyclerView.ItemDecoration() {

    private val top = 15.dp
    private val middle = 7.dp
    private val bottom = 12.dp

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemCount = parent.adapter!!.itemCount
        val itemPosition = parent.getChildPosition(view)
        // For example, 10 items with spanCount 3 give temp 1 and layoutCount 9, so only position 9
        // is in the last row; 9 items give temp 0 and layoutCount 6.
        val temp = itemCount % spanCount
        // Index of the first item in the last row
        val layoutCount = if (temp == 0) itemCount - spanCount else itemCount - temp
        when {
            // This check comes first, so when every item fits in one row, the items get first-row
            // offsets.
            itemPosition < spanCount -> {
                outRect.top = top
                outRect.bottom = middle
            }
            itemPosition >= layoutCount -> {
                outRect.top = middle
                outRect.bottom = bottom
            }
            else -> {
                outRect.top = middle
                outRect.bottom = middle
            }
        }
    }
}
