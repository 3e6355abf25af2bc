/*
 * Checks the meeting bridge's outgoing call against the local server. setUp installs providers,
 * starts the server, initialises the meeting manager and waits until its login reports success.
 * The test signs a second client in as the invitee, places a call, and expects a server-made
 * meeting, a Call message on the invitee's client and a push to the invitee's user id; the invitee
 * then answers accept and reject, and the registered callback records both in order. The callback
 * is added in the test and removed in tearDown, so the manager singleton keeps no reference to a
 * finished test.
 */
package com.qualerix.android.meeting.bridge

import com.google.gson.Gson
import com.juphoon.cloud.JCClient
import com.juphoon.cloud.JCClientCallback
import com.qualerix.android.meeting.inter.bean.AudioCfg
import com.qualerix.android.meeting.inter.bean.InitParam
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.common.mobile.GlobalViewModelProvider
import localsaas.SaasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.LocalSaas
import testsupport.ManifestProviders

/** Meeting life in the bridge: a call creates the meeting on the server, invites and pushes. */
@RunWith(RobolectricTestRunner::class)
class RKMeetingCallManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: SaasServer
    /**
     * Each entry reads as the answer, meeting id and answering license, so the final comparison
     * checks all three.
     */
    private val events = mutableListOf<String>()
    private val meetingCallback = object : AbsRKMeetingCallback() {
        override fun onCallAccept(meetingId: String, user: UserInfo?) { events += "accept $meetingId ${user?.license}" }
        override fun onCallRejected(meetingId: String, user: UserInfo?) { events += "reject $meetingId ${user?.license}" }
    }

    @Before
    fun setUp() {
        ManifestProviders.install()
        server = LocalSaas.start()
        // init must come before login on the same manager instance.
        RKMeetingManager.getInstance().init(InitParam().apply { sdkDeviceType = "Android" })
        var loggedIn = false
        RKMeetingManager.getInstance().login("QX1001", "mchen", "Chen#2024", object : RKMeetingLoginCallback {
            override fun onLoginSuccess() { loggedIn = true }
            override fun onLoginFailed(errorCode: Int, errorMsg: String?) {}
        })
        // Only onLoginSuccess sets the flag, so the wait ends on a successful login.
        LocalSaas.idleUntil { loggedIn }
    }

    @After
    fun tearDown() {
        RKMeetingCallManager.getInstance().removeMeetingCallback(meetingCallback)
        server.stop()
    }

    @Test
    fun aCallCreatesTheMeetingSendsCallAndPushAndHearsTheAnswers() {
        // The invitee's device, on the RTC stand-in.
        val received = mutableListOf<BaseMsg>()
        // Each online message is parsed with Gson into a BaseMsg and kept for the assertions.
        val jay = JCClient(app, "key", JCClient.CreateParam(app), object : JCClientCallback {
            override fun onLogin(result: Boolean, reason: Int) {}
            override fun onLogout(reason: Int) {}
            override fun onClientStateChange(state: Int, oldState: Int) {}
            override fun onOnlineMessageSendResult(operationId: Int, result: Boolean) {}
            override fun onOnlineMessageReceive(userId: String, content: String) {
                received += Gson().fromJson(content, BaseMsg::class.java)
            }
        })
        jay.login("LIC-QX1001-0002", "pw", JCClient.LoginParam())
        val invitee = UserInfo().setLicense("LIC-QX1001-0002").setUserId("u1002").setRealName("Jay Patel")
        // What the contact screen leaves in the shared model before the call starts.
        GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre::class.java).userList.value = mutableSetOf(invitee)
        RKMeetingCallManager.getInstance().addMeetingCallback(meetingCallback)

        RKMeetingCallManager.getInstance().call(listOf(invitee), "Pump check", null, null, AudioCfg(), VideoCfg())
        // Both the online message and the push must have arrived before anything is checked.
        LocalSaas.idleUntil { received.isNotEmpty() && server.getPushesTo("u1002").isNotEmpty() }

        // The call leaves the meeting it created in the helper's meetingLife.
        val meeting = RKMeetingHelper.getInstance().meetingLife.value!!
        assertEquals("Pump check", meeting.meetingTitle)
        assertTrue(meeting.meetingId!!.all { it.isDigit() }) // the id the server made
        val call = received.single()
        assertEquals("Call", call.msgType)
        // The message body is a MeetingLife in JSON whose id matches the created meeting.
        assertEquals(meeting.meetingId, Gson().fromJson(call.msgBody, MeetingLife::class.java).meetingId)
        // The push carries the same Call message as JSON under the RKMessage extra.
        assertTrue(server.getPushesTo("u1002").single().extraMap["RKMessage"]!!.contains("\"msgType\":\"Call\""))

        for (answer in listOf("CallAccept", "CallReject")) {
            // Each reply reuses the call's body so it refers to the same meeting.
            val reply = BaseMsg().setMsgType(answer).setFromLicense("LIC-QX1001-0002").setMsgBody(call.msgBody)
            // Replies go to the caller's license over the RTC client's online messages.
            jay.sendOnlineMessage("LIC-QX1001-0001", Gson().toJson(reply))
        }
        // Accept is sent before reject, and the callback must record them in that order.
        LocalSaas.idleUntil { events.size == 2 }
        assertEquals(
            listOf("accept ${meeting.meetingId} LIC-QX1001-0002", "reject ${meeting.meetingId} LIC-QX1001-0002"),
            events
        )
    }
}
