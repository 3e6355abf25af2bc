package com.qualerix.android.meeting.im.chatlist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.LruCache
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.liweijie.wechatgroupavatar.callback.OnWeChatGroupLoaded
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.bean.ContentType
import com.qualerix.android.meeting.im.bean.Conversation
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.bean.QualerixMsgType
import com.qualerix.android.meeting.im.model.GroupAvatarLoader
import com.qualerix.android.meeting.im.util.ChatMsgTimeUtil
import com.qualerix.android.meeting.im.util.CommonUtils

/**
 * Rows of ConversationsFragment (layout item_rkchat_conversation): avatar, name, last message,
 * time of the last activity and unread count.
 */
class ConversationListAdapter(
    private val context: Context,
    private val onConversationClick: (Conversation) -> Unit
) : RecyclerView.Adapter<ConversationListAdapter.ConversationHolder>() {

    companion object {
        /**
         * Group avatars drawn from the members' pictures, by Conversation.membersKey, kept across
         * list screens for the life of the process.
         */
        private val groupAvatarCache = LruCache<String, Bitmap>(64)

        /**
         * A group avatar is drawn from at most this many member pictures (a 3 x 3 grid).
         */
        private const val MAX_AVATAR_MEMBERS = 9

        /**
         * Counts above this show as "99+".
         */
        private const val MAX_UNREAD_SHOWN = 99
    }

    private val conversations: MutableList<Conversation> = ArrayList()

    /**
     * Group avatars being drawn, so a row bound again meanwhile does not start another.
     */
    private val loadingAvatars = HashSet<String>()

    /**
     * Shows [list] in its order. Rows are matched by conversation id, so only the ones that
     * changed are redrawn.
     */
    fun setData(list: List<Conversation>) {
        val newList = ArrayList(list)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = conversations.size

            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return conversations[oldItemPosition].id == newList[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return conversations[oldItemPosition] == newList[newItemPosition]
            }
        })
        conversations.clear()
        conversations.addAll(newList)
        diff.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_rkchat_conversation, parent, false)
        return ConversationHolder(view)
    }

    override fun onBindViewHolder(holder: ConversationHolder, position: Int) {
        val conversation = conversations[position]
        holder.tvName.text = conversation.name ?: ""
        holder.tvLastMessage.text = lastMessageText(conversation)
        holder.tvTime.text = if (conversation.sortTimestamp > 0) {
            ChatMsgTimeUtil.getChatListShowTime(conversation.sortTimestamp)
        } else {
            ""
        }
        bindUnread(holder.tvUnread, conversation.unread)
        bindAvatar(holder.ivAvatar, conversation)
        holder.itemView.setOnClickListener {
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION && current < conversations.size) {
                onConversationClick(conversations[current])
            }
        }
    }

    override fun getItemCount(): Int {
        return conversations.size
    }

    private fun bindUnread(tvUnread: TextView, unread: Int) {
        if (unread <= 0) {
            tvUnread.visibility = View.GONE
            return
        }
        tvUnread.visibility = View.VISIBLE
        tvUnread.text = if (unread > MAX_UNREAD_SHOWN) {
            context.getString(R.string.im_chat_list_unread_max)
        } else {
            unread.toString()
        }
        tvUnread.background = GradientDrawable().apply {
            // A pill as high as the badge: a circle for one digit, longer for more.
            cornerRadius = CommonUtils.dip2px(context, 9f).toFloat()
            setColor(ContextCompat.getColor(context, R.color.im_chat_list_unread_bg))
        }
    }

    /**
     * The conversation's own icon when it has one; otherwise a grid of its members' pictures
     * (GroupAvatarLoader), drawn once and then taken from the cache; the default avatar until
     * then or when there are no members.
     */
    private fun bindAvatar(ivAvatar: ImageView, conversation: Conversation) {
        val icon = conversation.icon
        if (!icon.isNullOrEmpty()) {
            Glide.with(context)
                .load(icon)
                .placeholder(R.drawable.im_default_user_avatar)
                .error(R.drawable.im_default_user_avatar)
                .into(ivAvatar)
            return
        }
        // Stops a Glide load still running for the conversation this row showed before.
        Glide.with(context).clear(ivAvatar)
        val members = conversation.members
        if (members.isEmpty()) {
            ivAvatar.setImageResource(R.drawable.im_default_user_avatar)
            return
        }
        val key = conversation.membersKey()
        val cached = groupAvatarCache.get(key)
        if (cached != null) {
            ivAvatar.setImageBitmap(cached)
            return
        }
        ivAvatar.setImageResource(R.drawable.im_default_user_avatar)
        if (!loadingAvatars.add(key)) {
            return
        }
        val urls = members.take(MAX_AVATAR_MEMBERS).map { it.userIcon }
        GroupAvatarLoader.load(context, urls, object : OnWeChatGroupLoaded {
            override fun onLoaded(bitmap: Bitmap) {
                loadingAvatars.remove(key)
                groupAvatarCache.put(key, bitmap)
                notifyRowsOf(key)
            }

            override fun onError() {
                // The row keeps the default avatar; the next bind tries again.
                loadingAvatars.remove(key)
            }
        })
    }

    /**
     * Redraws the rows whose group avatar is [key] (the answer comes on the main thread).
     */
    private fun notifyRowsOf(key: String) {
        conversations.forEachIndexed { index, conversation ->
            if (conversation.icon.isNullOrEmpty() && conversation.membersKey() == key) {
                notifyItemChanged(index)
            }
        }
    }

    /**
     * The last message as a line of text. The IM service keeps the message content as the
     * snippet: for a text message that is the QualerixChatMsg JSON the app sends, whose text is
     * shown (a notice, a link and plain text alike); pictures, videos, voice and files show as a
     * tag such as "[图片]". Content that is not such JSON is shown as it is.
     */
    private fun lastMessageText(conversation: Conversation): String {
        val snippet = conversation.snippetText ?: return ""
        return when (conversation.contentType) {
            ContentType.Image -> context.getString(R.string.im_chat_list_msg_image)
            ContentType.Video -> context.getString(R.string.im_chat_list_msg_video)
            ContentType.Audio -> context.getString(R.string.im_chat_list_msg_audio)
            ContentType.File -> context.getString(R.string.im_chat_list_msg_file)
            ContentType.Location -> context.getString(R.string.im_chat_list_msg_location)
            ContentType.Call -> context.getString(R.string.im_chat_list_msg_call)
            else -> textSnippet(snippet)
        }
    }

    private fun textSnippet(snippet: String): String {
        // Only JSON is handed to the parser, which logs a stack trace for anything else.
        if (!snippet.trimStart().startsWith("{")) {
            return snippet
        }
        val msg = QualerixChatMsg.parseQualerixMsg(snippet) ?: return snippet
        return when (msg.msgType) {
            QualerixMsgType.Image -> context.getString(R.string.im_chat_list_msg_image)
            QualerixMsgType.Video -> context.getString(R.string.im_chat_list_msg_video)
            QualerixMsgType.Audio -> context.getString(R.string.im_chat_list_msg_audio)
            QualerixMsgType.File -> context.getString(R.string.im_chat_list_msg_file)
            else -> msg.text ?: ""
        }
    }

    class ConversationHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivAvatar: ImageView = view.findViewById(R.id.iv_avatar)
        val tvName: TextView = view.findViewById(R.id.tv_name)
        val tvLastMessage: TextView = view.findViewById(R.id.tv_last_message)
        val tvTime: TextView = view.findViewById(R.id.tv_time)
        val tvUnread: TextView = view.findViewById(R.id.tv_unread)
    }
}
