package com.qualerix.android.meeting.im.pick

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.util.CommonUtils
import java.util.Locale

/**
 * Grid of the device's media on MediaPickActivity. A tap on a cell opens it (OnItemClickListener,
 * the screen shows it full size); a tap on the circle in its corner picks or unpicks it through
 * MediaPickManager, and the circle then shows the item's place in the picking order. The screen
 * hears the change from MediaPickManager and redraws that cell.
 *
 * The adapter keeps its own copy of the list, so the list given to the constructor or to
 * setNewData can be changed or cleared by the caller afterwards.
 */
class MediaAdapter(private val context: Context, list: List<MediaEntity>) :
    RecyclerView.Adapter<MediaAdapter.MediaHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    private val mediaList: MutableList<MediaEntity> = ArrayList(list)
    private var onItemClickListener: OnItemClickListener? = null
    private val pickManager: MediaPickManager
        get() = MediaPickManager.getInstance()

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /**
     * Replaces the shown media with [list] and redraws the grid.
     */
    fun setNewData(list: List<MediaEntity>) {
        val newList = ArrayList(list)
        mediaList.clear()
        mediaList.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.im_media_pick_item, parent, false)
        return MediaHolder(view)
    }

    override fun onBindViewHolder(holder: MediaHolder, position: Int) {
        val media = mediaList[position]

        val request = Glide.with(context)
        val builder = if (media.uri != null) request.load(media.uri) else request.load(media.path)
        builder.centerCrop()
            .placeholder(R.drawable.im_default_image_bg)
            .error(R.drawable.im_default_image_bg)
            .into(holder.ivMedia)

        if (media.isVideo && media.duration > 0) {
            holder.tvDuration.visibility = View.VISIBLE
            holder.tvDuration.text = formatDuration(media.duration)
        } else {
            holder.tvDuration.visibility = View.GONE
        }

        val selectIndex = pickManager.selectIndexOf(media)
        if (selectIndex > 0) {
            holder.tvSelect.text = String.format(Locale.getDefault(), "%d", selectIndex)
            holder.tvSelect.background = circle(true)
            holder.vMask.visibility = View.VISIBLE
        } else {
            holder.tvSelect.text = ""
            holder.tvSelect.background = circle(false)
            holder.vMask.visibility = View.GONE
        }

        // The position is read when the tap happens, so a cell moved by a later change reports
        // where it is now.
        holder.ivMedia.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(current)
            }
        }
        holder.flSelect.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION && current < mediaList.size) {
                val item = mediaList[current]
                val wasSelected = pickManager.isSelected(item)
                pickManager.toggleSelect(item)
                if (wasSelected) {
                    // The items picked after it moved up one place in the order; the screen
                    // redraws only the unpicked cell, so their numbers are redrawn here.
                    renumberSelected()
                }
            }
        }
    }

    private fun renumberSelected() {
        pickManager.selectItemList.forEach { picked ->
            val index = mediaList.indexOf(picked)
            if (index >= 0) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    /**
     * The picked state: a filled circle. Not picked: a white ring over a light shade, so it shows
     * on any picture.
     */
    private fun circle(selected: Boolean): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            if (selected) {
                setColor(ContextCompat.getColor(context, R.color.im_media_pick_selected))
            } else {
                setColor(ContextCompat.getColor(context, R.color.im_media_pick_unselected))
            }
            setStroke(
                CommonUtils.dip2px(context, 1.5f),
                ContextCompat.getColor(context, R.color.im_media_pick_ring)
            )
        }
    }

    /**
     * Milliseconds as m:ss, e.g. 75000 gives 1:15.
     */
    private fun formatDuration(durationMs: Long): String {
        val totalSeconds = durationMs / 1000
        return String.format(Locale.getDefault(), "%d:%02d", totalSeconds / 60, totalSeconds % 60)
    }

    class MediaHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivMedia: ImageView = view.findViewById(R.id.iv_media)
        val vMask: View = view.findViewById(R.id.v_mask)
        val tvDuration: TextView = view.findViewById(R.id.tv_duration)
        val flSelect: View = view.findViewById(R.id.fl_select)
        val tvSelect: TextView = view.findViewById(R.id.tv_select)
    }
}
