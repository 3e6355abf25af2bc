package com.qualerix.android.meeting.im

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.android.meeting.im.sdk.RKChatEventCallback
import com.qualerix.android.meeting.im.sdk.impl.RKImEventHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ChatSession
import testsupport.ChatSession.Companion.jay
import testsupport.ChatSession.Companion.ola
import testsupport.ChatSession.Companion.rows
import testsupport.LocalSaas

/**
 * J24: the conversation list as the app's message tab shows it — the user's group chats with their
 * unread counts (and the total for the tab's badge); a group chat started as RKCooperation.startChat
 * starts it appears.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationsFragmentTest {

    private lateinit var chat: ChatSession
    private val unreadTotals = mutableListOf<Int>()
    private val badge = object : RKChatEventCallback {
        override fun onUnreadMsgCountChangedEvent(count: Int) { unreadTotals += count }
    }

    @Before
    fun setUp() {
        chat = ChatSession()
        RKImEventHelper.registerRKChatEvent(badge)
    }

    @After
    fun tearDown() {
        RKImEventHelper.unregisterRKChatEvent(badge)
        chat.close()
    }

    private fun List<View>.show() = map { row ->
        listOf(R.id.tv_name, R.id.tv_last_message, R.id.tv_unread).joinToString(" | ") { id ->
            row.requireViewById<TextView>(id).run { if (visibility == View.VISIBLE) text else "-" }
        }
    }

    @Test
    fun theListShowsUnreadCountsAndAStartedGroupChatAppears() {
        val pump = chat.startChat("Pump 3 crew", jay)
        val jays = ChatSession.Member(jay.license!!) // on Jay's own device
        jays.send(pump, "Pump 3 stopped")
        jays.send(pump, "Restarted it")
        val list = chat.showList().requireViewById<RecyclerView>(R.id.recycler_view)
        // Below them, quiet, the chats of the three seeded tasks Mei works on (their groups are the server's).
        LocalSaas.idleUntil { rows(list).size == 4 && unreadTotals.isNotEmpty() }
        assertEquals(listOf("Pump 3 crew | Restarted it | 2"), rows(list).show().take(1))

        chat.startChat("Valve survey", jay, ola)
        LocalSaas.idleUntil { rows(list).size == 5 }
        assertEquals(listOf("Valve survey | Mei Chen创建了群聊 | -", "Pump 3 crew | Restarted it | 2"), rows(list).show().take(2))
        assertEquals(listOf(2), unreadTotals) // the tab's badge
    }
}
