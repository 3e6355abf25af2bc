/*
 * Tests joining a running meeting through RKCooperation.joinMeeting and the load screen, the
 * one-stream room, a room start held back while the app is in the background, and room chat. jayIn
 * puts a second device into the meeting; it records the messages it receives and who leaves, and
 * answers "SyncMeetingInfoRequest" with a meeting life naming itself as the one-stream user.
 * joinRoom logs in, turns oneStream on, joins the meeting, presses Join on the load screen and
 * launches the room it starts. The session is closed after each test.
 */
package com.qualerix.android.mobile.meeting

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.juphoon.cloud.JCClient
import com.juphoon.cloud.JCClientCallback
import com.juphoon.cloud.JCMediaChannel
import com.juphoon.cloud.JCMediaChannelCallback
import com.juphoon.cloud.JCMediaChannelParticipant
import com.juphoon.cloud.JCMediaChannelQueryInfo
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.mobile.meeting.loadmeeting.LoadMeetingActivity
import com.qualerix.android.mobile.meeting.onstreamroom.RKOneStreamRoomActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.LocalSaas
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.mobile.meeting.view.chatview.ChatView
import com.qualerix.android.mobile.meeting.view.chatview.NormalChatAdapter
import com.qualerix.android.meeting.im.mediaviewer.RKMediaViewerActivity
import androidx.lifecycle.Lifecycle
import com.qualerix.android.metting.libbase.AppGlobals
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import testsupport.ChatSession
import java.time.Duration

/** Jobs J13 (host-app form), J16, J17 and J19: joining a running meeting and the one-stream room, on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MeetingRoomJobsTest {

    private val s = MeetingSession()
    /**
     * Every message the second device receives, on either path.
     */
    private val jayMsgs = mutableListOf<BaseMsg>()
    /**
     * User ids of participants who leave the second device's channel.
     */
    private val left = mutableListOf<String>()

    @After
    fun tearDown() = s.close()

    /** Jay's device in meeting [room]: the meeting messages it receives and who leaves are noted. */
    private fun jayIn(room: String, serverId: String?): JCMediaChannel {
        // lateinit because answer() uses client, and answer() is only called from callbacks after
        // client is assigned.
        lateinit var client: JCClient
        fun answer(from: String, msg: BaseMsg) {
            jayMsgs += msg
            // Other messages are only recorded.
            if (msg.msgType != "SyncMeetingInfoRequest") return
            // The reply names the second device as the one-stream user and as the meeting's only
            // user device, with the given server id.
            val life = MeetingLife().setMeetingId(room).setMeetingTitle("Pump check").setServerId(serverId).setOneStreamUserId("LIC-QX1001-0002")
                .setUserDevices(mutableListOf(UserDevice().setUserInfo(UserInfo().setLicense("LIC-QX1001-0002").setUserId("u1002").setRealName("Jay Patel"))))
            // Answered as an online message back to the sender's id.
            client.sendOnlineMessage(from, Gson().toJson(BaseMsg().setMsgType("SyncMeetingInfoResponse")
                .setFromLicense("LIC-QX1001-0002").setMsgBody(Gson().toJson(life))))
        }
        client = JCClient(s.app, "key", JCClient.CreateParam(s.app), object : JCClientCallback {
            override fun onLogin(result: Boolean, reason: Int) {}
            override fun onLogout(reason: Int) {}
            override fun onClientStateChange(state: Int, oldState: Int) {}
            override fun onOnlineMessageSendResult(operationId: Int, result: Boolean) {}
            override fun onOnlineMessageReceive(userId: String, content: String) = answer(userId, Gson().fromJson(content, BaseMsg::class.java))
        })
        client.login("LIC-QX1001-0002", "pw", JCClient.LoginParam())
        // Waits until login has completed before joining.
        LocalSaas.idleUntil { client.state == JCClient.STATE_LOGINED }
        val channel = JCMediaChannel.create(client, null, object : JCMediaChannelCallback {
            override fun onInviteSipUserResult(operationId: Int, result: Boolean, reason: Int) {}
            override fun onMediaChannelStateChange(state: Int, oldState: Int) {}
            override fun onMediaChannelPropertyChange(param: JCMediaChannel.PropChangeParam) {}
            override fun onJoin(result: Boolean, reason: Int, channelId: String) {}
            override fun onLeave(reason: Int, channelId: String) {}
            override fun onStop(result: Boolean, reason: Int) {}
            override fun onMessageReceive(type: String, content: String, fromUserId: String) {
                // Channel messages go through the same answer(), so a sync request by either path
                // is answered.
                answer(fromUserId, Gson().fromJson(content, BaseMsg::class.java))
            }
            override fun onQuery(operationId: Int, result: Boolean, reason: Int, info: JCMediaChannelQueryInfo) {}
            override fun onParticipantJoin(participant: JCMediaChannelParticipant) {}
            // j17 expects the local licence here after hang-up.
            override fun onParticipantLeft(participant: JCMediaChannelParticipant) { left += participant.userId }
            override fun onParticipantVolumeChange(participant: JCMediaChannelParticipant) {}
            override fun onParticipantUpdate(participant: JCMediaChannelParticipant, changeParam: JCMediaChannelParticipant.ChangeParam) {}
        })
        channel.join(room, JCMediaChannel.JoinParam())
        LocalSaas.idleUntil { true }
        return channel
    }

    /**
     * J13, J16: after the host app's login (RKCooperation.init), RKCooperation.joinMeeting on a meeting
     * with users: the load screen names it, and Join opens the room.
     */
    private fun joinRoom(room: String, makeServerId: () -> String?): RKOneStreamRoomActivity {
        assertTrue(s.init("mchen", "Chen#2024") == null)
        RKMeetingConfig.setOneStream(true)
        // makeServerId lets j19 pass the task's IM group id as the server id.
        val serverId = makeServerId()
        jayIn(room, serverId)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        RKCooperation.joinMeeting("Pump check", room, serverId, caller)
        LocalSaas.idleUntil { shadowOf(caller).peekNextStartedActivity() != null }
        val next = shadowOf(caller).nextStartedActivity
        // joinMeeting first opens the load screen.
        assertEquals(LoadMeetingActivity::class.java.name, next.component!!.className)
        val load = s.launch(LoadMeetingActivity::class.java, next)
        assertEquals("Pump check", load.findViewById<TextView>(R.id.tv_meeting_tips_detail).text.toString())
        load.findViewById<View>(R.id.btn_join_conference).performClick()
        LocalSaas.idleUntil { load.isFinishing }
        // The room start is taken from the load screen or, failing that, from the app.
        val roomIntent = shadowOf(load).nextStartedActivity ?: shadowOf(s.app).nextStartedActivity
        assertEquals(RKOneStreamRoomActivity::class.java.name, roomIntent.component!!.className)
        // The helper's meeting life now holds the joined meeting's id.
        assertEquals(room, RKMeetingHelper.getInstance().meetingLife.value!!.meetingId)
        return s.launch(RKOneStreamRoomActivity::class.java, roomIntent)
    }

    @Test
    fun j16_joinMeetingOpensLoadScreenAndJoinEntersTheRoom() {
        val room = joinRoom("9160") { null }
        assertTrue(!room.isFinishing)
    }

    @Test
    fun j16_aRoomStartedInTheBackgroundOpensOnceWhenTheAppReturns() {
        assertTrue(s.init("mchen", "Chen#2024") == null)
        RKMeetingConfig.setOneStream(true)
        // AppGlobals.init is needed here, since this test does not go through joinRoom.
        AppGlobals.init() // as the app's start (RKMeeting.init) does
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun foreground(yes: Boolean) {
            (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = if (yes) Lifecycle.State.RESUMED else Lifecycle.State.CREATED
            shadowOf(Looper.getMainLooper()).idle()
        }
        foreground(false)
        RKMeetingConfig.startRoomActivity(caller)
        // Started while in the background, nothing opens yet.
        assertNull(shadowOf(caller).peekNextStartedActivity())
        foreground(true)
        foreground(false)
        foreground(true)
        // After foreground, background and foreground again, the room opens once.
        assertEquals(RKOneStreamRoomActivity::class.java.name, shadowOf(caller).nextStartedActivity.component!!.className)
        // Nothing more is queued, so the second return to the foreground started nothing.
        assertNull(shadowOf(caller).nextStartedActivity)
    }

    @Test
    fun j17_oneStreamRoomMembersMicMuteAllAndHangUp() {
        val room = joinRoom("9170") { null }
        val members = room.findViewById<RecyclerView>(R.id.recyclerview_member)
        // At least the local user and the second device.
        assertTrue(members.adapter!!.itemCount >= 2)

        room.findViewById<View>(R.id.btn_settingmenu).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val mic = s.deviceConfig.isMicEnable.get()
        // This button flips the mic setting.
        dialog.findViewById<View>(R.id.iv_screenshot_annotation).performClick()
        assertEquals(!mic, s.deviceConfig.isMicEnable.get())
        // This button sends "KeepSilence" to the second device.
        dialog.findViewById<View>(R.id.iv_member_invite_menu).performClick()
        LocalSaas.idleUntil { jayMsgs.any { it.msgType == "KeepSilence" } }
        dialog.dismiss()

        room.findViewById<View>(R.id.imv_hangup).performClick()
        // Hang-up takes effect after the confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        LocalSaas.idleUntil { left.isNotEmpty() }
        // Only the local licence leaves.
        assertEquals("LIC-QX1001-0001", left.single())
        assertTrue(room.isFinishing)
    }

    /**
     * J19: in the meeting of a seeded task, room-chat texts reach its IM group's other member (on her own
     * device), and hers show; a picture from the room chat is uploaded and reaches her too.
     */
    @Test
    fun j19_roomChatTextsGoBothWaysAndAPictureIsSentInTheTaskGroup() {
        val task = s.server.getTask("T2503-0013") // ongoing, Mei Chen's and Ana Duarte's
        // The task's IM group id, also passed as the server id.
        val group = task["imId"].asString
        val ana = ChatSession.Member("LIC-QX1001-0004")
        val room = joinRoom(task["meetingId"].asString) { group }
        val input = room.findViewById<EditText>(R.id.softtopview_et)
        input.setText("Valve 3 is leaking")
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // Sending clears the input.
        assertEquals("", input.text.toString())
        ana.send(group, "Replacing the seal")

        val chat = room.findViewById<ChatView>(R.id.chat)
        fun shown() = chat.listData.filter { it.contentType == "Text" }.map { QualerixChatMsg.parseQualerixMsg(it.content)!!.text }
        // Each pass moves the clock 100 ms until both texts show.
        LocalSaas.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shown().size == 2 }
        assertEquals(listOf("Valve 3 is leaking", "Replacing the seal"), shown())
        // `ana` received only the room's text, not her own.
        assertEquals(listOf("Valve 3 is leaking"), ana.received.map { QualerixChatMsg.parseQualerixMsg(it.content)!!.text })

        // 照片 → MediaPickActivity: the picked picture is uploaded to the server (the task group's) and reaches Ana.
        room.findViewById<View>(R.id.softtopview_photo).performClick()
        ChatSession.pickPhoto(room)
        fun image() = chat.listData.lastOrNull { it.contentType == "Image" }
        // State 2 and a second message at `ana` mark the upload as done.
        LocalSaas.idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); image()?.state == 2 && ana.received.size == 2 }
        // The picture's URL points at the server.
        assertTrue(image()!!.fileUrl!!.startsWith(s.server.baseUrl))
        assertEquals(listOf("Text", "Image"), ana.received.map { it.contentType })

        // Tapping the picture opens it, also after an earlier row has left the list.
        val rows = chat.getChildAt(0) as RecyclerView
        // Row 2 is the picture, after the two texts.
        ChatSession.tap(rows, 2, R.id.tv_normal_text_msg)
        assertEquals(RKMediaViewerActivity::class.java.name, shadowOf(room).nextStartedActivity.component!!.className)
        (rows.adapter as NormalChatAdapter).removeItems(0, 1)
        ChatSession.tap(rows, 1, R.id.tv_normal_text_msg)
        assertEquals(RKMediaViewerActivity::class.java.name, shadowOf(room).nextStartedActivity.component!!.className)
    }
}
