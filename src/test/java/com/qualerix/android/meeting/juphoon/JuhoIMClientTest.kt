/*
 * Exercises the IM client registered in RKServiceManager. setUp initialises the meeting service,
 * which starts the IM client, and only then fetches IMClient; tearDown deinitialises it and drains
 * the main looper. Every asynchronous call answers on the main looper, so each step is followed by
 * idle() before its captured result is read. The text test logs in, creates a group, registers
 * message and conversation callbacks, and sends one text. It then checks that the text reaches the
 * callback, the stored conversation and a fetch. The other test shows that group creation is
 * refused without a login.
 */
package com.qualerix.android.meeting.juphoon

import android.os.Looper
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.bean.InitParam
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback
import com.qualerix.android.meeting.inter.im.IConversation
import com.qualerix.android.meeting.inter.im.IGroup
import com.qualerix.android.meeting.inter.im.IMClient
import com.qualerix.android.meeting.inter.im.IMessage
import com.qualerix.android.meeting.inter.im.callback.IConversationCallback
import com.qualerix.android.meeting.inter.im.callback.IConversationMsgCallback
import com.qualerix.android.meeting.inter.im.model.ConversationData
import com.qualerix.android.meeting.inter.im.model.ConversationMsgData
import com.qualerix.android.meeting.inter.im.model.GroupMember
import com.qualerix.android.meeting.inter.login.IMeeting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ManifestProviders

/** Group chat through IMClient (JuhoIMClient) and its services, on the IM stand-in. */
@RunWith(RobolectricTestRunner::class)
class JuhoIMClientTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var im: IMClient

    /**
     * Runs every task already queued on the main looper. Values captured by callbacks are set only
     * once this has run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        ManifestProviders.install()
        // The app starts the IM client through the meeting login (JuphoonManager.init).
        RKServiceManager.getService(IMeeting::class.java).init(app, InitParam())
        // IMClient is fetched only after init, because init is what starts the client.
        im = RKServiceManager.getService(IMClient::class.java)
    }

    @After
    fun tearDown() {
        RKServiceManager.getService(IMeeting::class.java).deinit()
        // Draining after deinit lets any shutdown work queued on the main looper run before the
        // next test begins.
        idle()
    }

    /**
     * Creates a group named Crew with one other member and returns the callback's ok flag, code
     * and data as a triple. result!! throws if the callback did not fire during idle.
     */
    private fun createGroup(): Triple<Boolean, Int, Any?> {
        var result: Triple<Boolean, Int, Any?>? = null
        im.get(IGroup::class.java)!!.createGroup(
            listOf(GroupMember(userId = "LIC-2", displayName = "Jay")), "Crew", 1, emptyMap()
        ) { ok, code, data -> result = Triple(ok, code, data) }
        idle()
        return result!!
    }

    @Test
    fun aTextToAGroupReachesTheConversationAndTheStore() {
        // The login callback ignores both outcomes. If login fails, the later steps are what make
        // the test fail.
        RKServiceManager.getService(IMeeting::class.java).login(app, UserInfo().setLicense("LIC-1"), object : RKMeetingLoginCallback {
            override fun onLoginSuccess() {}
            override fun onLoginFailed(errorCode: Int, errorMsg: String) {}
        })
        idle()
        // On success, the data from createGroup is the new group's server uid, and that uid is the
        // target of the send below.
        val groupUid = createGroup().third as String

        val added = mutableListOf<String?>()
        val updated = mutableListOf<Long>()
        im.get(IMessage::class.java)!!.registerMsgCallback(object : IConversationMsgCallback {
            override fun onConversationMessageAdd(conversationId: Long, jcConversationMessageDataList: List<ConversationMsgData>) {
                added += jcConversationMessageDataList.map { it.content }
            }
        })
        val conversations = im.get(IConversation::class.java)!!
        conversations.registerConversationCallback(object : IConversationCallback {
            override fun onConversationUpdate(conversationId: Long) { updated += conversationId }
        })
        val messages = im.get(IMessage::class.java)!!
        // Sends a single text to the group. The message and conversation callbacks registered
        // above must both have seen it once idle has run.
        messages.sendText(1, groupUid, "Text", "pump 3 replaced", emptyMap(), false, emptyList())
        idle()
        assertEquals(listOf<String?>("pump 3 replaced"), added)

        var conversation: ConversationData? = null
        conversations.queryConversationByServerUid(groupUid) { _, _, data -> conversation = data }
        idle()
        // The conversation found by the group's server uid must be one whose id the update
        // callback reported.
        assertTrue(updated.contains(conversation!!.id))
        assertEquals("pump 3 replaced", conversation!!.snippetText)
        // The user's own sent message does not count as unread, so the total stays at 0.
        assertEquals(0, conversations.getAllUnreadMessageCount(true))

        var fetched: List<String?>? = null
        // fetched is set only when ok is true. A failed fetch leaves it null, and the assertion
        // below then fails.
        messages.fetchMessages(groupUid, 0, 30) { ok, _, list -> if (ok) fetched = list!!.map { it.content } }
        idle()
        assertEquals(listOf<String?>("pump 3 replaced"), fetched)
    }

    @Test
    fun groupsCannotBeCreatedBeforeLogin() {
        // Without a login, the callback still fires, with ok false and a non-zero code.
        val (ok, code, _) = createGroup()
        assertFalse(ok)
        assertTrue(code != 0)
    }
}
