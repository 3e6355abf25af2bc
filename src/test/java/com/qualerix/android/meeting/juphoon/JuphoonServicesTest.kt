/*
 * Drives the RTC services fetched from RKServiceManager. IMeeting handles init, login and meeting
 * status, ICall handles joining and hanging up, and IChannel handles in-meeting messages. Results
 * flow into the events list through the login and meeting callbacks, and the assertions compare
 * those strings. A second JCClient with its own JCMediaChannel acts as another device in the same
 * room, observing joins, leaves and messages from outside. tearDown removes both callbacks,
 * deinitialises the meeting service and drains the main looper, so the next test starts with no
 * listeners registered.
 */
package com.qualerix.android.meeting.juphoon

import android.os.Looper
import com.google.gson.Gson
import com.juphoon.cloud.JCClient
import com.juphoon.cloud.JCClientCallback
import com.juphoon.cloud.JCMediaChannel
import com.juphoon.cloud.JCMediaChannelCallback
import com.juphoon.cloud.JCMediaChannelParticipant
import com.juphoon.cloud.JCMediaChannelQueryInfo
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.bean.InitParam
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.call.ICall
import com.qualerix.android.meeting.inter.channel.IChannel
import com.qualerix.android.meeting.inter.channel.MsgCallback
import com.qualerix.android.meeting.inter.channel.OnMeetingMsgListener
import com.qualerix.android.meeting.inter.login.IMeeting
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ManifestProviders

/** The RTC services as the manifest's JuphoonProvider registers them, on the SDK stand-in. */
@RunWith(RobolectricTestRunner::class)
class JuphoonServicesTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared by both callbacks, so login, meeting and send outcomes appear in one sequence, which
     * the tests read by position or through last().
     */
    private val events = mutableListOf<String>()
    /**
     * Declared as a getter, so each use asks RKServiceManager again instead of keeping one
     * instance across init and deinit.
     */
    private val meeting get() = RKServiceManager.getService(IMeeting::class.java)

    /**
     * Login, join, send and leave results are delivered on the main looper, so each of those steps
     * is followed by this drain before its outcome is checked.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private val loginCallback = object : RKMeetingLoginCallback {
        override fun onLoginSuccess() { events += "login ok" }
        override fun onLoginFailed(errorCode: Int, errorMsg: String) { events += "login failed $errorCode $errorMsg" }
    }
    private val meetingCallback = object : AbsRKMeetingCallback() {
        override fun onMeetingCreated(meetingId: String, meetingName: String) { events += "joined $meetingId" }
        override fun onMeetingError(meetingId: String, errorCode: Int) { events += "error $meetingId $errorCode" }
    }

    /**
     * init has to run before login every time. The callback's outcome lands in events only after
     * idle has drained the main looper.
     */
    private fun login(license: String) {
        meeting.init(app, InitParam().apply { showName = "Mei" })
        meeting.login(app, UserInfo().setLicense(license), loginCallback)
        idle()
    }

    @Before
    fun appStart() = ManifestProviders.install()

    @After
    fun tearDown() {
        RKServiceManager.getService(ICall::class.java).removeMeetingCallback(meetingCallback)
        meeting.removeLoginCallback(loginCallback)
        meeting.deinit()
        idle()
    }

    /** A second client of the stand-in in the same room, as another device would be. */
    private fun otherDevice(room: String, received: MutableList<String>): JCMediaChannel {
        // A separate SDK client with no-op client callbacks. Only the callbacks of its media
        // channel record anything.
        val client = JCClient(app, "key", JCClient.CreateParam(app), object : JCClientCallback {
            override fun onLogin(result: Boolean, reason: Int) {}
            override fun onLogout(reason: Int) {}
            override fun onClientStateChange(state: Int, oldState: Int) {}
            override fun onOnlineMessageSendResult(operationId: Int, result: Boolean) {}
            override fun onOnlineMessageReceive(userId: String, content: String) {}
        })
        // This client logs in as LIC-2, so its activity can be told apart from the service's LIC-1
        // user.
        client.login("LIC-2", "pw", JCClient.LoginParam())
        idle()
        val channel = JCMediaChannel.create(client, null, object : JCMediaChannelCallback {
            override fun onInviteSipUserResult(operationId: Int, result: Boolean, reason: Int) {}
            override fun onMediaChannelStateChange(state: Int, oldState: Int) {}
            override fun onMediaChannelPropertyChange(param: JCMediaChannel.PropChangeParam) {}
            override fun onJoin(result: Boolean, reason: Int, channelId: String) {}
            override fun onLeave(reason: Int, channelId: String) {}
            override fun onStop(result: Boolean, reason: Int) {}
            // Records the sender's user id followed by the msgId parsed from the JSON body, for
            // example "LIC-1 m-1".
            override fun onMessageReceive(type: String, content: String, fromUserId: String) {
                received += "$fromUserId ${Gson().fromJson(content, BaseMsg::class.java).msgId}"
            }
            override fun onQuery(operationId: Int, result: Boolean, reason: Int, info: JCMediaChannelQueryInfo) {}
            // Joins are recorded as "in" plus the user id, and leaves as "out" plus the user id.
            override fun onParticipantJoin(participant: JCMediaChannelParticipant) { received += "in ${participant.userId}" }
            override fun onParticipantLeft(participant: JCMediaChannelParticipant) { received += "out ${participant.userId}" }
            override fun onParticipantVolumeChange(participant: JCMediaChannelParticipant) {}
            override fun onParticipantUpdate(participant: JCMediaChannelParticipant, changeParam: JCMediaChannelParticipant.ChangeParam) {}
        })
        // The room is joined before the service under test joins, so this channel is already
        // present to see that join.
        channel.join(room, JCMediaChannel.JoinParam())
        idle()
        return channel
    }

    @Test
    fun refusedLoginAndJoinWithoutLoginReport20100() {
        // An empty license makes the login fail, and the expected event carries 20100 and the
        // message Unknown.
        login("")
        assertEquals(listOf("login failed 20100 Unknown"), events)
        val call = RKServiceManager.getService(ICall::class.java)
        call.addMeetingCallback(meetingCallback)
        // Without a login, joinExitMeeting returns false at once and reports 20100 through the
        // meeting callback. No idle is needed before reading the event.
        assertFalse(call.joinExitMeeting("room-8", null, null, null))
        assertEquals("error room-8 20100", events.last())
    }

    @Test
    fun loginJoinMessageAndLeave() {
        login("LIC-1")
        assertEquals(listOf("login ok"), events)
        // Logged in but not yet in a meeting, so the status is false.
        assertFalse(meeting.queryCurrentMeetingStatus())

        val other = mutableListOf<String>()
        val otherChannel = otherDevice("room-7", other)
        val call = RKServiceManager.getService(ICall::class.java)
        call.addMeetingCallback(meetingCallback)
        // joinExitMeeting returns true once the join has started. The "joined" event arrives only
        // after idle.
        assertTrue(call.joinExitMeeting("room-7", null, null, null))
        idle()
        assertEquals("joined room-7", events.last())
        assertTrue(meeting.queryCurrentMeetingStatus())
        // The other device recorded exactly one entry, the join of LIC-1. Its own join does not
        // appear in its list.
        assertEquals(listOf("in LIC-1"), other)

        val channel = RKServiceManager.getService(IChannel::class.java)
        val received = mutableListOf<String>()
        channel.addMeetingMsgListener(object : OnMeetingMsgListener {
            override fun onReceiveMeetingMsg(fromUserId: String, msg: BaseMsg) { received += msg.msgId }
            override fun onReceiveMsg(from: String, msg: BaseMsg) {}
        })
        // Sends msgId m-1 to the meeting. The send callback adds "sent", and the other device
        // receives the message tagged with sender LIC-1.
        channel.sendMeetingMessage(BaseMsg().setMsgId("m-1"), object : MsgCallback<Any?>() {
            override fun onSuccess(result: BaseMsg) { events += "sent" }
            override fun onFailed(errCode: Int, message: String) { events += "send failed $errCode" }
        })
        idle()
        assertEquals("sent", events.last())
        assertEquals("LIC-1 m-1", other.last())

        // Messages also flow the other way: a JSON BaseMsg sent from the other device reaches
        // onReceiveMeetingMsg, and the listener records only its msgId.
        otherChannel.sendMessage("text", Gson().toJson(BaseMsg().setMsgId("m-2")), null)
        idle()
        assertEquals(listOf("m-2"), received)

        // Hanging up leaves room-7. The other device then records LIC-1 leaving, and the meeting
        // status returns to false.
        call.hangUp("room-7")
        idle()
        assertEquals("out LIC-1", other.last())
        assertFalse(meeting.queryCurrentMeetingStatus())
    }
}
