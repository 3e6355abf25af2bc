/*
 * Runs the AR marking screen under Robolectric inside a live call between the local user and a
 * second device logged into the RTC client. setUp registers a back camera with a 720p profile, has
 * the call manager place a call, waits until the second device's client has seen the "Call"
 * message and joined that meeting, records the share as the local user's own AR share, and
 * launches the screen from a plain room activity. Each test acts either by dispatching touches on
 * the AR scene view or by sending "Slam" messages from the second device's channel, whose replies
 * collect in `replies`. Results are read back from the AnchorNodes in the scene. tearDown resets
 * StandInWorld, hangs up and waits for the meeting life to clear before closing the session.
 */
@file:Suppress("DEPRECATION") // android.hardware.Camera: what Robolectric keeps camera infos for

package com.qualerix.android.meeting.slam

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.hardware.Camera
import android.media.CamcorderProfile
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import com.google.ar.core.StandInWorld
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.rendering.ViewRenderable
import com.qualerix.android.meeting.slam.sceneform.Sphere
import com.google.gson.Gson
import com.juphoon.cloud.JCClient
import com.juphoon.cloud.JCClientCallback
import com.juphoon.cloud.JCMediaChannel
import com.juphoon.cloud.JCMediaChannelCallback
import com.juphoon.cloud.JCMediaChannelParticipant
import com.juphoon.cloud.JCMediaChannelQueryInfo
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.inter.bean.AudioCfg
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.bean.VideoCfg
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.message.SlamArrowMsg
import com.qualerix.android.meeting.inter.message.SlamBaseMessage
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.thirdparty.RKGson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.ChatSession
import testsupport.LocalSaas
import java.io.File
import java.time.Duration

/**
 * J23: the AR screen opened as a room opens it for its own AR share, in a meeting mchen called on
 * the local SaaS and RTC stand-ins; Jay's device (another client of the RTC stand-in) is in it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RKSlamActivityTest {

    private lateinit var session: ChatSession
    private lateinit var jay: JCMediaChannel
    private lateinit var slam: RKSlamActivity
    /**
     * Set by the second device's client when a "Call" message arrives; setUp waits for it, and
     * tearDown hangs up only if it was set.
     */
    private var invitedTo: String? = null
    /**
     * Every "Slam" reply the second device's channel receives, in arrival order; tests read the
     * last one or the whole list.
     */
    private val replies = mutableListOf<SlamMessageResp>()
    /**
     * Shared model that setUp writes the share into; the end-share request is checked through it,
     * and tearDown waits for its meetingLife to become null.
     */
    private val life = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java)

    @Before
    fun setUp() {
        // A back camera with a 720p profile, which the screen's recorder asks for.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // The profile's 1280x720 frame size is what saveWritesThePicture reads back, as 720 wide
        // by 1280 tall.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P,
            ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_720P, 2, 2, 4_000_000, 30, 1280, 720, 3, 96_000, 44_100, 1))
        session = ChatSession()
        // mchen calls Jay; Jay's device joins the meeting its "Call" names.
        val invitee = UserInfo().setLicense(JAY).setUserId("u1002").setRealName("Jay Patel")
        GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre::class.java).userList.value = mutableSetOf(invitee)
        // The second device is created and logged in before the call is placed, so its client is
        // online to receive the "Call" message that sets invitedTo.
        jay = otherDevice()
        RKMeetingCallManager.getInstance().call(listOf(invitee), "Pump check", null, null, AudioCfg(), VideoCfg())
        LocalSaas.idleUntil { invitedTo != null }
        jay.join(invitedTo, JCMediaChannel.JoinParam())
        // Two participants: the local user and the second device.
        LocalSaas.idleUntil { jay.participants.size == 2 }
        // What the room does for its own AR share (reqSlam) before it opens the screen.
        val self = RKMeetingHelper.getInstance().self.license
        // Licence and sponsor both set to the local user, with shareType 3; the end-share request
        // later sets shareType back to 0.
        life.shareDevice.value = ShareInfo().apply { license = self; shareType = 3; sponsorLicense = self }
        val room = session.launch(Robolectric.buildActivity(Activity::class.java))
        RKSlamActivity.start(room)
        // session.next takes the activity that start(room) launched from the room.
        slam = session.next(room)
    }

    @After
    fun tearDown() {
        // Reset first, so a tracking state or floor changed by a test does not carry into the next
        // one.
        StandInWorld.reset()
        invitedTo?.let { RKMeetingCallManager.getInstance().hangUp(it) }
        // Waits until the meeting life is cleared, so the next test starts with no meeting.
        LocalSaas.idleUntil { life.meetingLife.value == null }
        session.close()
    }

    @Test
    fun tapsPlaceMarksRevokeRemovesTheLastAndClearEmptiesAll() {
        tap(0.3f, 0.8f)
        slam.binding.ivCircle.performClick()
        tap(0.7f, 0.8f)
        assertEquals(listOf("Arrow 1", "Circle 1"), marks())
        // Revoke takes the newest mark, the circle.
        slam.binding.ivSpaceMarkRevoke.performClick()
        idle()
        assertEquals(listOf("Arrow 1"), marks())
        slam.binding.ivSpaceMarkClear.performClick()
        // Clear runs only once its confirmation dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.positiveButton).performClick()
        idle()
        assertEquals(emptyList<String>(), marks())
    }

    @Test
    fun requestsFromJaysDeviceAreHandledAndAnswered() {
        tap(0.3f, 0.8f)
        fromJay(arrow("m1"))
        // The reply text is "type code id": an arrow request (type 2) is answered with type 3, the
        // result code and the same id.
        assertEquals("3 ${SlamMessageCode.OK} m1", replies.last().text())
        // The remote arrow is numbered 2 after the local one, so numbering is shared between local
        // and remote marks of a type.
        assertEquals(listOf("Arrow 1", "Arrow 2"), marks())
        fromJay(SlamBaseMessage().setMessageType(4).setMessageId("m2")) // takes Jay's last mark only
        assertEquals(listOf("Arrow 1"), marks())
        // The second withdrawal finds no remote mark left; the local Arrow 1 stays and the reply
        // is type 5 with WithdrawalNothing.
        fromJay(SlamBaseMessage().setMessageType(4).setMessageId("m3"))
        assertEquals("5 ${SlamMessageCode.WithdrawalNothing} m3", replies.last().text())
        // Type 6 clears every mark, including the local one.
        fromJay(SlamBaseMessage().setMessageType(6))
        assertEquals(emptyList<String>(), marks())
        // Type 8 ends the share: shareType drops to 0 and the screen finishes.
        fromJay(SlamBaseMessage().setMessageType(8))
        assertEquals(0, life.shareDevice.value!!.shareType)
        assertTrue(slam.isFinishing)
    }

    @Test
    fun saveWritesThePicture() {
        // Pictures/qualerix in public external storage, where the save button writes.
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qualerix")
        // The recorder saves the last frame the scene mirrored into it: frames run until one has come.
        LocalSaas.idleUntil { frame(); slam.binding.ivSpaceMarkSave.performClick(); dir.list()?.isNotEmpty() == true }
        val picture = dir.listFiles()!!.single()
        // The file name ends with the meeting title given to the call in setUp.
        assertTrue(picture.name.endsWith("-Pump check.jpg"))
        val bitmap = picture.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(listOf(720, 1280), listOf(bitmap.width, bitmap.height)) // the 720p profile, portrait
        assertEquals(slam.getString(R.string.save_gallery), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theTwentyFirstMarkOfATypeIsRefused() {
        // Requests a0 to a19 from the second device.
        repeat(20) { fromJay(arrow("a$it")) }
        // All 20 are accepted; OK reads as 0 in the reply text.
        assertEquals(List(20) { "3 0 a$it" }, replies.map { it.text() })
        // The 21st arrow is refused with ExceedTheMaximumNumberLimit.
        fromJay(arrow("a20"))
        assertEquals("3 ${SlamMessageCode.ExceedTheMaximumNumberLimit} a20", replies.last().text())
        // A local tap is refused too: the arrow count stays 20 and the limit toast shows.
        tap(0.2f, 0.9f)
        assertEquals(20, marks().count { it.startsWith("Arrow") })
        assertEquals(LIMIT_TOAST, ShadowToast.getTextOfLatestToast())
        // The limit is per type, so a circle is still placed, numbered 1.
        slam.binding.ivCircle.performClick()
        tap(0.2f, 0.9f)
        assertEquals("Circle 1", marks().last())
    }

    @Test
    fun aStrokeWithoutASurfaceIsNoMarkAndTheTwentiethIsDrawnWhole() {
        // Switches to the doodle tool, so each stroke below becomes a drawing of spheres.
        slam.binding.ivDoodle.performClick()
        // This tap makes no mark, so the strokes below are the first drawings.
        tap(0.5f, 0.02f) // over the floor's far end: no surface to start on
        // A grid of start points: i % 4 picks x 0.1, 0.3, 0.5 or 0.7, and i / 4 picks y 0.45 to
        // 0.85; e.g. i = 5 starts at (0.3, 0.55).
        for (i in 0 until 20) stroke(0.1f + 0.2f * (i % 4), 0.45f + 0.1f * (i / 4))
        assertEquals(List(20) { "Drawing 3" }, marks()) // each stroke with its three points
        // The 21st stroke shows the limit toast and the count stays 20.
        stroke(0.1f, 0.95f)
        assertEquals(LIMIT_TOAST, ShadowToast.getTextOfLatestToast())
        assertEquals(20, marks().size)
    }

    @Test
    fun aTapWhereNothingIsTrackedAnswersCode4() {
        // With tracking paused, frame() lets the scene take one frame so the screen sees the new
        // state.
        StandInWorld.trackingState = TrackingState.PAUSED
        frame()
        fromJay(arrow("lost"))
        assertEquals("3 ${SlamMessageCode.MarkNoFeatures} lost", replies.last().text())
        // A local tap in the same state shows the slam_mark_failed toast instead.
        tap(0.5f, 0.8f)
        assertEquals(slam.getString(R.string.slam_mark_failed), ShadowToast.getTextOfLatestToast())
        StandInWorld.reset()
        // Tracking is back but there is no floor to hit: the request is still answered
        // MarkNoFeatures.
        StandInWorld.floorCenter = null
        frame()
        fromJay(arrow("nofloor"))
        assertEquals("3 ${SlamMessageCode.MarkNoFeatures} nofloor", replies.last().text())
        // Neither case placed a mark.
        assertEquals(emptyList<String>(), marks())
    }

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Moves the main looper's clock on by 17 ms, running whatever falls due.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) // one of the scene's frames

    /**
     * Fractions scale by the view's size: on a 1000 px wide view, fx 0.3 lands at x 300; down and
     * event time are both now.
     */
    private fun touch(action: Int, fx: Float, fy: Float) = slam.binding.arSceneView.let {
        it.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, fx * it.width, fy * it.height, 0))
    }

    /** A finger tap at a fraction of the AR view. */
    private fun tap(fx: Float, fy: Float) = stroke(fx, fy, 0)

    /** A finger drawn from a fraction of the AR view, [moves] steps of 0.05 of it to the right. */
    private fun stroke(fx: Float, fy: Float, moves: Int = 2) {
        touch(MotionEvent.ACTION_DOWN, fx, fy)
        // Each move steps 0.05 of the view's width further right.
        for (i in 1..moves) touch(MotionEvent.ACTION_MOVE, fx + 0.05f * i, fy)
        // The finger lifts where the last move ended; with 0 moves (a tap) down and up are at the
        // same point.
        touch(MotionEvent.ACTION_UP, fx + 0.05f * moves, fy)
        // Idles so the screen's handlers run before the caller asserts.
        idle()
    }

    /** The marks in the scene, each with its number label ("Arrow 1") or its count of stroke points ("Drawing 3"). */
    private fun marks(): List<String> = slam.binding.arSceneView.scene.children.filterIsInstance<AnchorNode>()
        .flatMap { it.children }.map { mark ->
            val label = (mark.children.firstOrNull { it.name == "DigtsLayout" }?.renderable as ViewRenderable?)?.view as TextView?
            "${mark.name} ${label?.text ?: mark.children.count { it is Sphere }}"
        }

    /** An arrow in the middle of Jay's picture of mchen's camera. */
    private fun arrow(id: String) = SlamArrowMsg().apply { pointF = PointF(0.5f, 0.75f); color = 1; messageType = 2; messageId = id }

    /** A "Slam" message from Jay's device to mchen's, as the camera detail screen sends it. */
    private fun fromJay(body: SlamBaseMessage) {
        val msg = BaseMsg().setMsgType("Slam").setFromLicense(JAY).setTimestamp(System.currentTimeMillis())
            .setMsgBody(RKGson.toJson(body))
        // Sent on the channel to the local user's licence; the assertion checks that the send was
        // accepted.
        assertTrue(jay.sendMessage("text", Gson().toJson(msg), MCHEN))
        // Idles so the screen handles the message and its reply reaches `replies` before the
        // caller asserts.
        idle()
    }

    /**
     * E.g. an accepted arrow request with id a5 reads "3 0 a5".
     */
    private fun SlamMessageResp.text() = "$messageType $code $messageId"

    /** Jay's device: a client of the RTC stand-in that notes the meeting it is called to, and a media channel keeping the "Slam" replies. */
    private fun otherDevice(): JCMediaChannel {
        val client = JCClient(session.app, "key", JCClient.CreateParam(session.app), object : JCClientCallback {
            override fun onLogin(result: Boolean, reason: Int) {}
            override fun onLogout(reason: Int) {}
            override fun onClientStateChange(state: Int, oldState: Int) {}
            override fun onOnlineMessageSendResult(operationId: Int, result: Boolean) {}
            override fun onOnlineMessageReceive(userId: String, content: String) {
                val msg = Gson().fromJson(content, BaseMsg::class.java)
                // Only a "Call" message is read; its body's meeting id is what setUp joins.
                if (msg.msgType == "Call") invitedTo = Gson().fromJson(msg.msgBody, MeetingLife::class.java).meetingId
            }
        })
        // Idling after login lets it complete before the call is placed.
        client.login(JAY, "pw", JCClient.LoginParam())
        idle()
        return JCMediaChannel.create(client, null, object : JCMediaChannelCallback {
            override fun onInviteSipUserResult(operationId: Int, result: Boolean, reason: Int) {}
            override fun onMediaChannelStateChange(state: Int, oldState: Int) {}
            override fun onMediaChannelPropertyChange(param: JCMediaChannel.PropChangeParam) {}
            override fun onJoin(result: Boolean, reason: Int, channelId: String) {}
            override fun onLeave(reason: Int, channelId: String) {}
            override fun onStop(result: Boolean, reason: Int) {}
            override fun onMessageReceive(type: String, content: String, fromUserId: String) {
                val msg = Gson().fromJson(content, BaseMsg::class.java)
                // Only "Slam" messages are kept, parsed as replies.
                if (msg.msgType == "Slam") replies += Gson().fromJson(msg.msgBody, SlamMessageResp::class.java)
            }
            override fun onQuery(operationId: Int, result: Boolean, reason: Int, info: JCMediaChannelQueryInfo) {}
            override fun onParticipantJoin(participant: JCMediaChannelParticipant) {}
            override fun onParticipantLeft(participant: JCMediaChannelParticipant) {}
            override fun onParticipantVolumeChange(participant: JCMediaChannelParticipant) {}
            override fun onParticipantUpdate(participant: JCMediaChannelParticipant, changeParam: JCMediaChannelParticipant.ChangeParam) {}
        })
    }

    /**
     * MCHEN is the licence messages are sent to; JAY is the sender; LIMIT_TOAST is the toast text
     * expected when a type has reached 20 marks.
     */
    private companion object {
        const val MCHEN = "LIC-QX1001-0001"
        const val JAY = "LIC-QX1001-0002"
        const val LIMIT_TOAST = "您最多可以标注 20 个同类型标记"
    }
}
