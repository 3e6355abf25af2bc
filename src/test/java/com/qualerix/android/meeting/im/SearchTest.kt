/*
 * Sends three texts across two chats, then searches for them in two places. The first is the
 * in-chat search reached from the chat's detail page, and the second is the global search reached
 * from the list's search entry. Queries are typed into a SearchView without being submitted. Each
 * half also types a query and clears it at once, then lets settle pump for a while. This checks
 * that a late answer to the dropped query does not refill the cleared results.
 */
package com.qualerix.android.meeting.im

import android.view.View
import android.widget.TextView
import com.qualerix.android.meeting.im.detail.RKChatDetailActivity
import com.qualerix.android.meeting.im.search.RKChatSearchActivity
import com.qualerix.android.meeting.im.search.RKSearchActivity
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
 * J27: a sent text found in its chat (RKChatSearchActivity, from the chat's detail page) and across
 * chats (RKSearchActivity, from the list's search entry).
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private lateinit var chat: ChatSession

    @Before
    fun setUp() { chat = ChatSession() }

    @After
    fun tearDown() = chat.close()

    /** Lets the IM client's answers to searches already made arrive. */
    private fun settle() = repeat(50) { Thread.sleep(10); LocalSaas.idleUntil { true } }

    /**
     * Reads the given TextViews of each row and joins their text with " | ", giving one string per
     * row.
     */
    private fun List<View>.show(vararg ids: Int) = map { row -> ids.joinToString(" | ") { row.requireViewById<TextView>(it).text } }

    @Test
    fun aSentTextIsFoundInItsChatAndAcrossChats() {
        val pump = chat.startChat("Pump 3 crew", jay)
        val valves = chat.startChat("Valve survey", ola)
        chat.send(pump, "Valve 7 leaks")
        chat.send(pump, "Seal replaced")
        chat.send(valves, "Valve 9 is fine")

        val screen = chat.openChat(pump)
        screen.binding.chatAppBar.ivMore.performClick()
        val detail = chat.next<RKChatDetailActivity>(screen)
        detail.binding.clQueryChatDetail.performClick()
        val inChat = chat.next<RKChatSearchActivity>(detail)
        inChat.binding.searchView.setQuery("Valve", false)
        // Results arrive asynchronously, so the check waits for the history list to be non-empty
        // before reading it.
        LocalSaas.idleUntil { rows(inChat.binding.recyclerViewHistory).isNotEmpty() }
        assertEquals(listOf("Mei Chen | Valve 7 leaks"), rows(inChat.binding.recyclerViewHistory).show(R.id.tv_name, R.id.tv_content))
        inChat.binding.searchView.setQuery("Seal", false)
        // The search for "Seal" is already in flight when the query is cleared, so its answer
        // arrives after the list has been emptied and must be ignored.
        inChat.binding.searchView.setQuery("", false) // cleared before the answer to "Seal" comes
        // settle runs 50 rounds of a 10 ms sleep followed by a looper drain, about half a second
        // in total. Its purpose is to let the ignored answer show up, because there is no event to
        // wait for.
        settle()
        assertEquals(0, rows(inChat.binding.recyclerViewHistory).size)

        val list = chat.showList()
        list.requireViewById<View>(R.id.search_entry).performClick()
        val everywhere = chat.next<RKSearchActivity>(list)
        everywhere.binding.searchView.setQuery("Valve", false)
        // "Valve" matches one text in each chat, so the history list gets two rows. The expected
        // order puts the match that was sent last first.
        LocalSaas.idleUntil { rows(everywhere.binding.recyclerViewHistory).size == 2 }
        assertEquals(listOf("Valve survey | Valve 9 is fine", "Pump 3 crew | Valve 7 leaks"),
            rows(everywhere.binding.recyclerViewHistory).show(R.id.tv_name, R.id.tv_content))
        // The group list matches against chat names, and only "Valve survey" contains the query.
        assertEquals(listOf("Valve survey"), rows(everywhere.binding.recyclerViewGroup).show(R.id.tv_name))
        everywhere.binding.searchView.setQuery("Seal", false)
        everywhere.binding.searchView.setQuery("", false)
        settle()
        assertEquals(0, rows(everywhere.binding.recyclerViewHistory).size)
        // Once the query is empty, the search tips view is shown again.
        assertEquals(View.VISIBLE, everywhere.binding.tvSearchTips.visibility)
    }
}
