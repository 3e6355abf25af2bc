/*
 * Robolectric tests that drive the app from a signed-in main screen through an AppSession,
 * following each started activity and checking shown text and the records held by the session's
 * server. Helpers walk the view tree to find shown TextViews by exact text, lay out RecyclerView
 * rows so any row's view exists, and open a screen from a task's row in the main list. Proxy-built
 * callbacks answer SDK callback interfaces, so a second device can join a meeting and reply to
 * meeting-info requests. tearDown deinitialises the meeting service, clears the shared meeting
 * life and closes the session after each test.
 */
package com.dalretix.professional

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.dalretix.professional.activity.*
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalretix.professional.bean.ExpertsList
import com.dalretix.professional.fragment.HomeListAdapter
import com.dalretix.professional.jpush.OpenClickActivity
import com.dalretix.professional.repository.UserManager
import com.google.gson.Gson
import com.juphoon.cloud.*
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.qualerix.android.meeting.inter.bean.*
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.call.ICall
import com.qualerix.android.meeting.inter.login.IMeeting
import com.qualerix.android.meeting.inter.message.BaseMsg
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.android.mobile.meeting.IncomingCallActivity
import com.qualerix.android.mobile.meeting.RKReceiveCallService
import com.qualerix.android.mobile.meeting.onstreamroom.RKOneStreamRoomActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppSession
import testsupport.LocalSaas
import testsupport.visibleTexts
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Jobs J4, J5, J9, J10, J11 from the app's start: task detail, videos, user info, invite, push. */
@RunWith(RobolectricTestRunner::class)
class AppScreensJobsTest {
    /**
     * A fresh session for each test, since JUnit builds a new instance per test method.
     */
    private val s = AppSession()
    /**
     * License of the technician device that techIn logs in and that push messages name as sender.
     */
    private val tech = "LIC-QX1001-0003"

    /**
     * Clears the shared meeting life after deinit so a later test never reads the previous meeting
     * id, then closes the session last.
     */
    @After
    fun tearDown() {
        RKServiceManager.getService(IMeeting::class.java).deinit() // as MeetingSession does
        life.value = null
        s.close()
    }

    /**
     * The meeting life held by the shared ShareMeetingLifeVM; j11 reads the meeting id from it and
     * tearDown empties it.
     */
    private val life get() = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java).meetingLife

    /**
     * Signs a user in and launches MainActivity with what signIn returns.
     */
    private fun main() = s.launch(MainActivity::class.java, s.signIn("mchen", "Chen#2024"))

    /**
     * Depth-first list of a view and all its descendants, the view itself first; a view that is
     * not a ViewGroup yields just itself.
     */
    private fun views(v: View): List<View> = listOf(v) + (v as? ViewGroup)?.children.orEmpty().flatMap(::views)

    /**
     * Counts only shown views whose text matches exactly, so hidden copies elsewhere in the tree
     * are left out.
     */
    private fun text(a: Activity, t: String) = views(a.window.decorView).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == t }

    /**
     * Clicks, then passes LocalSaas.idleUntil a condition that holds at once, letting pending work
     * run.
     */
    private fun click(v: View) = v.performClick().also { LocalSaas.idleUntil { true } }

    /** Bindings apply on the next frame. */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Row [i] of [list], all rows laid out. */
    private fun at(list: RecyclerView, i: Int): View {
        // Width 1080 goes in as a raw spec, which reads as UNSPECIFIED mode with size 1080; the
        // exact 20000 px height lays out rows far below the screen, so
        // findViewHolderForAdapterPosition finds them instead of returning null.
        list.measure(1080, View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 20000)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Clicks [id] on task [code]'s row in Main's list; the screen it opens. */
    private fun fromRow(main: Activity, code: String, id: Int): Activity {
        var list: RecyclerView? = null
        // Polls until some RecyclerView on Main has a HomeListAdapter row with the code, since the
        // task list fills after launch.
        LocalSaas.idleUntil { list = views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { row(it, code) >= 0 }; list != null }
        click(at(list!!, row(list!!, code)).findViewById(id))
        return s.follow(main)
    }

    /**
     * -1 when the adapter is not a HomeListAdapter or no task has that code, as indexOfFirst gives
     * for no match.
     */
    private fun row(list: RecyclerView, code: String) = (list.adapter as? HomeListAdapter)?.data?.indexOfFirst { it.taskCode == code } ?: -1

    /**
     * A dynamic proxy for interface cls whose every method passes its name and arguments (an empty
     * array when there are none) to on and returns null.
     */
    private fun <T> callback(cls: Class<T>, on: (String, Array<Any?>) -> Unit): T =
        cls.cast(Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { _, m, a -> on(m.name, a ?: arrayOf()); null })

    /** The technician's device in meeting [room]; it answers the joiner's meeting-info request. */
    private fun techIn(room: String) {
        // lateinit because the answer lambda below refers to the client, which is created only
        // after it.
        lateinit var client: JCClient
        // Acts only on callbacks whose name ends in MessageReceive and whose second argument is a
        // SyncMeetingInfoRequest, replying with a SyncMeetingInfoResponse whose body is a meeting
        // life naming the technician as one-stream user and sole device.
        val answer = { name: String, a: Array<Any?> ->
            if (name.endsWith("MessageReceive") && Gson().fromJson(a[1] as String, BaseMsg::class.java).msgType == "SyncMeetingInfoRequest") {
                val life = MeetingLife().setMeetingId(room).setOneStreamUserId(tech).setUserDevices(mutableListOf(UserDevice().setUserInfo(UserInfo().setLicense(tech))))
                // The reply's target comes from argument 2 for onMessageReceive and from argument
                // 0 for the other MessageReceive callback, as the two order their arguments
                // differently.
                client.sendOnlineMessage(a[if (name == "onMessageReceive") 2 else 0] as String,
                    Gson().toJson(BaseMsg().setMsgType("SyncMeetingInfoResponse").setFromLicense(tech).setMsgBody(Gson().toJson(life))))
            }
        }
        // The same answer handler serves the client callback here and the media channel callback
        // below.
        client = JCClient(s.app, "key", JCClient.CreateParam(s.app), callback(JCClientCallback::class.java, answer))
        client.login(tech, "pw", JCClient.LoginParam())
        // Joins only after the client state reaches STATE_LOGINED.
        LocalSaas.idleUntil { client.state == JCClient.STATE_LOGINED }
        JCMediaChannel.create(client, null, callback(JCMediaChannelCallback::class.java, answer)).join(room, JCMediaChannel.JoinParam())
        LocalSaas.idleUntil { true }
    }

    /** J4: a task's detail shows repair items and experts, "more" lists the symptoms, copy fills the clipboard. */
    @Test
    fun j4_taskDetailItemsExpertsSymptomsAndCopy() {
        // Opens task detail through the row's detail button; the cast fails if any other screen
        // opened.
        val detail = fromRow(main(), "T2503-0011", R.id.tv_detail) as TaskDetailActivity
        // Waits for the first repair item's text before checking the rest of the screen.
        LocalSaas.idleUntil { text(detail, "1.No start in the morning").isNotEmpty() }
        frame()
        assertTrue("Ola Kowalski发起的技术支持" in detail.visibleTexts()) // the screen's top, on screen
        // Each expert name must be shown exactly once, so a missing row and a duplicate both fail.
        assertEquals(listOf(1, 1), listOf("Jay Patel", "Tom Nolan").map { text(detail, it).size })

        // single() also asserts there is just one shown "view more" label.
        click(text(detail, detail.getString(R.string.view_more)).single())
        val symptoms = s.follow(detail) as SymptomActivity
        frame()
        assertEquals(1, text(symptoms, "5.Radio resets").size) // the fifth symptom's row

        // Copy puts the task code on the system clipboard; the first item of the primary clip is
        // read back.
        click(detail.findViewById(R.id.tv_copy))
        assertEquals("T2503-0011", s.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    /** J5: a task's videos are listed with their own times; one opens the player on the cache proxy's URL for it. */
    @Test
    fun j5_videoListOpensThePlayerWithTheProxyUrl() {
        val videos = fromRow(main(), "T2503-0005", R.id.tv_play_back) as VideoListActivity
        val list = videos.findViewById<RecyclerView>(R.id.recycler_view)
        LocalSaas.idleUntil { list.adapter!!.itemCount == 3 }
        val hms = DateTimeFormatter.ofPattern("HH:mm:ss").withZone(ZoneId.systemDefault())
        // Start and end epoch seconds of the three videos, e.g. 1741170600 to 1741171680 is 1080
        // s, 18 minutes.
        val seeded = listOf(1741170600L to 1741171680L, 1741171800L to 1741172700L, 1741173600L to 1741174260L) // seconds
        // Each row's tv_time must read start and end as HH:mm:ss in the default zone, joined by
        // "-".
        assertEquals(seeded.map { (start, end) -> hms.format(Instant.ofEpochSecond(start)) + "-" + hms.format(Instant.ofEpochSecond(end)) },
            (0..2).map { at(list, it).findViewById<TextView>(R.id.tv_time).text.toString() })
        click(at(list, 0))
        // peek reads the URL extra without taking the intent, so follow can still take it next.
        val url = shadowOf(videos).peekNextStartedActivity().getStringExtra("url")!!
        val player = s.follow(videos) as VideoDetailActivity
        // The player must hold the proxy URL the application's delegate makes from that extra, not
        // the extra itself.
        assertEquals(CustomApplication.instance().getDelegate().getProxyUrl(url), player.findViewById<JzvdStd>(R.id.jz_video).jzDataSource.currentUrl.toString())
    }

    /** J9: from the user tab, an empty phone can't be saved, a new one is saved on the server; a picked avatar uploads. */
    @Test
    fun j9_userInfoPhoneAndAvatar() {
        val main = main()
        click(main.findViewById(R.id.user))
        LocalSaas.idleUntil { text(main, main.getString(R.string.user_info)).isNotEmpty() }
        click(text(main, main.getString(R.string.user_info)).single())
        val info = s.follow(main) as UserInfoActivity
        click(info.findViewById(R.id.fl_phone))
        val change = s.follow(info) as UserInfoChangeActivity
        val save = text(change, change.getString(R.string.save)).single()
        val edit = change.findViewById<TextView>(R.id.et_data)
        // An empty field must disable save and a new number enable it; frame() lets the binding
        // apply before each check.
        edit.text = ""; frame()
        assertFalse(save.isEnabled)
        edit.text = "+44 7700 900199"; frame()
        assertTrue(save.isEnabled)
        click(save)
        // The change screen finishes once the save is done.
        LocalSaas.idleUntil { change.isFinishing }
        // The number is checked on the server's user record, not only on screen.
        assertEquals("+44 7700 900199", s.server.getAppUser("mchen")["phoneNumber"].asString)
        // Hands the change screen's result to the info screen by hand, since Robolectric does not
        // deliver activity results between activities on its own.
        shadowOf(info).receiveResult(shadowOf(info).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(change).resultIntent)
        frame()
        assertEquals(1, text(info, "+44 7700 900199").size)

        click(info.findViewById(R.id.rl_head))
        // A file under the cache directory whose path goes to the picker listener as the chosen
        // media.
        val png = File(s.app.cacheDir, "face.png").apply { writeText("png") }
        // Calls the picker's result listener directly, as a completed pick would.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { realPath = png.path }))
        // The upload is done once the user's icon becomes an http URL; that URL must then equal
        // the server's stored icon.
        LocalSaas.idleUntil { UserManager.INSTANCE.userInfo?.icon?.startsWith("http") == true }
        assertEquals(UserManager.INSTANCE.userInfo!!.icon, s.server.getAppUser("mchen")["icon"].asString)
    }

    /** J10: in a meeting joined from a task, the SDK's invite request opens the invite screen; two experts are invited. */
    @Test
    fun j10_inviteTwoExpertsToTheMeeting() {
        // The technician is in the room first, so the joiner's meeting-info request gets an
        // answer.
        techIn("M-70082")
        val main = main()
        // as MeetingSession.init: earlier tests leave the SDK's bridge detached
        RKMeetingCallManager.getInstance().meetingCallback.let { RKServiceManager.getService(ICall::class.java).run { removeMeetingCallback(it); addMeetingCallback(it) } }
        // The row's call button opens a screen whose join button starts the meeting.
        val load = fromRow(main, "T2503-0008", R.id.btn_call)
        click(load.findViewById(R.id.btn_join_conference))
        LocalSaas.idleUntil { load.isFinishing }
        // The room may have been started from that screen or from the application context, so both
        // are tried.
        val room = s.launch(RKOneStreamRoomActivity::class.java, shadowOf(load).nextStartedActivity ?: shadowOf(s.app).nextStartedActivity)
        click(room.findViewById(R.id.imv_invite))
        val invite = s.follow(room) as InviteUserActivity
        val experts = invite.findViewById<RecyclerView>(R.id.recycler_view)
        LocalSaas.idleUntil { experts.adapter!!.itemCount > 0 }
        click(at(experts, 0))
        click(at(invite.findViewById(R.id.recycler_view_expert), 1))
        // Waits until the expert picked from the second list appears in the first list's data
        // before clicking its first row again.
        LocalSaas.idleUntil { (experts.adapter as BaseQuickAdapter<*, *>).data.any { (it as ExpertsList.ExpertsItem).expertName == "Ana Duarte" } }
        click(at(experts, 0))
        // The counter must read two invited.
        assertEquals("已邀请：2人", invite.findViewById<TextView>(R.id.tv_number).text.toString())
        click(invite.findViewById(R.id.tv_next))
        LocalSaas.idleUntil { s.server.getInvites().isNotEmpty() }
        val sent = s.server.getInvites().single()
        // Pairs expert ids with the meeting id so one assertion checks both; the ids must come in
        // this order.
        assertEquals(listOf("u1002", "u1004") to "M-70082", sent.expertIds to sent.meetingId)
        // A push to the second invited expert must be recorded.
        assertTrue(s.server.getPushesTo("u1004").isNotEmpty())
    }

    /** A push's extras as the SDK sends them for a "Call": the meeting message under "RKMessage". */
    private fun push(room: String): String {
        val life = MeetingLife().setMeetingId(room).setUserDevices(mutableListOf(UserDevice().setUserInfo(UserInfo().setLicense(tech))))
        val msg = BaseMsg().setMsgType("Call").setFromLicense(tech).setMsgBody(Gson().toJson(life))
        // JSON inside JSON: the BaseMsg is serialised to a string, and that string is the value
        // under "RKMessage".
        return Gson().toJson(mapOf("RKMessage" to Gson().toJson(msg)))
    }

    /** J11: a notification opened with no live screen starts Splash; with the app up, a "Call" via OpenClickActivity rings. */
    @Test
    fun j11_openedPushStartsSplashOrReachesIncomingCall() {
        val first = push("9301")
        // An opened-notification broadcast aimed at this package, carrying the push JSON as
        // extras.
        s.app.sendBroadcast(Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(s.app.packageName).putExtra("extras", first))
        LocalSaas.idleUntil { true }
        // With no screen up, Splash must start and get the extras unchanged under the ALERT key.
        val splash = shadowOf(s.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertEquals(first, splash.getStringExtra("cn.jpush.android.ALERT"))

        // Brings the app up so a call can ring.
        main()
        // The receive-call service runs for the call path and is destroyed in finally, so it never
        // outlives the test.
        val service = Robolectric.buildService(RKReceiveCallService::class.java).create().startCommand(0, 1)
        try {
            // OpenClickActivity gets JSON intent data with msg_id and n_extras, the latter holding
            // the push extras as an object.
            val data = JSONObject().put("msg_id", "m7").put("n_extras", JSONObject(push("9302")))
            s.launch(OpenClickActivity::class.java, Intent(s.app, OpenClickActivity::class.java).setData(Uri.parse(data.toString())))
            LocalSaas.idleUntil { shadowOf(s.app).peekNextStartedActivity() != null }
            assertEquals(IncomingCallActivity::class.java.name, shadowOf(s.app).nextStartedActivity.component!!.className)
            // The call sets the shared meeting life to 9302, the second push's room, not 9301 from
            // the first.
            assertEquals("9302", life.value!!.meetingId)
        } finally {
            service.destroy()
        }
    }
}
