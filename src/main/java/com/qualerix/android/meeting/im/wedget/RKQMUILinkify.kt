package com.qualerix.android.meeting.im.wedget

import android.text.SpannableString
import com.qmuiteam.qmui.link.QMUILinkify
import com.qmuiteam.qmui.span.QMUIOnSpanClickListener
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView

object RKQMUILinkify {

    /**
     * The kinds of link a message's text view (RKQMUILinkTextView) turns into links: web
     * addresses, mail addresses and phone numbers.
     */
    private val LINK_MASK = QMUILinkTextView.AUTO_LINK_MASK_REQUIRED

    private val noClick = QMUIOnSpanClickListener { false }

    /**
     * True when [text] holds at least one link of those kinds, found with the same patterns the
     * text view uses, e.g. "see www.example.com"; false for null or empty text. Senders use it to
     * mark a text message as a link message.
     */
    @JvmStatic
    fun hasLink(text: CharSequence?): Boolean {
        if (text.isNullOrEmpty()) {
            return false
        }
        // The links are gathered on a throw-away copy; only whether any was found matters.
        return QMUILinkify.addLinks(SpannableString(text), LINK_MASK, null, null, noClick)
    }
}
