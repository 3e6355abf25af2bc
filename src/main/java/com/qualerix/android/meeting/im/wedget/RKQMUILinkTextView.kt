package com.qualerix.android.meeting.im.wedget

import android.content.Context
import android.util.AttributeSet
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView

/**
 * Text of a chat message. QMUILinkTextView underlines the web addresses, mail addresses and phone
 * numbers in it (the same kinds RKQMUILinkify.hasLink looks for) and reports a tap on one, after
 * the double-tap timeout, to the OnLinkClickListener: the number without "tel:", the address
 * without "mailto:", the web address as written.
 */
class RKQMUILinkTextView : QMUILinkTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    interface OnLinkClickListener {
        fun onTelLinkClick(phoneNumber: String)

        fun onMailLinkClick(mailAddress: String)

        fun onWebUrlLinkClick(url: String)
    }

    /**
     * Replaces the listener; null stops reporting link taps. A recycled message row sets its own
     * listener again on every bind.
     */
    fun setOnLinkClickListener(listener: OnLinkClickListener?) {
        val qmuiListener: QMUILinkTextView.OnLinkClickListener? = listener?.let { l ->
            object : QMUILinkTextView.OnLinkClickListener {
                override fun onTelLinkClick(phoneNumber: String?) {
                    phoneNumber?.let { l.onTelLinkClick(it) }
                }

                override fun onMailLinkClick(mailAddress: String?) {
                    mailAddress?.let { l.onMailLinkClick(it) }
                }

                override fun onWebUrlLinkClick(url: String?) {
                    url?.let { l.onWebUrlLinkClick(it) }
                }
            }
        }
        super.setOnLinkClickListener(qmuiListener)
    }
}
