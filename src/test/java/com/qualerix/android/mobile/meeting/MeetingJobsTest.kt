/*
 * Tests login through MeetingSession.init, the pre-call config screen that
 * RKCooperation.createMeeting starts, and the incoming-call screen's decline, timeout and accept.
 * Each flow starts a screen from a plain caller activity or the app, takes the intent it started
 * from the Robolectric shadow, and launches it through the session. A second device made by
 * `s.device` records the messages it receives, and the tests check them in order. The session is
 * closed after each test.
 */
package com.qualerix.android.mobile.meeting

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.qualerix.android.meeting.bridge.RKMeetingHelper
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.mobile.meeting.config.MeetingConfigActivity
import com.qualerix.android.mobile.meeting.onstreamroom.RKOneStreamRoomActivity
import com.qualerix.android.mobile.meeting.room.RKRoomActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.LocalSaas
import java.time.Duration

/** Jobs J13–J15 through RKCooperation and the meeting screens, on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MeetingJobsTest {

    /**
     * One session per test instance, closed in tearDown.
     */
    private val s = MeetingSession()
    private val jay = UserInfo().setLicense("LIC-QX1001-0002").setUserId("u1002").setRealName("Jay Patel")

    @After
    fun tearDown() = s.close()

    @Test
    fun j13_initLogsInAndKeepsTheLicenceCheck() {
        // init returns a code when login fails and null when it succeeds; after success the
        // helper's self licence is set.
        assertEquals(20100, s.init("tnolan", "Nolan#2024"))
        assertNull(s.init("mchen", "Chen#2024"))
        assertEquals("LIC-QX1001-0001", RKMeetingHelper.getInstance().self.license)
    }

    @Test
    fun j14_configScreenTogglesDevicesStartsTheCallAndCancels() {
        s.init("mchen", "Chen#2024")
        // Only the list of messages the second device receives is kept.
        val (_, received) = s.device(jay.license)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        RKCooperation.createMeeting("Pump check", null, arrayListOf(jay), caller)
        LocalSaas.idleUntil { true }
        // The intent createMeeting started from the caller.
        val config = s.launch(MeetingConfigActivity::class.java, shadowOf(caller).nextStartedActivity)

        config.findViewById<View>(R.id.iv_camera_pre_conference).performClick()
        config.findViewById<View>(R.id.iv_mic_pre_conference).performClick()
        // One click on each button has turned both the camera and the mic off.
        assertFalse(s.deviceConfig.isCameraEnable.get())
        assertFalse(s.deviceConfig.isMicEnable.get())

        config.findViewById<View>(R.id.btn_join_conference).performClick()
        // Waits for both the online "Call" message and a push to the invitee's user id.
        LocalSaas.idleUntil { received.isNotEmpty() && s.server.getPushesTo("u1002").isNotEmpty() }
        val call = received.single()
        assertEquals("Call", call.msgType)
        val meetingId = Gson().fromJson(call.msgBody, MeetingLife::class.java).meetingId
        // The meeting id is all digits.
        assertTrue(meetingId.all { it.isDigit() }) // made by the server
        assertEquals("Pump check", RKMeetingHelper.getInstance().meetingLife.value!!.meetingTitle)

        // Hanging up before an answer sends "CallCancel" as the second message and finishes the
        // screen.
        config.findViewById<View>(R.id.imv_hang_up).performClick()
        LocalSaas.idleUntil { received.size == 2 }
        assertEquals("CallCancel", received[1].msgType)
        assertTrue(config.isFinishing)
    }

    @Test
    fun j14_aMeetingWithoutANameIsCalledAfterTheInvitee() {
        s.init("mchen", "Chen#2024")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        RKCooperation.createMeeting("", null, arrayListOf(jay), caller)
        LocalSaas.idleUntil { true }
        val config = s.launch(MeetingConfigActivity::class.java, shadowOf(caller).nextStartedActivity)
        // With an empty name, the title is built from the invitee's real name.
        assertEquals("与Jay Patel的会议", config.findViewById<TextView>(R.id.tv_meetingname_calling).text.toString())
    }

    @Test
    fun j15_incomingCallDeclinesTimesOutAndAccepts() {
        s.init("mchen", "Chen#2024")
        // Uses the service intent that init started, if any, else a fresh one; then create and
        // startCommand with flags 0 and startId 1.
        val service = Robolectric.buildService(RKReceiveCallService::class.java,
            shadowOf(s.app).nextStartedService ?: Intent(s.app, RKReceiveCallService::class.java)).create().startCommand(0, 1)
        val (device, received) = s.device(jay.license)
        // Sends a "Call" for meetingId from the second device to the local licence, waits for an
        // activity to start and launches it as the incoming-call screen.
        fun ring(meetingId: String): IncomingCallActivity {
            val life = MeetingLife().setMeetingId(meetingId).setMeetingTitle("Pump check")
                .setUserDevices(mutableListOf(UserDevice().setUserInfo(jay)))
            val msg = BaseMsg().setMsgType("Call").setFromLicense(jay.license).setMsgBody(Gson().toJson(life))
            device.sendOnlineMessage("LIC-QX1001-0001", Gson().toJson(msg))
            LocalSaas.idleUntil { shadowOf(s.app).peekNextStartedActivity() != null }
            return s.launch(IncomingCallActivity::class.java, shadowOf(s.app).nextStartedActivity)
        }
        try {
            val declined = ring("9001")
            // The call's meeting keeps who called when it is parcelled for another component.
            val parcel = Parcel.obtain().apply { s.meetingLife.meetingLife.value!!.writeToParcel(this, 0); setDataPosition(0) }
            assertEquals(jay.license, MeetingLife.CREATOR.createFromParcel(parcel).inviteId)
            // Reject sends "CallReject" and finishes the screen.
            declined.findViewById<View>(R.id.cbutton_reject).performClick()
            LocalSaas.idleUntil { received.isNotEmpty() && declined.isFinishing }
            assertEquals("CallReject", received.single().msgType)

            val unanswered = ring("9002")
            // 61 seconds later the unanswered screen has finished; it sent nothing, since only two
            // messages arrive in all.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            assertTrue(unanswered.isFinishing)

            val accepted = ring("9003")
            accepted.findViewById<View>(R.id.cbutton_video_accept).performClick()
            LocalSaas.idleUntil { received.size == 2 && shadowOf(accepted).peekNextStartedActivity() != null }
            // "CallAccept" is the second message, after the reject.
            assertEquals("CallAccept", received[1].msgType)
            // The room screen that should open depends on the oneStream setting.
            val room = if (RKMeetingConfig.oneStream) RKOneStreamRoomActivity::class.java else RKRoomActivity::class.java
            assertEquals(room.name, shadowOf(accepted).nextStartedActivity.component!!.className)
        } finally {
            // The service is destroyed even when an assertion fails.
            service.destroy()
        }
    }
}
