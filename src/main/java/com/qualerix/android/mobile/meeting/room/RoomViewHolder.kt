package com.qualerix.android.mobile.meeting.room

import androidx.recyclerview.widget.RecyclerView
import com.qualerix.android.mobile.meeting.databinding.ItemRoomBinding

/**
 * One tile of the grid room. RoomAdapter binds the device and share state through binding and
 * drives binding.videoView itself.
 */
class RoomViewHolder(val binding: ItemRoomBinding) : RecyclerView.ViewHolder(binding.root)
