package com.qualerix.android.mobile.meeting.onstreamroom

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.logger.RKLogger

/**
 * LinearLayoutManager for the member strip. The member and waiting lists are changed from
 * callbacks and posted to the adapter later, so a layout pass can see positions that are already
 * gone ("Inconsistency detected"). That IndexOutOfBoundsException is caught and logged here; the
 * next notify lays the strip out again.
 */
class CatchLinearlayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            RKLogger.error("CatchLinearlayoutManager onLayoutChildren: $e")
        }
    }

    /**
     * Predictive animations replay old positions, which is where the inconsistency shows first.
     */
    override fun supportsPredictiveItemAnimations(): Boolean = false
}
