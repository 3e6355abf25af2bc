package com.qualerix.android.meeting.im.invite

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * view holder of contact item
 *
 */
class ContactViewHolder(itemView: View, var binding: ViewDataBinding) : RecyclerView.ViewHolder(itemView)
