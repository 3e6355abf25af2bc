package com.qualerix.android.mobile.meeting.onstreamroom

import androidx.recyclerview.widget.RecyclerView
import com.qualerix.android.mobile.meeting.databinding.ItemRoomOnstreamBinding

/**
 * One member of the one-stream room's member strip (name, head, camera icon, call status).
 * OneStreamRoomAdapter sets the views through binding.
 */
class RoomViewHolder(val binding: ItemRoomOnstreamBinding) : RecyclerView.ViewHolder(binding.root)
