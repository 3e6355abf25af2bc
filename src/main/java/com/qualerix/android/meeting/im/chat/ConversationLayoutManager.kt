package com.qualerix.android.meeting.im.chat

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.logger.RKLogger

/**
 * Vertical list for the chat's messages. The message list changes from IM callbacks (new, updated
 * and deleted messages, pages of older messages inserted at the head), sometimes between an
 * adapter change and the layout that follows it; RecyclerView then throws "Inconsistency
 * detected" from the layout pass. This layout manager logs that and skips the pass, and the next
 * layout (the adapter's notify has already asked for one) draws the list as it now is.
 */
class ConversationLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            RKLogger.error("ConversationLayoutManager onLayoutChildren: ${e.message}")
        }
    }

    /**
     * Predictive animations need the pre-layout to match the adapter's old positions, which a
     * head insert racing an IM callback breaks; without them items simply appear.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
