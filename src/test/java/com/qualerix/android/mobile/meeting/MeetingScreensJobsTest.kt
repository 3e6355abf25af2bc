/*
 * Drives the meeting screens end to end under Robolectric, with a second participant simulated on
 * the RTC client. Each test logs in through MeetingSession, has the remote device join the room
 * and answer the meeting-info request, then enters through RKCooperation.joinMeeting and the load
 * screen. The tests then click views, confirm dialogs and dispatch touches. They check both the
 * shared view models and the messages the remote device collected in jayMsgs. The helpers that
 * send or read those messages rely on jayChannel and jayMsgs, which jayIn fills, so enter has to
 * run before them; tearDown closes the session after each test.
 */
package com.qualerix.android.mobile.meeting

import android.app.Activity
import android.graphics.PointF
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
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
import com.qualerix.android.meeting.inter.message.SlamBaseMessage
import com.qualerix.android.meeting.inter.view.RKDoodleView
import com.qualerix.android.meeting.juphoon.DoodleView
import com.qualerix.android.meeting.slam.SlamMessageCode
import com.qualerix.android.meeting.slam.SlamMessageResp
import com.qualerix.android.mobile.meeting.detail.CameraDetailActivity
import com.qualerix.android.mobile.meeting.doodle.RKDoodleMsg
import com.qualerix.android.mobile.meeting.doodle.RKDoodleShareActivity
import com.qualerix.android.mobile.meeting.loadmeeting.LoadMeetingActivity
import com.qualerix.android.mobile.meeting.onstreamroom.RKOneStreamRoomActivity
import com.qualerix.android.mobile.meeting.room.RKRoomActivity
import com.qualerix.android.mobile.meeting.room.RoomAdapter
import com.qualerix.utils.Base64Utils
import java.io.File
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

    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * session and server.
     */
    private val s = MeetingSession()
    /**
     * License of the simulated remote participant; the meeting info it returns names it as the
     * one-stream user and as its only device.
     */
    private val jay = "LIC-QX1001-0002"
    /**
     * License of the local user: messages from the remote device are addressed to it, and the
     * microphone check finds its participant entry by it.
     */
    private val mei = "LIC-QX1001-0001"
    /** What Jay's device receives in the meeting. */
    private val jayMsgs = mutableListOf<BaseMsg>()
    /**
     * Assigned only in jayIn; reading it before enter has run throws, because the property is
     * lateinit.
     */
    private lateinit var jayChannel: JCMediaChannel

    /**
     * Runs even when a test fails, so the screens and the server are always shut down.
     */
    @After
    fun tearDown() = s.close()

    /** Jay's device joins [room] with the camera on and answers the meeting-info request. */
    private fun jayIn(room: String, title: String) {
        // Declared before the callbacks that capture it and assigned just below; answer only runs
        // once a message arrives, and by then the client is set.
        lateinit var client: JCClient
        // Every incoming message, whether online or on the channel, is recorded in jayMsgs. Only a
        // SyncMeetingInfoRequest gets a reply: a SyncMeetingInfoResponse holding a meeting with a
        // single device entry for this participant, sent back to the asker.
        fun answer(from: String, content: String) {
            val msg = Gson().fromJson(content, BaseMsg::class.java).also { jayMsgs += it }
            if (msg.msgType != "SyncMeetingInfoRequest") return
            val life = MeetingLife().setMeetingId(room).setMeetingTitle(title).setOneStreamUserId(jay).setUserDevices(mutableListOf(UserDevice()
                .setUserInfo(UserInfo().setLicense(jay).setRealName("Jay Patel")).setVideoCfg(VideoCfg().setVideoStatus(1))))
            // The meeting is serialized to JSON and placed as a string in msgBody, so the body is
            // JSON nested inside the outer message JSON.
            client.sendOnlineMessage(from, Gson().toJson(BaseMsg().setMsgType("SyncMeetingInfoResponse").setFromLicense(jay).setMsgBody(Gson().toJson(life))))
        }
        client = JCClient(s.app, "key", JCClient.CreateParam(s.app), object : JCClientCallback {
            override fun onLogin(result: Boolean, reason: Int) {}; override fun onLogout(reason: Int) {}
            override fun onClientStateChange(state: Int, oldState: Int) {}; override fun onOnlineMessageSendResult(operationId: Int, result: Boolean) {}
            // Online messages go through the same answer as channel messages, so a request
            // arriving by either path is recorded and answered.
            override fun onOnlineMessageReceive(userId: String, content: String) = answer(userId, content)
        })
        // The client must reach STATE_LOGINED before the media channel is created on it below.
        client.login(jay, "pw", JCClient.LoginParam())
        LocalSaas.idleUntil { client.state == JCClient.STATE_LOGINED }
        // The channel callback also forwards to answer; all other channel events are ignored.
        jayChannel = JCMediaChannel.create(client, null, object : JCMediaChannelCallback {
            override fun onMessageReceive(type: String, content: String, fromUserId: String) = answer(fromUserId, content)
            override fun onInviteSipUserResult(operationId: Int, result: Boolean, reason: Int) {}; override fun onStop(result: Boolean, reason: Int) {}
            override fun onMediaChannelStateChange(state: Int, oldState: Int) {}; override fun onMediaChannelPropertyChange(param: JCMediaChannel.PropChangeParam) {}
            override fun onJoin(result: Boolean, reason: Int, channelId: String) {}; override fun onLeave(reason: Int, channelId: String) {}
            override fun onQuery(operationId: Int, result: Boolean, reason: Int, info: JCMediaChannelQueryInfo) {}
            override fun onParticipantJoin(p: JCMediaChannelParticipant) {}; override fun onParticipantLeft(p: JCMediaChannelParticipant) {}
            override fun onParticipantVolumeChange(p: JCMediaChannelParticipant) {}
            override fun onParticipantUpdate(p: JCMediaChannelParticipant, changeParam: JCMediaChannelParticipant.ChangeParam) {}
        })
        jayChannel.join(room, JCMediaChannel.JoinParam())
        LocalSaas.idleUntil { true }
        // Video upload is switched on after the join request.
        jayChannel.enableUploadVideoStream(true)
    }

    /** A meeting message from Jay's device to Mei's. */
    private fun jaySends(type: String, body: String) =
        jayChannel.sendMessage("text", Gson().toJson(BaseMsg().setMsgType(type).setFromLicense(jay).setMsgBody(body)), mei).also { LocalSaas.idleUntil { true } }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()

    /**
     * Asserts the condition again after waiting, so a wait that ends without success fails right
     * here rather than at some later, less clear check.
     */
    private fun await(condition: () -> Boolean) = LocalSaas.idleUntil(condition).also { assertTrue(condition()) }

    /** Clicks [id] in the dialog on top. */
    private fun inDialog(id: Int = R.id.positiveButton) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick().also { LocalSaas.idleUntil { true } }

    /** Mei joins Jay's meeting [room] ([title]) through RKCooperation.joinMeeting and the load screen. */
    private fun <A : Activity> enter(room: String, oneStream: Boolean, cls: Class<A>, title: String = "Pump check"): A {
        // MeetingSession.init returns null only when the login callback reported success.
        assertTrue(s.init("mchen", "Chen#2024") == null)
        // Set before joining. The tests pair true with RKOneStreamRoomActivity and false with
        // RKRoomActivity, and opened asserts which class was started.
        RKMeetingConfig.setOneStream(oneStream)
        // The remote device joins first, so it is already in the room to answer the meeting-info
        // request the local side sends.
        jayIn(room, title)
        // A plain activity serves as the caller so the intent that joinMeeting starts can be
        // captured.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        RKCooperation.joinMeeting(title, room, null, caller)
        LocalSaas.idleUntil { shadowOf(caller).peekNextStartedActivity() != null }
        // Robolectric records started activities without launching them, so the load screen is
        // launched here from the captured intent.
        val load = s.launch(LoadMeetingActivity::class.java, shadowOf(caller).nextStartedActivity)
        click(load, R.id.btn_join_conference)
        // The load screen finishes once it has started the room; waiting for that ensures the
        // room's intent is already recorded.
        LocalSaas.idleUntil { load.isFinishing }
        return opened(load, cls)
    }

    private fun <A : Activity> opened(from: Activity, cls: Class<A>): A {
        // nextStartedActivity removes the intent from the recorded queue, so each started screen
        // can be opened only once.
        val next = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, next.component!!.className)
        return s.launch(cls, next)
    }

    /** J18: grid room tiles, mic and audio route, members dialog (invite, mute all), a tile opens camera detail. */
    @Test
    fun j18_gridRoomTilesFunctionBarMembersAndCameraDetail() {
        val room = enter("9180", false, RKRoomActivity::class.java)
        // Two tiles are expected: one for the local user and one for the remote participant.
        assertEquals(2, room.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        // Reads the current state first so the check works from either starting value. For
        // example, true becomes false, and the remote side must then see isAudio false for the
        // local participant.
        val mic = s.deviceConfig.isMicEnable.get()
        click(room, R.id.btn_microphone)
        await { s.deviceConfig.isMicEnable.get() != mic }
        assertEquals(!mic, jayChannel.participants.single { it.userId == mei }.isAudio) // as Jay's device hears it
        val route = s.deviceConfig.audioMode.get()
        click(room, R.id.btn_audio_source)
        // The route toggles: a starting value of 2 must become 1, and any other value must become
        // 2.
        assertEquals(if (route == 2) 1 else 2, s.deviceConfig.audioMode.get())

        var invited = 0
        // Registers an app callback so the invite request's reqCode can be captured instead of
        // opening a real picker.
        RKMeetingCallManager.getInstance().addMeetingCallback(object : AbsRKMeetingCallback() {
            override fun requestInviteUser(meetingId: String, from: Activity, reqCode: Int, meetingModel: Int) { invited = reqCode }
        })
        click(room, R.id.btn_member_manager)
        inDialog(R.id.iv_function1)
        assertEquals(2, invited) // the members in the meeting
        inDialog(R.id.iv_function2)
        // Mute-all reaches the remote device as a KeepSilence message.
        assertTrue(jayMsgs.any { it.msgType == "KeepSilence" })
        // The members dialog is dismissed so the following tile click acts on the room itself.
        ShadowDialog.getLatestDialog().dismiss()

        jaysDetail(room)
    }

    /** Taps Jay's tile in the grid room: his camera detail opens. */
    private fun jaysDetail(room: RKRoomActivity): CameraDetailActivity {
        val tiles = room.findViewById<RecyclerView>(R.id.recycler_view)
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this, findViewHolderForAdapterPosition would return null.
        tiles.measure(1080, 1800); tiles.layout(0, 0, 1080, 1800)
        // The tile is looked up by license because the adapter's order is not fixed; an absent
        // license yields -1, and the !! below then fails.
        val at = (tiles.adapter as RoomAdapter).userDeviceList.indexOfFirst { it.userInfo.license == jay }
        tiles.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        // The detail screen exposes the chosen device through the static
        // CameraDetailActivity.userDevice, which is checked against the remote license.
        return opened(room, CameraDetailActivity::class.java).also { assertEquals(jay, CameraDetailActivity.userDevice!!.userInfo.license) }
    }

    /** J21: Jay's camera detail: AR marks to his device as "Slam", his reply shown; a capture becomes a board share. */
    @Test
    fun j21_cameraDetailMarksRepliesAndCaptureBoard() {
        val room = enter("9210", false, RKRoomActivity::class.java)
        val detail = jaysDetail(room)
        // Returns the messageType of each Slam message's body, in the order received, so the test
        // can compare whole sequences.
        fun slams() = jayMsgs.filter { it.msgType == "Slam" }.map { Gson().fromJson(it.msgBody, SlamBaseMessage::class.java).messageType }
        click(detail, R.id.iv_space_mark_start)
        await { jayMsgs.any { it.msgType == "Share" } }
        // Starting marking shares the remote camera: a Share message is sent and the shared share
        // type becomes 3.
        assertEquals(3, s.meetingLife.shareDevice.value!!.shareType)

        // A single ACTION_DOWN on the decor view places one mark, which is sent as Slam type 2.
        touch(detail.window.decorView, MotionEvent.ACTION_DOWN, 100f, 200f)
        await { slams() == listOf(2) }
        // Simulates the remote device refusing the mark with the limit code; the detail screen has
        // to turn that reply into a toast.
        val reply = SlamMessageResp().apply { messageType = 3; code = SlamMessageCode.ExceedTheMaximumNumberLimit }
        jaySends("Slam", Gson().toJson(reply))
        assertEquals("您最多可以标注 20 个同类型标记", ShadowToast.getTextOfLatestToast())

        click(detail, R.id.iv_space_mark_revoke)
        click(detail, R.id.iv_space_mark_clear)
        inDialog()
        // Revoke and the confirmed clear add types 4 and 6 after the mark's 2, in that order.
        assertEquals(listOf(2, 4, 6), slams())

        click(detail, R.id.btn_leave) // ends the AR share
        inDialog()
        // Leaving resets the share type to 0 and finishes the detail screen.
        assertEquals(0, s.meetingLife.shareDevice.value!!.shareType)
        assertTrue(detail.isFinishing)

        // The room launches a new detail screen, because the first one has finished.
        val again = jaysDetail(room)
        click(again, R.id.iv_capture)
        val dialog = again.findViewById<View>(R.id.snapshotDialog)
        await { dialog.visibility == View.VISIBLE }
        click(again, R.id.btn_snapshot_start)
        // The snapshot is uploaded and shared as type 2; the URL is then fetched to check that the
        // server serves the image.
        await { s.meetingLife.shareDevice.value?.shareType == 2 }
        val url = s.meetingLife.shareDevice.value!!.shareImageUrl
        assertEquals(200, (java.net.URL(url).openConnection() as java.net.HttpURLConnection).responseCode) // kept by the server
        // A board share opens the whiteboard screen.
        assertEquals(RKDoodleShareActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    /** The one-stream room's share menu, [item] picked and confirmed. */
    private fun share(room: Activity, item: Int) {
        // Two dialogs in a row: the menu, where item is picked, then a confirmation accepted with
        // its positive button.
        click(room, R.id.btn_share_menu)
        inDialog(item)
        inDialog()
    }

    /**
     * The down time and the event time are the same instant; the events are never recycled, which
     * is acceptable in a test.
     */
    private fun touch(v: View, action: Int, x: Float, y: Float) = SystemClock.uptimeMillis().let { v.dispatchTouchEvent(MotionEvent.obtain(it, it, action, x, y, 0)) }

    /**
     * Sends DOWN, MOVE and UP with both coordinates derived from x. For example, x = 50 gives
     * (50,50), (90,100) and (130,150), so each stroke runs diagonally.
     */
    private fun stroke(v: View, x: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)
        .forEachIndexed { i, a -> touch(v, a, x + 40 * i, x + 50 * i) }.also { LocalSaas.idleUntil { true } }

    /** J20: a stroke is sent as "Doodle" and stays; undo, clear, save; Jay's stroke is drawn. */
    @Test
    fun j20_whiteboardDrawUndoClearSaveAndReceive() {
        val room = enter("9200", true, RKOneStreamRoomActivity::class.java)
        share(room, R.id.iv_dialog_doodle)
        val board = opened(room, RKDoodleShareActivity::class.java)
        val doodle = board.findViewById<RKDoodleView>(R.id.doodle_view).getChildAt(0) as DoodleView
        // Doodle bodies are Base64 text wrapping JSON; this counts the sent messages whose
        // actionType equals type (0 stroke, 1 undo, 2 clear in these checks).
        fun sent(type: Int) = jayMsgs.filter { it.msgType == "Doodle" }
            .map { Gson().fromJson(Base64Utils.decode(it.msgBody), RKDoodleMsg::class.java).actionType }.count { it == type }

        stroke(doodle, 50f)
        assertEquals(1, sent(0))
        // The local stroke is sent and also kept on the board.
        assertEquals(1, doodle.jcDoodleActions.size)
        click(board, R.id.withdraw)
        await { sent(1) == 1 }
        assertEquals(0, doodle.jcDoodleActions.size)

        stroke(doodle, 60f)
        click(board, R.id.delete)
        inDialog()
        // Requires at least one clear message, not an exact count.
        assertTrue(sent(2) >= 1)
        assertEquals(0, doodle.jcDoodleActions.size)

        stroke(doodle, 70f)
        click(board, R.id.iv_save_gallery)
        // Expects exactly one non-empty image in the app's Pictures directory; !! fails if the
        // directory or its listing is missing.
        val saved = board.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!
        assertTrue(saved.single().length() > 0)

        // A remote stroke with a red brush and two points, encoded the same way the board encodes
        // outgoing strokes.
        val jays = RKDoodleMsg().setDoodleId("d1").setActionType(0).setUserId(jay).setBrushColor("#FF0000").setBrushWidth(0.01f)
            .setPoints(listOf(PointF(0.1f, 0.1f), PointF(0.3f, 0.4f)))
        jaySends("Doodle", Base64Utils.encode(Gson().toJson(jays)))
        // The local stroke drawn at 70 stays first, and the remote one is appended after it.
        await { doodle.jcDoodleActions.map { it.userId } == listOf(mei, jay) }
    }

    /** J22: screen share starts and stops on the device; a snapshot is saved to Pictures/qualerix, a "/" in the title kept out of the path. */
    @Test
    fun j22_screenShareStartsAndStopsAndSnapshotIsSaved() {
        // The title contains "/" so that the snapshot file name can be checked further down.
        val room = enter("9220", true, RKOneStreamRoomActivity::class.java, "Line 3/Pump check")
        share(room, R.id.iv_dialog_screen_share)
        // The remote channel reports the local user as the one sharing the screen.
        assertEquals(mei, jayChannel.screenUserId)
        assertEquals(1, s.meetingLife.shareDevice.value!!.shareType)
        assertTrue(jayMsgs.any { it.msgType == "Share" })

        // The quick action opens the camera detail screen for the ongoing share.
        click(room, R.id.quick_action)
        val detail = opened(room, CameraDetailActivity::class.java)
        click(detail, R.id.btn_leave)
        // The leave dialog's second function ends the share; the remote channel then clears
        // screenUserId, and the share type returns to 0.
        inDialog(R.id.iv_function2) // exit the share
        await { jayChannel.screenUserId == null }
        assertEquals(0, s.meetingLife.shareDevice.value!!.shareType)

        click(room, R.id.btn_share_menu)
        inDialog(R.id.iv_space_mark_save)
        val dialog = room.findViewById<View>(R.id.snapshotDialog)
        await { dialog.visibility == View.VISIBLE }
        // Public Pictures/qualerix must hold exactly one file, and its name has to end with the
        // title, with "/" replaced by "_". The part before the dash is not checked.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qualerix").listFiles()!!
        assertTrue(saved.single().name.endsWith("-Line 3_Pump check.jpg") && saved.single().length() > 0)
        click(room, R.id.btn_snapshot_cancel)
        // Cancel must hide the snapshot dialog again.
        assertEquals(View.GONE, dialog.visibility)
    }
}
