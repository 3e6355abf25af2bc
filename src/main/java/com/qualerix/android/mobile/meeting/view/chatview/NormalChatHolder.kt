/*
 * Binds one chat message into a single TextView line that starts with the sender name and a colon.
 * An image message then shows its tinted file name, and any other message shows its parsed text
 * with the sender name tinted. For images, the path comes from the message direction and from
 * which local, thumbnail or remote paths are set. Other content is parsed from JSON, and taps
 * report the row position through the optional listener.
 */
package com.qualerix.android.mobile.meeting.view.chatview

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.util.ThumbnailUtils
import com.qualerix.android.mobile.meeting.R
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.logger.RKLogger
import java.io.File

/**
 * itemView is force-unwrapped, so a null view throws at construction; a null listener makes taps
 * do nothing.
 */
class NormalChatHolder(itemView: View?, private val mImageListenerClick: ImageListenerClick?) :
    BaseChatViewHolder(itemView!!) {

    override fun bindData(data: Any, position: Int) {
        val message = data as ChatMessage
        val mode = message.direction
        val senderName = message.displayName
        val contentJson = message.content
        val msgType = message.contentType
        var imageUrl = message.fileUrl
        val thumbKey = message.thumbUrl
        val localUrl = message.filePath
        val localThumbUrl = message.thumbPath


        val tv = (getView(R.id.tv_normal_text_msg)) as TextView


        val ssb = SpannableStringBuilder()
        ssb.append(senderName).append(":")

        // Only a contentType of exactly "Image" takes this branch; every other value, including
        // null, is treated as text.
        if ("Image" == msgType) {
            if (mode == 0) {
                if (TextUtils.isEmpty(localUrl)) {
                    if (!TextUtils.isEmpty(imageUrl)) {
                        imageUrl = ThumbnailUtils.getHttpUrl(localThumbUrl)
                    } else {
                        // Unparseable content shows only the sender prefix, clears the click
                        // listener and returns early.
                        val msg = parseQualerixMsg(contentJson) ?: run {
                            tv.text = ssb
                            tv.setOnClickListener(null)
                            return
                        }

                        // Fallback order from the parsed message is localUrl, localThumbUrl, url,
                        // then thumbUrl; the first non-null one wins, even if it is empty.
                        imageUrl = msg.localUrl
                        if (imageUrl == null) {
                            imageUrl = msg.localThumbUrl
                            if (null == imageUrl) {
                                imageUrl = msg.url
                                if (imageUrl == null) imageUrl = msg.thumbUrl
                            }
                        }
                    }

                } else {
                    imageUrl = localUrl
                }
            } else {
                // For any direction other than 0, the order is local file, then local thumbnail,
                // then an HTTP URL built from the thumbnail key. That last step runs only when
                // fileUrl is empty; a non-empty fileUrl is kept as it is.
                if (TextUtils.isEmpty(localUrl)) {
                    if (!TextUtils.isEmpty(localThumbUrl)) {
                        imageUrl = localThumbUrl
                    } else if (TextUtils.isEmpty(imageUrl)) {
                        imageUrl = ThumbnailUtils.getHttpUrl(thumbKey)
                    }
                } else {
                    imageUrl = localUrl
                }
            }
            RKLogger.e("url $imageUrl")
            if (!TextUtils.isEmpty(imageUrl)) {
                // Only the last segment after the platform separator is shown, so
                // "/sdcard/pics/a.jpg" gives "a.jpg", while a path ending in a separator gives an
                // empty name.
                val str = imageUrl!!.split(File.separator.toRegex())
                var imageName = str[str.size - 1]
                ssb.append(imageName)
                val colorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(
                        tv.context,
                        R.color.color_chart_photoname
                    )
                )

                // The span covers just the appended name, from the builder length minus the name
                // length to the end. In this branch the sender name stays untinted.
                ssb.setSpan(
                    colorSpan,
                    ssb.length - imageName.length,
                    ssb.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )


            }
        } else {

            // A parse failure leaves only the name and colon, and unlike the image branch this
            // path still sets the click listener.
            val msg = parseQualerixMsg(contentJson)
            if (msg != null) ssb.append(msg.text)

            val colorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    tv.context,
                    R.color.color_chat_at_username
                )
            )
            // Tints the sender name but not the colon; senderName is force-unwrapped here, so a
            // null display name throws.
            ssb.setSpan(colorSpan, 0, senderName!!.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        tv.text = ssb

        // Reports the row's position at click time, which moves when rows before it are removed.
        tv.setOnClickListener { mImageListenerClick?.ItemOnClick(bindingAdapterPosition) }

    }

    /**
     * Returns null instead of throwing when the content is null or the JSON is malformed, because
     * the !! throws inside the try; the error is only printed.
     */
    private fun parseQualerixMsg(content: String?): QualerixChatMsg? {
        try {
            return RKGson.fromJson<QualerixChatMsg>(content!!, QualerixChatMsg::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Row-tap callback that receives the adapter position at the time of the tap.
     */
    interface ImageListenerClick {
        fun ItemOnClick(pos: Int)
    }
}
