package com.qualerix.android.mobile.meeting

import android.app.Activity
import android.graphics.PointF
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import java.io.File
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
import com.qualerix.android.meeting.im.sdk.RKIMClientManager
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.message.SlamBaseMessage
import com.qualerix.android.meeting.slam.SlamMessageCode
import com.qualerix.android.meeting.slam.SlamMessageResp
import com.qualerix.android.meeting.inter.view.RKDoodleView
import com.qualerix.android.meeting.juphoon.DoodleView
import com.qualerix.android.mobile.meeting.detail.CameraDetailActivity
import com.qualerix.android.mobile.meeting.doodle.RKDoodleMsg
import com.qualerix.android.mobile.meeting.doodle.RKDoodleShareActivity
import com.qualerix.android.mobile.meeting.onstreamroom.RKOneStreamRoomActivity
import com.qualerix.utils.Base64Utils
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
import org.robolectric.shadows.ShadowToast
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
            val life = MeetingLife().setMeetingId(room).setMeetingTitle("Pump check").setOneStreamUserId(jay).setUserDevices(mutableListOf(UserDevice()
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
        jayChannel.enableUploadVideoStream(true)
        LocalSaas.idleUntil { true }
    }

    /** Mei joins Jay's running meeting [room] through RKCooperation.joinMeeting; the room the config picks opens. */
    private fun <A : Activity> enter(room: String, oneStream: Boolean, cls: Class<A>): A {
        assertTrue(s.init("mchen", "Chen#2024") == null)
        RKMeetingConfig.setOneStream(oneStream); RKIMClientManager.init() // as RKMeeting.init does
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
        LocalSaas.idleUntil { true }
        assertEquals(!mic, s.deviceConfig.isMicEnable.get())
        assertEquals(!mic, jayChannel.participants.single { it.userId == "LIC-QX1001-0001" }.isAudio) // as Jay's device hears it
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

        assertTrue(!jaysDetail(room).isFinishing)
    }

    /** Taps Jay's tile in the grid room: his camera detail opens. */
    private fun jaysDetail(room: RKRoomActivity): CameraDetailActivity {
        val tiles = room.findViewById<RecyclerView>(R.id.recycler_view)
        tiles.measure(1080, 1800); tiles.layout(0, 0, 1080, 1800)
        val at = (tiles.adapter as RoomAdapter).userDeviceList.indexOfFirst { it.userInfo.license == jay }
        tiles.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        return opened(room, CameraDetailActivity::class.java).also { assertEquals(jay, CameraDetailActivity.userDevice!!.userInfo.license) }
    }

    /** J21: on Jay's camera detail, AR marks go to his device as "Slam" (arrow, revoke, clear), his reply is shown; a capture becomes a board share. */
    @Test
    fun j21_cameraDetailMarksRepliesAndCaptureBoard() {
        val room = enter("9210", false, RKRoomActivity::class.java)
        val detail = jaysDetail(room)
        fun slams() = jayMsgs.filter { it.msgType == "Slam" }.map { Gson().fromJson(it.msgBody, SlamBaseMessage::class.java).messageType }
        detail.findViewById<View>(R.id.iv_space_mark_start).performClick()
        LocalSaas.idleUntil { jayMsgs.any { it.msgType == "Share" } }
        assertEquals(3, s.meetingLife.shareDevice.value!!.shareType)

        val t = SystemClock.uptimeMillis()
        detail.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        LocalSaas.idleUntil { slams().isNotEmpty() }
        assertEquals(listOf(2), slams())
        val reply = SlamMessageResp().apply { messageType = 3; code = SlamMessageCode.ExceedTheMaximumNumberLimit }
        jayChannel.sendMessage("text", Gson().toJson(BaseMsg().setMsgType("Slam").setFromLicense(jay).setMsgBody(Gson().toJson(reply))), "LIC-QX1001-0001")
        LocalSaas.idleUntil { true }
        assertEquals("您最多可以标注 20 个同类型标记", ShadowToast.getTextOfLatestToast())

        detail.findViewById<View>(R.id.iv_space_mark_revoke).performClick()
        detail.findViewById<View>(R.id.iv_space_mark_clear).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        LocalSaas.idleUntil { slams().size == 3 }
        assertEquals(listOf(2, 4, 6), slams())

        detail.findViewById<View>(R.id.btn_leave).performClick() // ends the AR share
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        LocalSaas.idleUntil { true }
        assertEquals(0, s.meetingLife.shareDevice.value!!.shareType)
        assertTrue(detail.isFinishing)

        val again = jaysDetail(room)
        again.findViewById<View>(R.id.iv_capture).performClick()
        val dialog = again.findViewById<View>(R.id.snapshotDialog)
        LocalSaas.idleUntil { dialog.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, dialog.visibility)
        dialog.findViewById<View>(R.id.btn_snapshot_start).performClick()
        LocalSaas.idleUntil { s.meetingLife.shareDevice.value?.shareType == 2 }
        val url = s.meetingLife.shareDevice.value!!.shareImageUrl
        assertTrue(url, url.contains("/files/"))
        assertEquals(200, (java.net.URL(url).openConnection() as java.net.HttpURLConnection).responseCode)
        assertEquals(RKDoodleShareActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /** The one-stream room's share menu, [item] picked and confirmed. */
    private fun share(room: Activity, item: Int) {
        room.findViewById<View>(R.id.btn_share_menu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(item).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        LocalSaas.idleUntil { true }
    }

    private fun stroke(v: View, vararg xy: Float) {
        val t = SystemClock.uptimeMillis()
        xy.toList().chunked(2).forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == xy.size / 2 - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, y, 0))
        }
        LocalSaas.idleUntil { true }
    }

    /** J20: a stroke is sent as "Doodle" and stays; undo, clear, save; Jay's stroke is drawn. */
    @Test
    fun j20_whiteboardDrawUndoClearSaveAndReceive() {
        val room = enter("9200", true, RKOneStreamRoomActivity::class.java)
        share(room, R.id.iv_dialog_doodle)
        assertTrue(jayMsgs.any { it.msgType == "Share" })
        val board = opened(room, RKDoodleShareActivity::class.java)
        val doodle = board.findViewById<RKDoodleView>(R.id.doodle_view).getChildAt(0) as DoodleView
        fun sent(type: Int) = jayMsgs.filter { it.msgType == "Doodle" }
            .map { Gson().fromJson(Base64Utils.decode(it.msgBody), RKDoodleMsg::class.java).actionType }.count { it == type }

        stroke(doodle, 50f, 50f, 80f, 90f, 120f, 140f)
        assertEquals(1, sent(0))
        assertEquals(1, doodle.jcDoodleActions.size)
        board.findViewById<View>(R.id.withdraw).performClick()
        LocalSaas.idleUntil { true }
        assertEquals(1, sent(1))
        assertEquals(0, doodle.jcDoodleActions.size)

        stroke(doodle, 60f, 60f, 90f, 60f, 150f, 70f)
        board.findViewById<View>(R.id.delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        LocalSaas.idleUntil { true }
        assertTrue(sent(2) >= 1)
        assertEquals(0, doodle.jcDoodleActions.size)

        stroke(doodle, 70f, 70f, 100f, 120f, 130f, 160f)
        board.findViewById<View>(R.id.iv_save_gallery).performClick()
        val saved = board.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!
        assertTrue(saved.single().length() > 0)

        val jays = RKDoodleMsg().setDoodleId("d1").setActionType(0).setUserId(jay).setBrushColor("#FF0000").setBrushWidth(0.01f)
            .setPoints(listOf(PointF(0.1f, 0.1f), PointF(0.3f, 0.4f)))
        jayChannel.sendMessage("text", Gson().toJson(BaseMsg().setMsgType("Doodle").setFromLicense(jay)
            .setMsgBody(Base64Utils.encode(Gson().toJson(jays)))), "LIC-QX1001-0001")
        LocalSaas.idleUntil { doodle.jcDoodleActions.size == 2 }
        assertEquals(jay, doodle.jcDoodleActions.last().userId)
    }

    /** J22: screen share starts on the device from the share menu and stops from its detail screen; a snapshot is saved to Pictures/qualerix. */
    @Test
    fun j22_screenShareStartsAndStopsAndSnapshotIsSaved() {
        val room = enter("9220", true, RKOneStreamRoomActivity::class.java)
        share(room, R.id.iv_dialog_screen_share)
        assertEquals("LIC-QX1001-0001", jayChannel.screenUserId)
        assertEquals(1, s.meetingLife.shareDevice.value!!.shareType)
        assertTrue(jayMsgs.any { it.msgType == "Share" })

        room.findViewById<View>(R.id.quick_action).performClick()
        val detail = opened(room, CameraDetailActivity::class.java)
        detail.findViewById<View>(R.id.btn_leave).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_function2).performClick()
        LocalSaas.idleUntil { jayChannel.screenUserId == null }
        assertEquals(null, jayChannel.screenUserId)
        assertEquals(0, s.meetingLife.shareDevice.value!!.shareType)

        room.findViewById<View>(R.id.btn_share_menu).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_space_mark_save).performClick()
        val dialog = room.findViewById<View>(R.id.snapshotDialog)
        LocalSaas.idleUntil { dialog.visibility == View.VISIBLE }
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qualerix").listFiles()!!
        assertTrue(saved.single().name.endsWith("-Pump check.jpg") && saved.single().length() > 0)
        dialog.findViewById<View>(R.id.btn_snapshot_cancel).performClick()
        assertEquals(View.GONE, dialog.visibility)
    }
}
