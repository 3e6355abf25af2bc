/*
 * Walks a group chat's detail page and member list through a ChatSession backed by the local SaaS
 * server. A chat is started, opened, and its "more" button leads to the detail activity, whose
 * member-count label in turn opens the member list. Each check first waits with
 * LocalSaas.idleUntil, because both pages fill in from server answers. The last part adds a member
 * in two steps, first on the server through RKIMSaasHelper and then through the IM group service.
 * It checks that only a detail page that is still open picks up the change.
 */
package com.qualerix.android.meeting.im

import android.widget.TextView
import com.qualerix.android.meeting.im.detail.RKChatDetailActivity
import com.qualerix.android.meeting.im.group.RKGroupMembersActivity
import com.qualerix.android.meeting.im.saas.RKIMSaasHelper
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.im.IGroup
import com.qualerix.android.meeting.inter.im.IMClient
import com.qualerix.android.meeting.inter.im.model.GroupMember
import com.qualerix.mcui.network.http.callback.HttpCallback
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

/** J26: the chat's detail page (from the chat's "more") and its member list show the server's group. */
@RunWith(RobolectricTestRunner::class)
class ChatDetailTest {

    private lateinit var chat: ChatSession

    @Before
    fun setUp() { chat = ChatSession() }

    @After
    fun tearDown() = chat.close()

    @Test
    fun detailAndMemberListShowTheGroupsMembersFromTheServer() {
        // The chat holds the signed-in user plus the two members passed here, which is why the
        // counts below expect three.
        val uid = chat.startChat("Pump 3 crew", jay, ola, introTitle = "Pump 3", introContent = "Seal leaks at the inlet")
        val screen = chat.openChat(uid)
        screen.binding.chatAppBar.ivMore.performClick()
        val detail = chat.next<RKChatDetailActivity>(screen)
        LocalSaas.idleUntil { detail.binding.tvPeopleCounts.text == "3名成员" && detail.binding.tvGroupIntroductionTitle.text == "Pump 3" }
        assertEquals("3名成员", detail.binding.tvPeopleCounts.text)
        // The grid shows one cell per member and then an extra "add" cell, so three members give
        // four rows.
        assertEquals(4, rows(detail.binding.recyclerView).size) // three avatars and "add"
        assertEquals("Pump 3", detail.binding.tvGroupIntroductionTitle.text)
        assertEquals("Seal leaks at the inlet", detail.binding.tvGroupIntroductionContent.text)

        detail.binding.tvPeopleCounts.performClick()
        val members = chat.next<RKGroupMembersActivity>(detail)
        LocalSaas.idleUntil { rows(members.binding.recyclerView).size == 3 }
        assertEquals("群成员（3）", members.binding.groupChatMemberListBar.tvTitle.text)
        // The chat's creator comes first, followed by the members in the order they were given to
        // startChat. Each row joins the member's name and title with a space.
        assertEquals(listOf("Mei Chen Field engineer", "Jay Patel Remote expert", "Ola Kowalski Technician"),
            rows(members.binding.recyclerView).map {
                "${it.requireViewById<TextView>(R.id.tv_member_name).text} ${it.requireViewById<TextView>(R.id.tv_member_title).text}"
            })

        // Ana joins (the server lists her, then the IM group tells the app): an open detail page shows her,
        // and a closed one no longer follows the group.
        chat.close(detail)
        // A second detail page is opened from the same chat screen after the first was closed, so
        // the closed page and the open one can be compared at the end.
        screen.binding.chatAppBar.ivMore.performClick()
        val open = chat.next<RKChatDetailActivity>(screen)
        LocalSaas.idleUntil { open.binding.tvPeopleCounts.text == "3名成员" }
        var listed = false
        // The server has to list the new member before the IM group announces them. listed turns
        // true only on success, so a failure would leave the next idleUntil waiting.
        RKIMSaasHelper.addImGroupMembers(uid, listOf("u1004"), object : HttpCallback<Number>() {
            override fun onSucceed(data: Number?) { listed = true }
            override fun onFailed(errorCode: String?, errorMsg: String?) {}
        })
        LocalSaas.idleUntil { listed }
        // The member's user id matches the one just added on the server. The display name is given
        // here directly.
        RKServiceManager.getService(IMClient::class.java).get(IGroup::class.java)!!
            .addMembers(uid, listOf(GroupMember(uid, "u1004", "LIC-QX1001-0004", displayName = "Ana Duarte"))) { _, _, _ -> }
        LocalSaas.idleUntil { open.binding.tvPeopleCounts.text == "4名成员" }
        assertEquals("4名成员", open.binding.tvPeopleCounts.text)
        // The closed page still shows the old count, which shows it stopped following the group
        // once it was closed.
        assertEquals("3名成员", detail.binding.tvPeopleCounts.text)
    }
}
