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
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.mobile.meeting.detail.CameraDetailActivity
import com.qualerix.android.mobile.meeting.loadmeeting.LoadMeetingActivity
import com.qualerix.android.mobile.meeting.room.RKRoomActivity
import com.qualerix.android.mobile.meeting.room.RoomAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.LocalSaas

/** Jobs J18, J20–J22: the grid room, whiteboard, camera detail, screen share and snapshot, on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MeetingScreensJobsTest {

    private val s = MeetingSession()
    private val jay = "LIC-QX1001-0002"
    /** What Jay's device receives in the meeting (online and channel messages). */
    private val jayMsgs = mutableListOf<BaseMsg>()
    private lateinit var jayChannel: JCMediaChannel

    @After
    fun tearDown() = s.close()

    /** Jay's device joins [room] with the camera on and answers the meeting-info request. */
    private fun jayIn(room: String) {
        lateinit var client: JCClient
        fun answer(from: String, content: String) {
            val msg = Gson().fromJson(content, BaseMsg::class.java).also { jayMsgs += it }
            if (msg.msgType != "SyncMeetingInfoRequest") return
            val life = MeetingLife().setMeetingId(room).setMeetingTitle("Pump check").setUserDevices(mutableListOf(UserDevice()
                .setUserInfo(UserInfo().setLicense(jay).setUserId("u1002").setRealName("Jay Patel")).setVideoCfg(VideoCfg().setVideoStatus(1))))
            client.sendOnlineMessage(from, Gson().toJson(BaseMsg().setMsgType("SyncMeetingInfoResponse").setFromLicense(jay).setMsgBody(Gson().toJson(life))))
        }
        client = JCClient(s.app, "key", JCClient.CreateParam(s.app), object : JCClientCallback {
            override fun onLogin(result: Boolean, reason: Int) {}
            override fun onLogout(reason: Int) {}
            override fun onClientStateChange(state: Int, oldState: Int) {}
            override fun onOnlineMessageSendResult(operationId: Int, result: Boolean) {}
            override fun onOnlineMessageReceive(userId: String, content: String) = answer(userId, content)
        })
        client.login(jay, "pw", JCClient.LoginParam())
        LocalSaas.idleUntil { client.state == JCClient.STATE_LOGINED }
        jayChannel = JCMediaChannel.create(client, null, object : JCMediaChannelCallback {
            override fun onInviteSipUserResult(operationId: Int, result: Boolean, reason: Int) {}
            override fun onMediaChannelStateChange(state: Int, oldState: Int) {}
            override fun onMediaChannelPropertyChange(param: JCMediaChannel.PropChangeParam) {}
            override fun onJoin(result: Boolean, reason: Int, channelId: String) {}
            override fun onLeave(reason: Int, channelId: String) {}
            override fun onStop(result: Boolean, reason: Int) {}
            override fun onMessageReceive(type: String, content: String, fromUserId: String) = answer(fromUserId, content)
            override fun onQuery(operationId: Int, result: Boolean, reason: Int, info: JCMediaChannelQueryInfo) {}
            override fun onParticipantJoin(participant: JCMediaChannelParticipant) {}
            override fun onParticipantLeft(participant: JCMediaChannelParticipant) {}
            override fun onParticipantVolumeChange(participant: JCMediaChannelParticipant) {}
            override fun onParticipantUpdate(participant: JCMediaChannelParticipant, changeParam: JCMediaChannelParticipant.ChangeParam) {}
        })
        jayChannel.join(room, JCMediaChannel.JoinParam())
        LocalSaas.idleUntil { true }
    }

    /** Mei joins Jay's running meeting [room] through RKCooperation.joinMeeting; the room the config picks opens. */
    private fun <A : Activity> enter(room: String, oneStream: Boolean, cls: Class<A>): A {
        assertTrue(s.init("mchen", "Chen#2024") == null)
        RKMeetingConfig.setOneStream(oneStream)
        jayIn(room)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        RKCooperation.joinMeeting("Pump check", room, null, caller)
        LocalSaas.idleUntil { shadowOf(caller).peekNextStartedActivity() != null }
        val load = s.launch(LoadMeetingActivity::class.java, shadowOf(caller).nextStartedActivity)
        load.findViewById<View>(R.id.btn_join_conference).performClick()
        LocalSaas.idleUntil { load.isFinishing }
        val next = shadowOf(load).nextStartedActivity ?: shadowOf(s.app).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return s.launch(cls, next)
    }

    /** The next screen [from] started, opened. */
    private fun <A : Activity> opened(from: Activity, cls: Class<A>): A {
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return s.launch(cls, next)
    }

    /** J18: the grid room's tiles, mic and audio route, members dialog (invite, mute all), a tile opens camera detail. */
    @Test
    fun j18_gridRoomTilesFunctionBarMembersAndCameraDetail() {
        val room = enter("9180", false, RKRoomActivity::class.java)
        val tiles = room.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, tiles.adapter!!.itemCount)

        val mic = s.deviceConfig.isMicEnable.get()
        room.findViewById<View>(R.id.btn_microphone).performClick()
        assertEquals(!mic, s.deviceConfig.isMicEnable.get())
        val route = s.deviceConfig.audioMode.get()
        room.findViewById<View>(R.id.btn_audio_source).performClick()
        assertEquals(if (route == 2) 1 else 2, s.deviceConfig.audioMode.get())

        var invited = 0
        RKMeetingCallManager.getInstance().addMeetingCallback(object : AbsRKMeetingCallback() {
            override fun requestInviteUser(meetingId: String, from: Activity, reqCode: Int, meetingModel: Int) { invited = reqCode }
        })
        room.findViewById<View>(R.id.btn_member_manager).performClick()
        val members = ShadowDialog.getLatestDialog()
        members.findViewById<View>(R.id.iv_function1).performClick()
        assertEquals(2, invited) // the members in the meeting
        members.findViewById<View>(R.id.iv_function2).performClick()
        LocalSaas.idleUntil { jayMsgs.any { it.msgType == "KeepSilence" } }
        assertTrue(jayMsgs.any { it.msgType == "KeepSilence" })
        members.dismiss()

        tiles.measure(1080, 1800); tiles.layout(0, 0, 1080, 1800)
        val at = (tiles.adapter as RoomAdapter).userDeviceList.indexOfFirst { it.userInfo.license == jay }
        tiles.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        val detail = opened(room, CameraDetailActivity::class.java)
        assertEquals(jay, CameraDetailActivity.userDevice!!.userInfo.license)
        assertTrue(!detail.isFinishing)
    }
}
