package com.dalretix.professional

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.dalretix.professional.activity.InviteUserActivity
import com.dalretix.professional.activity.MainActivity
import com.dalretix.professional.activity.SplashActivity
import com.dalretix.professional.activity.SymptomActivity
import com.dalretix.professional.activity.TaskDetailActivity
import com.dalretix.professional.activity.UserInfoActivity
import com.dalretix.professional.activity.UserInfoChangeActivity
import com.dalretix.professional.activity.VideoDetailActivity
import com.dalretix.professional.activity.VideoListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalretix.professional.bean.ExpertsList
import com.dalretix.professional.fragment.HomeListAdapter
import com.dalretix.professional.jpush.OpenClickActivity
import com.dalretix.professional.repository.UserManager
import com.google.gson.Gson
import com.juphoon.cloud.JCClient
import com.juphoon.cloud.JCClientCallback
import com.juphoon.cloud.JCMediaChannel
import com.juphoon.cloud.JCMediaChannelCallback
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.RKServiceManager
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
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration

/** Jobs J4, J5, J9, J10 and J11 from the app's start: task detail, videos, user info, inviting experts, push. */
@RunWith(RobolectricTestRunner::class)
class AppScreensJobsTest {
    private val s = AppSession()
    private val tech = "LIC-QX1001-0003"

    @After
    fun tearDown() {
        RKServiceManager.getService(IMeeting::class.java).deinit() // as MeetingSession: the next sign-in logs the RTC client in again
        GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java).meetingLife.value = null
        s.close()
    }

    private fun main() = s.launch(MainActivity::class.java, s.signIn("mchen", "Chen#2024"))

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun text(a: Activity, t: String) = views(a.window.decorView).filterIsInstance<TextView>().filter { it.isShown && it.text.toString() == t }

    private fun click(v: View) = v.performClick().also { LocalSaas.idleUntil { true } }

    /** Types [t] into [edit]; bindings apply on the next frame. */
    private fun type(edit: TextView, t: String) {
        edit.text = t
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun laidOut(list: RecyclerView) = list.apply { measure(1080, View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 20000) }

    /** Clicks [id] on the row of task [code] in Main's "all" tab; the screen it opens. */
    private fun fromRow(main: Activity, code: String, id: Int): Activity {
        var list: RecyclerView? = null
        LocalSaas.idleUntil {
            list = views(main.window.decorView).filterIsInstance<RecyclerView>().firstOrNull { (it.adapter as? HomeListAdapter)?.data?.any { t -> t.taskCode == code } == true }
            list != null
        }
        val pos = (list!!.adapter as HomeListAdapter).data.indexOfFirst { it.taskCode == code }
        click(laidOut(list!!).findViewHolderForAdapterPosition(pos)!!.itemView.findViewById(id))
        return s.follow(main)
    }

    private fun <T> callback(cls: Class<T>, on: (String, Array<Any?>) -> Unit): T =
        cls.cast(Proxy.newProxyInstance(cls.classLoader, arrayOf(cls)) { _, m, a -> on(m.name, a ?: arrayOf()); null })

    /** The technician's device in meeting [room], answering the joiner's meeting-info request as a member does. */
    private fun techIn(room: String) {
        lateinit var client: JCClient
        val answer = { name: String, a: Array<Any?> ->
            val (from, content) = if (name == "onOnlineMessageReceive") a[0] to a[1] else if (name == "onMessageReceive") a[2] to a[1] else null to null
            if (content != null && Gson().fromJson(content as String, BaseMsg::class.java).msgType == "SyncMeetingInfoRequest") {
                val life = MeetingLife().setMeetingId(room).setMeetingTitle("Charging").setOneStreamUserId(tech)
                    .setUserDevices(mutableListOf(UserDevice().setUserInfo(UserInfo().setLicense(tech).setUserId("u1003").setRealName("Ola Kowalski"))))
                client.sendOnlineMessage(from as String, Gson().toJson(BaseMsg().setMsgType("SyncMeetingInfoResponse").setFromLicense(tech).setMsgBody(Gson().toJson(life))))
            }
        }
        client = JCClient(s.app, "key", JCClient.CreateParam(s.app), callback(JCClientCallback::class.java, answer))
        client.login(tech, "pw", JCClient.LoginParam())
        LocalSaas.idleUntil { client.state == JCClient.STATE_LOGINED }
        JCMediaChannel.create(client, null, callback(JCMediaChannelCallback::class.java, answer)).join(room, JCMediaChannel.JoinParam())
        LocalSaas.idleUntil { true }
    }

    /** J4: a task's detail shows its repair items and experts, "more" lists all symptoms, copy puts the code on the clipboard. */
    @Test
    fun j4_taskDetailItemsExpertsSymptomsAndCopy() {
        val detail = fromRow(main(), "T2503-0011", R.id.tv_detail) as TaskDetailActivity
        LocalSaas.idleUntil { text(detail, "1.No start in the morning").isNotEmpty() }
        assertEquals(1, text(detail, "3.Draw 380 mA after 40 min").size)
        assertEquals(2, detail.findViewById<RecyclerView>(R.id.rv_support).adapter!!.itemCount)

        click(text(detail, detail.getString(R.string.view_more)).single())
        val symptoms = s.follow(detail) as SymptomActivity
        val list = views(symptoms.window.decorView).filterIsInstance<RecyclerView>().single()
        assertEquals(5, list.adapter!!.itemCount)

        click(detail.findViewById(R.id.tv_copy))
        val clip = (s.app.getSystemService(ClipboardManager::class.java)).primaryClip!!
        assertEquals("T2503-0011", clip.getItemAt(0).text.toString())
    }

    /** J5: a task's videos are listed; one opens the player on the URL the cache proxy gives for it. */
    @Test
    fun j5_videoListOpensThePlayerWithTheProxyUrl() {
        val videos = fromRow(main(), "T2503-0005", R.id.tv_play_back) as VideoListActivity
        val list = videos.findViewById<RecyclerView>(R.id.recycler_view)
        LocalSaas.idleUntil { list.adapter!!.itemCount == 3 }
        click(laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView)
        val url = shadowOf(videos).peekNextStartedActivity().getStringExtra("url")!!
        assertTrue(url.endsWith("T2503-0005-1.mp4"))
        val player = s.follow(videos) as VideoDetailActivity
        val jz = player.findViewById<JzvdStd>(R.id.jz_video)
        assertEquals(CustomApplication.instance().getDelegate().getProxyUrl(url), jz.jzDataSource.currentUrl.toString())
    }

    /** J9: the user tab's info row; an empty phone can't be saved, a new one is saved on the server; a picked avatar uploads. */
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
        type(edit, "")
        assertFalse(save.isEnabled)
        type(edit, "+44 7700 900199")
        assertTrue(save.isEnabled)
        click(save)
        LocalSaas.idleUntil { change.isFinishing }
        assertEquals("+44 7700 900199", s.server.getAppUser("mchen")["phoneNumber"].asString)
        shadowOf(info).receiveResult(shadowOf(info).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(change).resultIntent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(1, text(info, "+44 7700 900199").size)

        click(info.findViewById(R.id.rl_head))
        val png = File(s.app.cacheDir, "face.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71)) }
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { realPath = png.path }))
        LocalSaas.idleUntil { UserManager.INSTANCE.userInfo?.icon?.startsWith("http") == true }
        assertEquals(UserManager.INSTANCE.userInfo!!.icon, s.server.getAppUser("mchen")["icon"].asString)
    }

    /** J10: from a meeting joined on an ongoing task, the SDK's invite request opens the invite screen; two experts are invited. */
    @Test
    fun j10_inviteTwoExpertsToTheMeeting() {
        techIn("M-70082")
        val load = fromRow(main(), "T2503-0008", R.id.btn_call)
        click(load.findViewById(com.qualerix.android.mobile.meeting.R.id.btn_join_conference))
        LocalSaas.idleUntil { load.isFinishing }
        val room = s.launch(RKOneStreamRoomActivity::class.java, shadowOf(load).nextStartedActivity ?: shadowOf(s.app).nextStartedActivity)
        click(room.findViewById(com.qualerix.android.mobile.meeting.R.id.imv_invite))
        val invite = s.follow(room) as InviteUserActivity
        val experts = invite.findViewById<RecyclerView>(R.id.recycler_view)
        LocalSaas.idleUntil { experts.adapter!!.itemCount > 0 }
        click(laidOut(experts).findViewHolderForAdapterPosition(0)!!.itemView)
        val roles = laidOut(invite.findViewById(R.id.recycler_view_expert))
        click(roles.findViewHolderForAdapterPosition(1)!!.itemView)
        LocalSaas.idleUntil { (experts.adapter as BaseQuickAdapter<*, *>).data.any { (it as ExpertsList.ExpertsItem).expertName == "Ana Duarte" } }
        click(laidOut(experts).findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("已邀请：2人", invite.findViewById<TextView>(R.id.tv_number).text.toString())
        click(invite.findViewById(R.id.tv_next))
        LocalSaas.idleUntil { s.server.getInvites().isNotEmpty() }
        assertEquals(listOf("u1002", "u1004"), s.server.getInvites().single().expertIds)
        assertEquals("M-70082", s.server.getInvites().single().meetingId)
        assertTrue(s.server.getPushesTo("u1004").isNotEmpty())
    }

    /** A push's extras as the SDK sends them for a "Call": the meeting message under "RKMessage". */
    private fun push(room: String): String {
        val life = MeetingLife().setMeetingId(room).setMeetingTitle("Charging")
            .setUserDevices(mutableListOf(UserDevice().setUserInfo(UserInfo().setLicense(tech).setRealName("Ola Kowalski"))))
        val msg = BaseMsg().setMsgType("Call").setFromLicense(tech).setMsgBody(Gson().toJson(life))
        return Gson().toJson(mapOf("RKMessage" to Gson().toJson(msg)))
    }

    /** J11: a notification opened with no live screen starts Splash with its extras; with the app up, a pushed "Call" opened through OpenClickActivity reaches the incoming-call screen. */
    @Test
    fun j11_openedPushStartsSplashOrReachesIncomingCall() {
        val first = push("9301")
        s.app.sendBroadcast(Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(s.app.packageName).putExtra("id", 7).putExtra("extras", first))
        LocalSaas.idleUntil { true }
        val splash = shadowOf(s.app).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertEquals(first, splash.getStringExtra("cn.jpush.android.ALERT"))

        main()
        val service = Robolectric.buildService(RKReceiveCallService::class.java, shadowOf(s.app).nextStartedService ?: Intent(s.app, RKReceiveCallService::class.java)).create().startCommand(0, 1)
        try {
            val data = JSONObject().put("msg_id", "m7").put("rom_type", 0).put("n_title", "Call").put("n_extras", JSONObject(push("9302")))
            s.launch(OpenClickActivity::class.java, Intent(s.app, OpenClickActivity::class.java).setData(Uri.parse(data.toString())))
            LocalSaas.idleUntil { shadowOf(s.app).peekNextStartedActivity() != null }
            assertEquals(IncomingCallActivity::class.java.name, shadowOf(s.app).nextStartedActivity.component!!.className)
            assertEquals("9302", GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java).meetingLife.value!!.meetingId)
        } finally {
            service.destroy()
        }
    }
}
