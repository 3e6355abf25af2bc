/*
 * DiffUtil callback comparing two ChatMessage snapshots for RecyclerView updates.
 */
package com.qualerix.android.meeting.im.chat

import androidx.recyclerview.widget.DiffUtil
import com.qualerix.android.meeting.im.bean.ChatMessage

class ChatDiffUtil constructor(
    private val oldList: List<ChatMessage>,
    private val newList: List<ChatMessage>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Equal ids mark the same message, so an edit becomes a change, not a remove plus an
        // insert.
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil calls this only for pairs already matched by id.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
