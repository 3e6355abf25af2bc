package com.qualerix.android.meeting.im.sdk.impl

import com.qualerix.android.meeting.im.sdk.RKChatEventCallback
import com.qualerix.logger.RKLogger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the host's chat event listeners (RKChatEventCallback). The chat screens do not act on
 * invites, meetings or the unread total themselves: they hand those events to every registered
 * listener, which decides what to do (RKMeeting registers one at init, the app may add its own).
 */
object RKImEventHelper {

    private val eventCallbacks = CopyOnWriteArrayList<RKChatEventCallback>()

    /**
     * The registered listeners, in registration order. It is a live copy-on-write list: a
     * listener may register or unregister while another thread iterates it, and the iteration
     * keeps seeing the listeners as they were when it started.
     */
    val callbacks: List<RKChatEventCallback>
        get() = eventCallbacks

    /**
     * -1 until a total has been reported, so the first report always goes out.
     */
    @Volatile
    private var lastUnreadCount = -1

    /**
     * Registering the same listener again is ignored, so it hears each event once.
     */
    @JvmStatic
    fun registerRKChatEvent(callback: RKChatEventCallback) {
        if (eventCallbacks.addIfAbsent(callback)) {
            RKLogger.info("registerRKChatEvent ${eventCallbacks.size}")
        }
    }

    @JvmStatic
    fun unregisterRKChatEvent(callback: RKChatEventCallback) {
        if (eventCallbacks.remove(callback)) {
            RKLogger.info("unregisterRKChatEvent ${eventCallbacks.size}")
        }
    }

    /**
     * Tells every listener the new number of unread chat messages
     * (RKChatEventCallback.onUnreadMsgCountChangedEvent). The same total as the last report is not
     * sent again, so a list refresh that changes nothing does not disturb the listeners.
     */
    @JvmStatic
    fun notifyUnreadMsgCountChanged(count: Int) {
        if (count == lastUnreadCount) {
            return
        }
        lastUnreadCount = count
        eventCallbacks.forEach { it.onUnreadMsgCountChangedEvent(count) }
    }
}
