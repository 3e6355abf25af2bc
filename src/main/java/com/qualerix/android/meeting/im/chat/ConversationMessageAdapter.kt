/*
 * Shows a chat conversation in a RecyclerView, one row per ChatMessage, as sent or received text,
 * sent or received image, or centred notification rows. getItemViewType picks each row's type from
 * the message direction, its contentType and the msgType parsed from its content.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the time header,
 * text, image and progress, and wires the link, click, touch and retry listeners. All positions
 * index the adapter's own messageList, which setData, the insert helpers, notifyItemDeleted and
 * notifyItemUpdate change before or together with the matching RecyclerView notification.
 */
package com.qualerix.android.meeting.im.chat

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.mediaviewer.RKMediaViewerActivity
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.im.util.ChatMsgTimeUtil
import com.qualerix.android.meeting.im.util.CommonUtils
import com.qualerix.android.meeting.im.util.JsonUtil
import com.qualerix.android.meeting.im.util.ThumbnailUtils
import com.qualerix.android.meeting.im.wedget.RKQMUILinkTextView
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.logger.RKLogger
import java.io.File

class ConversationMessageAdapter(
    private val mContext: Context,
    private val onLinkEvent: OnLinkEvent?
) : RecyclerView.Adapter<ConversationMessageAdapter.MessageHolder>() {


    /**
     * Backing list for every position the adapter reports. Callers change it only through the
     * methods below, so the list and the RecyclerView notifications stay in step.
     */
    private var messageList: MutableList<ChatMessage> = ArrayList()
    /**
     * Resolved on first use, which in this adapter is only the retry path in resendMessage.
     */
    private val messageManager by lazy {
        RKServiceManager.getService(IRKMessage::class.java)
    }

    /**
     * The diff compares the rows currently shown with the incoming list, so it is computed before
     * messageList is cleared. The adapter then refills its own ArrayList with the new items rather
     * than keeping the caller's list object.
     */
    fun setData(messages: List<ChatMessage>) {
        val diffResult = DiffUtil.calculateDiff(ChatDiffUtil(messageList, messages))
        diffResult.dispatchUpdatesTo(this@ConversationMessageAdapter)
        messageList.clear()
        messageList.addAll(messages)
    }

    /**
     * Overloads the framework's notifyItemRangeInserted(Int, Int), which the last line calls. Null
     * or empty lists and out-of-range indexes are ignored silently. With 5 rows, index 5 appends
     * and index 6 does nothing.
     */
    private fun notifyItemRangeInserted(i: Int, list: List<ChatMessage>?) {
        if (!list.isNullOrEmpty() && i in 0..messageList.size) {
            messageList.addAll(i, list)
            this.notifyItemRangeInserted(i, list.size)
        }
    }

    /**
     * Appends after the last row. With 10 rows, the new messages take positions 10 onward.
     */
    fun notifyTailInserted(messages: List<ChatMessage>) {
        notifyItemRangeInserted(messageList.size, messages)
    }

    /**
     * Prepends at position 0, so every existing row moves down by messages.size.
     */
    fun notifyHeadInserted(messages: List<ChatMessage>) {
        notifyItemRangeInserted(0, messages)
    }

    /**
     * Position of the last ACTION_DOWN on any row's content view, both relative to that view and
     * in screen coordinates. All rows share these fields, so only the latest press is held.
     */
    private var mTouchX = 0F
    private var mTouchY = 0F
    private var mRawX = 0F
    private var mRawY = 0F

    /**
     * Sent and received rows of the same kind share a holder class but use different layouts.
     * Every layout must provide the content and tv_time views that MessageHolder looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        var viewHolder: MessageHolder? = null
        when (viewType) {
            ITEM_TYPE_TEXT_SEND -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.chat_detail_item_self_text_layout, parent, false)
                viewHolder = TextHolder(view)
            }
            ITEM_TYPE_TEXT_RECEIVE -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.chat_detail_item_text_layout, parent, false)
                viewHolder = TextHolder(view)
            }
            ITEM_TYPE_IMAGE_SEND -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.chat_detail_item_self_img_layout, parent, false)
                viewHolder = ImageHolder(view)
            }
            ITEM_TYPE_IMAGE_RECEIVE -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.chat_detail_item_img_layout, parent, false)
                viewHolder = ImageHolder(view)
            }
            ITEM_TYPE_NOTIFY -> {
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.chat_detail_item_notify_layout, parent, false)
                viewHolder = NotifyHolder(view)
            }
        }

        // Any view type without a branch here, including ITEM_TYPE_EMPTY, hits this !! and throws.
        // getItemViewType falls back to a text type for directions other than 0 and 1 or content
        // types other than "Text" and "Image".
        return viewHolder!!
    }

    /**
     * Runs on every bind of a recycled view, so each branch sets or hides every view it touches.
     * Otherwise state left from the previous message would stay visible.
     */
    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val chatMessage = messageList[position]

        // A positive server timestamp wins. When serverTimestamp is 0, the local timestamp is
        // shown instead.
        val showTime: Long = when {
            chatMessage.serverTimestamp > 0 -> {
                chatMessage.serverTimestamp
            }
            else -> {
                chatMessage.timestamp
            }
        }

        // The first row has no predecessor, so it always shows its time header.
        if (position > 0) {
            val previousMsg = messageList[position - 1]
            // The header is hidden when the previous message's display time falls in the same
            // minute as this row's display time.
            val previousTime = if (previousMsg.serverTimestamp > 0) previousMsg.serverTimestamp else previousMsg.timestamp
            if (ChatMsgTimeUtil.isSameMinute(previousTime, showTime)) {
                holder.mSendTime.visibility = View.GONE
            } else {
                holder.mSendTime.text = ChatMsgTimeUtil.getNewChatTime(showTime)
                holder.mSendTime.visibility = View.VISIBLE
            }
        } else {
            holder.mSendTime.text = ChatMsgTimeUtil.getNewChatTime(showTime)
            holder.mSendTime.visibility = View.VISIBLE
        }

        // Notification rows show only the parsed text. When parsing yields null or no text, the
        // TextView keeps whatever it last displayed.
        if (holder is NotifyHolder) {
            val msg = QualerixChatMsg.parseQualerixMsg(chatMessage.content)
            msg?.text?.let {
                (holder.content as TextView).text = it
            }
        } else {
            if (holder is TextHolder) {
                // ?.apply skips layouts that have no tv_user view.
                holder.mDisplayNameTv?.apply {
                    visibility = View.VISIBLE
                    text = chatMessage.displayName
                }
                (holder.content as TextView).text = QualerixChatMsg.parseQualerixMsg(chatMessage.content)?.text
                (holder.content as RKQMUILinkTextView).setOnLinkClickListener(object :
                    RKQMUILinkTextView.OnLinkClickListener {
                    // The content view is cast to RKQMUILinkTextView, so every text layout must
                    // use that widget. A fresh listener replaces the previous one on each bind,
                    // and each link kind is forwarded to onLinkEvent. When onLinkEvent is null,
                    // clicks do nothing.
                    override fun onTelLinkClick(phoneNumber: String) {
                        onLinkEvent?.onTelLinkClick(phoneNumber)
                    }

                    override fun onMailLinkClick(mailAddress: String) {
                        onLinkEvent?.onMailLinkClick(mailAddress)
                    }

                    override fun onWebUrlLinkClick(url: String) {
                        onLinkEvent?.onWebUrlLinkClick(url)
                    }

                })
            } else if (holder is ImageHolder) {
                holder.mDisplayNameTv?.apply {
                    visibility = View.VISIBLE
                    text = chatMessage.displayName
                }

                // The box shape comes from the width and height in extra, with 120 and 180 used
                // when a key is missing. Square or portrait images get 120×180 dp, and landscape
                // gets 180×120 dp. For example, width 1920 and height 1080 give 180×120 dp.
                if (!TextUtils.isEmpty(chatMessage.extra)) {
                    val jsonToMap = JsonUtil.jsonToMap(chatMessage.extra)
                    if (jsonToMap != null && jsonToMap.isNotEmpty()) {
                        val widthStr = jsonToMap["width"]
                        val width = widthStr?.toInt() ?: 120
                        val heightStr = jsonToMap["height"]
                        RKLogger.info("width: $widthStr, height: $heightStr")
                        val height = heightStr?.toInt() ?: 180
                        val layoutParams = holder.content.layoutParams
                        if (width <= height) {
                            layoutParams.width = CommonUtils.dip2px(mContext, 120F)
                            layoutParams.height = CommonUtils.dip2px(mContext, 180F)
                        } else {
                            layoutParams.width = CommonUtils.dip2px(mContext, 180F)
                            layoutParams.height = CommonUtils.dip2px(mContext, 120F)
                        }
                        (holder.content as ImageView).layoutParams = layoutParams
                    }
                }

                // Sent messages prefer local files, then remote thumbnails/files, then the URLs inside the content
                val msgUrl = when (chatMessage.direction) {
                    // The null check runs before File(...), so the empty-string fallback is never
                    // used to test a real path.
                    0 -> {
                        when {
                            chatMessage.filePath != null && File(chatMessage.filePath ?: "").exists() -> {
                                chatMessage.filePath
                            }
                            chatMessage.thumbPath != null && File(chatMessage.thumbPath ?: "").exists() -> {
                                chatMessage.thumbPath
                            }
                            chatMessage.thumbUrl?.isNotEmpty() == true -> {
                                ThumbnailUtils.getHttpUrl(chatMessage.thumbUrl)
                            }
                            chatMessage.fileUrl?.isNotEmpty() == true -> {
                                ThumbnailUtils.getHttpUrl(chatMessage.fileUrl)
                            }
                            else -> {
                                // A failed parse leaves the URL null, so only the placeholder is
                                // shown.
                                val msg = QualerixChatMsg.parseQualerixMsg(chatMessage.content)
                                msg?.localUrl ?: msg?.localThumbUrl ?: msg?.url ?: msg?.thumbUrl
                            }
                        }
                    }
                    else -> {
                        // Received images use thumbUrl when it is non-empty, else fileUrl. Either
                        // is passed to Glide as stored, without ThumbnailUtils.getHttpUrl.
                        when {
                            chatMessage.thumbUrl?.isNotEmpty() == true -> {
                                chatMessage.thumbUrl
                            }
                            else -> {
                                chatMessage.fileUrl
                            }
                        }
                    }
                }

                RKLogger.info("msg url: $msgUrl")
                // msgUrl may be a local path, an HTTP URL or null. In every case the placeholder
                // drawable shows until a load finishes.
                Glide
                    .with(mContext)
                    .load(msgUrl)
                    .centerCrop()
                    .placeholder(R.drawable.im_default_image_bg)
                    .into((holder.content as ImageView))

                // Upload progress applies only to sent messages, and the bar for received images
                // is not touched here. It is hidden once the transfer is complete or the state is
                // 2 or 3, where 3 is the state that shows the retry button below. For example, 512
                // of 2048 bytes gives 25.
                if (chatMessage.direction == 0) {
                    RKLogger.info("message state: ${chatMessage.state}")
                    if (chatMessage.tranferSize != chatMessage.totalSize && chatMessage.state != 3 && chatMessage.state != 2) {
                        val progress = (chatMessage.tranferSize.toFloat() / chatMessage.totalSize * 100).toInt()
                        holder.progressTv.visibility = View.VISIBLE
                        holder.progressTv.progress = progress
                    } else {
                        holder.progressTv.visibility = View.GONE
                    }
                }
            }

            // This is set for text and image rows alike, but only image messages react. A fresh
            // listener is set on each bind, so the closure always refers to the message now shown.
            holder.content.setOnClickListener {
                // Only messages with content type "Image" open the viewer. A sent message uses its
                // local file if it exists, otherwise fileUrl, and nothing opens when that is null.
                if (chatMessage.contentType == "Image") {
                    val context = holder.itemView.context
                    val url = if (chatMessage.direction == 0
                        && chatMessage.filePath != null
                        && File(chatMessage.filePath ?: "").exists()) {
                        chatMessage.filePath
                    } else {
                        chatMessage.fileUrl
                    }
                    url?.let { RKMediaViewerActivity.start(context, it) }
                }
            }

            // Returning false leaves the event unconsumed, so the click listener and other
            // handling still run.
            holder.content.setOnTouchListener { _, motionEvent ->
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    mTouchX = motionEvent.x
                    mTouchY = motionEvent.y
                    mRawX = motionEvent.rawX
                    mRawY = motionEvent.rawY
                }
                false
            }

            // iv_retry is dereferenced without a null check here, while the else branch uses ?.
            // and so tolerates layouts without it. Tapping retry hides the button right away,
            // before any new state arrives.
            if (chatMessage.direction == 0 && chatMessage.state == 3) {
                RKLogger.info("show sendMsg failed")
                val retryView = holder.itemView.findViewById<ImageView>(R.id.iv_retry)
                retryView.visibility = View.VISIBLE
                retryView.setOnClickListener {
                    RKLogger.info("resend msg")
                    resendMessage(chatMessage)
                    retryView.visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<ImageView>(R.id.iv_retry)?.visibility = View.GONE
            }
        }
    }

    /**
     * Writes state 1 through the service first, then asks it to resend the same message object.
     */
    private fun resendMessage(chatMessage: ChatMessage) {
        // The state is set to 1 (sending) before the resend.
        messageManager.updateMessageState(chatMessage.id, 1)
        messageManager.resendMsg(chatMessage)
    }

    override fun getItemCount(): Int {
        return messageList.size
    }

    /**
     * Null content gives a text type by direction. For "Text" content, the parsed msgType 0 maps
     * to text, 2 to image and -1 to notification, and any other value or a parse exception maps to
     * text. "Image" content maps straight to an image type. Any other direction or content type
     * falls back to text, sent for direction 0 and received otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        // This is never reached while getItemCount returns 0 for an empty list. No holder exists
        // for ITEM_TYPE_EMPTY.
        if (messageList.isEmpty()) {
            return ITEM_TYPE_EMPTY
        }

        val chatMsg = messageList[position]

        val direction = chatMsg.direction
        val contentType = chatMsg.contentType
        val content = chatMsg.content


        if (content == null) {
            return if (direction == 0) {
                ITEM_TYPE_TEXT_SEND
            } else {
                ITEM_TYPE_TEXT_RECEIVE
            }
        }

        if (direction == 0) {
            if (TextUtils.equals("Text", contentType)) {
                val msg: QualerixChatMsg?
                try {
                    msg = QualerixChatMsg.parseQualerixMsg(content)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return if (direction == 0) {
                        ITEM_TYPE_TEXT_SEND
                    } else {
                        ITEM_TYPE_TEXT_RECEIVE
                    }
                }
                return when (msg?.msgType) {
                    0 -> {
                        ITEM_TYPE_TEXT_SEND
                    }
                    2 -> {
                        ITEM_TYPE_IMAGE_SEND
                    }
                    -1 -> {
                        ITEM_TYPE_NOTIFY
                    }
                    else -> {
                        ITEM_TYPE_TEXT_SEND
                    }
                }
            } else if (TextUtils.equals("Image", contentType)) {
                return ITEM_TYPE_IMAGE_SEND
            }
        } else if (direction == 1) {
            if (TextUtils.equals("Text", contentType)) {
                val msg: QualerixChatMsg?
                try {
                    msg = QualerixChatMsg.parseQualerixMsg(content)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return if (direction == 0) {
                        ITEM_TYPE_TEXT_SEND
                    } else {
                        ITEM_TYPE_TEXT_RECEIVE
                    }
                }
                return when (msg?.msgType) {
                    0 -> {
                        ITEM_TYPE_TEXT_RECEIVE
                    }
                    2 -> {
                        ITEM_TYPE_IMAGE_RECEIVE
                    }
                    -1 -> {
                        ITEM_TYPE_NOTIFY
                    }
                    else -> {
                        ITEM_TYPE_TEXT_RECEIVE
                    }
                }
            } else if (TextUtils.equals("Image", contentType)) {
                return ITEM_TYPE_IMAGE_RECEIVE
            }
        }
        return if (direction == 0) ITEM_TYPE_TEXT_SEND else ITEM_TYPE_TEXT_RECEIVE
    }

    /**
     * Removes only the first row whose id matches, then redraws the whole list. An unknown id
     * changes nothing.
     */
    fun notifyItemDeleted(message: ChatMessage) {
        val each = messageList.listIterator()
        while (each.hasNext()) {
            if (message.id == each.next().id) {
                each.remove()
                notifyDataSetChanged()
                break
            }
        }
    }

    /**
     * Finds the row by id and puts the new object in its place, so later binds read the fresh
     * fields. Only that one position is redrawn, and nothing happens when no row has the id.
     */
    fun notifyItemUpdate(message: ChatMessage) {
        val targetMsg = messageList.firstOrNull {
            it.id == message.id
        }
        targetMsg?.let { msg ->
            val msgIndex = messageList.indexOf(msg)
            if (msgIndex != -1) {
                messageList[msgIndex] = message
                notifyItemChanged(msgIndex)
            }
        }
    }

    /**
     * Used for both text directions. mDisplayNameTv stays null when the layout has no tv_user
     * view.
     */
    private inner class TextHolder : MessageHolder {
        var mDisplayNameTv: TextView? = null

        constructor(view: View) : super(view) {
            mDisplayNameTv = view.findViewById(R.id.tv_user)
        }
    }

    /**
     * progress_bar must exist in both image layouts, because the field is non-null and the
     * constructor assigns it directly from findViewById.
     */
    inner class ImageHolder : MessageHolder {

        var progressTv: ProgressBar
        var mDisplayNameTv: TextView? = null

        constructor(view: View) : super(view) {
            progressTv = view.findViewById(R.id.progress_bar)
            mDisplayNameTv = view.findViewById(R.id.tv_user)
        }
    }

    private inner class NotifyHolder(view: View) : MessageHolder(view)

    /**
     * Both views are looked up once when the holder is created, so every inflated layout must
     * contain content and tv_time.
     */
    open class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        var content: View = view.findViewById(R.id.content)
        var mSendTime: TextView = view.findViewById(R.id.tv_time)
    }

    /**
     * Linear scan by id that returns the first matching position, or -1 when the message is not in
     * the list.
     */
    fun findMessagePosition(chatMessage: ChatMessage): Int {
        for ((i, item) in messageList.withIndex()) {
            if (item.id == chatMessage.id) {
                RKLogger.info("scroll to $i")
                return i
            }
        }
        return -1
    }

    /**
     * Reuses the QMUI link callback methods, so a single implementation can receive the tel, mail
     * and web URL clicks forwarded from each text row.
     */
    interface OnLinkEvent : QMUILinkTextView.OnLinkClickListener

    /**
     * View type ids returned by getItemViewType. ITEM_TYPE_EMPTY has no branch in
     * onCreateViewHolder.
     */
    companion object {
        const val ITEM_TYPE_EMPTY = 0X000
        const val ITEM_TYPE_TEXT_SEND = 0x001
        const val ITEM_TYPE_TEXT_RECEIVE = 0x002
        const val ITEM_TYPE_IMAGE_SEND = 0x003
        const val ITEM_TYPE_IMAGE_RECEIVE = 0x004
        const val ITEM_TYPE_NOTIFY = 0x005
    }
}
