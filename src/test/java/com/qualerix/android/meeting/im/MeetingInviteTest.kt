/*
 * Starts a chat with two other members, opens it, and taps an entry in the bottom panel's "more"
 * grid to reach the meeting-invite activity. There it picks one member and confirms. A host
 * callback registered with RKImEventHelper in setUp collects every collaboration event. tearDown
 * unregisters it so it cannot receive events from later tests. The events list is checked right
 * after the confirm click, with no idling in between.
 */
package com.qualerix.android.meeting.im

import android.view.View
import com.qualerix.android.meeting.im.bean.RKChatInfo
import com.qualerix.android.meeting.im.bean.RKGroupMember
import com.qualerix.android.meeting.im.invite.RKIMMeetingInviteActivity
import com.qualerix.android.meeting.im.sdk.RKChatEventCallback
import com.qualerix.android.meeting.im.sdk.impl.RKImEventHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ChatSession
import testsupport.ChatSession.Companion.jay
import testsupport.ChatSession.Companion.ola
import testsupport.ChatSession.Companion.rows
import testsupport.ChatSession.Companion.tap
import testsupport.LocalSaas

/**
 * J28: 协作 in a chat with no meeting running opens RKIMMeetingInviteActivity; the members picked
 * there go to the host's chat listener (RKMeeting's onCollaborationEvent, which starts the meeting).
 */
@RunWith(RobolectricTestRunner::class)
class MeetingInviteTest {

    private lateinit var chat: ChatSession
    private val events = mutableListOf<RKChatInfo>()
    private val host = object : RKChatEventCallback {
        override fun onCollaborationEvent(chatInfo: RKChatInfo) { events += chatInfo }
    }

    @Before
    fun setUp() {
        chat = ChatSession()
        RKImEventHelper.registerRKChatEvent(host)
    }

    @After
    fun tearDown() {
        RKImEventHelper.unregisterRKChatEvent(host)
        chat.close()
    }

    @Test
    fun pickedMembersAreHandedOnThroughOnCollaborationEvent() {
        val uid = chat.startChat("Pump 3 crew", jay, ola)
        val screen = chat.openChat(uid)
        LocalSaas.idleUntil { screen.binding.chatAppBar.tvTitle.text == "Pump 3 crew" }
        screen.binding.bottomPanel.mBinding.ivMore.performClick()
        // Index 3 in the grid is the entry this test targets, so changing the order of the grid
        // would change which action gets clicked.
        screen.binding.bottomPanel.mBinding.gridLayout.getChildAt(3).requireViewById<View>(R.id.tv_msg_select_tips).performClick() // 协作
        val invite = chat.next<RKIMMeetingInviteActivity>(screen)
        // The invite list leaves out the signed-in user, so a chat with three members gives two
        // rows.
        LocalSaas.idleUntil { rows(invite.binding.recyclerView).size == 2 } // everyone but mchen
        // Tapping the card of row 0 selects the first listed member. The confirm button appears
        // only once something is selected, which is why the next line waits for it.
        tap(invite.binding.recyclerView, 0, R.id.item_card)
        LocalSaas.idleUntil { invite.binding.btConfirm.visibility == View.VISIBLE }
        assertEquals("已选择：1", invite.binding.tvCount.text)

        invite.binding.btConfirm.performClick()
        // The expected event carries the chat's uid and name and only the picked member, with that
        // member's user id, license and display name.
        assertEquals(listOf(RKChatInfo(uid, "Pump 3 crew", listOf(RKGroupMember("u1002", "LIC-QX1001-0002", "Jay Patel")))), events)
        assertTrue(invite.isFinishing)
    }
}
