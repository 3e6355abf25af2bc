/*
 * Covers the main screen after a stored-credential sign-in: task tabs with search, paging and row
 * expansion; the call button that creates or joins a meeting; the message tab and its unread
 * badge; and the user tab's status change and logout. fragment() searches Main's fragments and
 * their direct children, so tab pages nested under the home fragment are found; list and tasks
 * read one tab's RecyclerView and its adapter's task codes. show lays the list out at a fixed
 * phone size so rows get bound. opened() drains Main's started-activity queue into a list that
 * keeps every name seen, since the shadow hands each intent out only once. tearDown releases the
 * chat and media singletons before closing the session.
 */
package com.dalretix.professional

import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalretix.professional.activity.LoginActivity
import com.dalretix.professional.activity.MainActivity
import com.dalretix.professional.fragment.HomeFragment
import com.dalretix.professional.fragment.HomeListAdapter
import com.dalretix.professional.fragment.MessageFragment
import com.dalretix.professional.fragment.TaskListFragment
import com.dalretix.professional.fragment.UserFragment
import com.dalretix.professional.util.RKUtil
import com.dalretix.professional.widget.badge.QBadgeView
import com.google.android.material.tabs.TabLayout
import com.juphoon.cloud.JCClient
import com.juphoon.cloud.JCClientCallback
import com.juphoon.cloud.JCMediaChannel
import com.juphoon.cloud.JCMediaChannelCallback
import com.qualerix.android.meeting.im.bean.RKChatInfo
import com.qualerix.android.meeting.im.chat.ConversationActivity
import com.qualerix.android.meeting.im.sdk.IRKConversation
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.mobile.meeting.config.MeetingConfigActivity
import com.qualerix.android.mobile.meeting.loadmeeting.LoadMeetingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.AppSession
import testsupport.ChatSession
import testsupport.ChatSession.Companion.jay
import testsupport.ChatSession.Companion.rows
import testsupport.ChatSession.Companion.store
import testsupport.ChatSession.Companion.tap
import testsupport.LocalSaas
import java.awt.image.BufferedImage
import java.io.File
import java.lang.reflect.Proxy
import javax.imageio.ImageIO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** J3, J6–J8 from the app's start: mchen's stored credentials log in and Main opens on the home tab. */
@RunWith(RobolectricTestRunner::class)
class MainScreenJobsTest {
    private val s = AppSession()
    private lateinit var main: MainActivity

    @After
    fun tearDown() {
        // Singletons outlive the test instance, so they are released before the next test starts.
        RKUtil.instance().release()
        JCMediaChannel.destroy()
        s.close()
    }

    private fun start() { main = s.launch(MainActivity::class.java, s.signIn("mchen", "Chen#2024")) }

    /**
     * Only one level of child fragments is searched; first throws if no fragment matches pick.
     */
    private inline fun <reified F : Fragment> fragment(pick: (F) -> Boolean = { true }) =
        main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<F>().first(pick)

    /**
     * state identifies which tab a task-list page serves, so list(1) is the second tab's list.
     */
    private fun list(tab: Int) = fragment<TaskListFragment> { it.state == tab }.requireView().requireViewById<RecyclerView>(R.id.recycler_view)
    private fun tasks(tab: Int) = (list(tab).adapter as HomeListAdapter).data.map { it.taskCode }

    /** The list laid out on a phone-sized screen, scrolled to [position]. */
    private fun show(list: RecyclerView, position: Int): View {
        // scrollToPosition only records the target; the exact measure and layout below bind the
        // rows.
        list.scrollToPosition(position)
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The view holder is null until laid out, so the not-null assertion throws if the position
        // is still off screen.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Kept across calls to opened(), so a name drained once stays visible to later checks.
     */
    private val opened = mutableListOf<String?>()

    /** The screens Main started so far, by class name. */
    private fun opened() = opened.apply { addAll(generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }) }

    private fun tab(i: Int) {
        fragment<HomeFragment>().requireView().requireViewById<TabLayout>(R.id.tab_layout).getTabAt(i)!!.view.performClick()
        // An already-true predicate lets the tab switch's queued work run before the next read.
        LocalSaas.idleUntil { true }
    }

    @Test
    fun j3_taskTabsSearchLoadMoreAndExpand() {
        start()
        // The first page of the all-tasks tab holds ten tasks.
        assertEquals(10, tasks(0).size)
        val home = fragment<HomeFragment>().requireView()
        tab(1)
        assertEquals(1, home.requireViewById<ViewPager2>(R.id.view_pager).currentItem)
        assertEquals(listOf("T2503-0014", "T2503-0010", "T2503-0006", "T2503-0003"), tasks(1))
        tab(0)

        val search = home.requireViewById<EditText>(R.id.edit_text)
        search.setText("ford")
        // The search text filters the shown tab; four tasks match, in descending code order.
        LocalSaas.idleUntil { tasks(0).size == 4 }
        assertEquals(listOf("T2503-0012", "T2503-0011", "T2503-0007", "T2503-0002"), tasks(0))
        search.setText("no such car")
        LocalSaas.idleUntil { tasks(0).isEmpty() }
        // With no match the list still shows one row, the empty view.
        assertEquals(View.VISIBLE, rows(list(0)).single().requireViewById<View>(R.id.tv_empty).visibility)

        search.setText("")
        LocalSaas.idleUntil { tasks(0).size == 10 }
        // Binding position 10, the first past the first page, loads the next page, bringing the
        // list to fourteen.
        show(list(0), 10)
        LocalSaas.idleUntil { tasks(0).size == 14 }
        // For it = 1 the code is T2503-0014 and for it = 14 it is T2503-0001, so all fourteen run
        // newest first.
        assertEquals((1..14).map { "T2503-%04d".format(15 - it) }, tasks(0))

        val row = show(list(0), 0)
        row.requireViewById<View>(R.id.tv_expand).performClick()
        LocalSaas.idleUntil { true }
        // show lays the list out again so the row reflects the expand click.
        assertEquals(View.VISIBLE, show(list(0), 0).requireViewById<View>(R.id.cl_collapse).visibility)

        // Turned, the screen is made again: each page lists its own tab's tasks, and a search filters the one shown.
        main = s.recreate(main)
        // After recreation the pages reload, so the test waits for the second tab's four tasks
        // before reading them.
        LocalSaas.idleUntil { tasks(1).size == 4 }
        assertEquals(listOf("T2503-0014", "T2503-0010", "T2503-0006", "T2503-0003"), tasks(1))
        fragment<HomeFragment>().requireView().requireViewById<EditText>(R.id.edit_text).setText("ford")
        LocalSaas.idleUntil { tasks(0).size == 4 }
        assertEquals(listOf("T2503-0012", "T2503-0011", "T2503-0007", "T2503-0002"), tasks(0))
    }

    /** Jay's device in meeting [room] on the RTC stand-in: the meeting is live. */
    private fun jayIn(room: String) {
        // The proxy answers equals and hashCode by identity and returns null for every other
        // method, so the client's callbacks are ignored.
        fun <T> quiet(c: Class<T>) = c.cast(Proxy.newProxyInstance(c.classLoader, arrayOf(c)) { p, m, a ->
            when (m.name) { "equals" -> p === a[0]; "hashCode" -> System.identityHashCode(p); else -> null }
        })
        val jay = JCClient(s.app, "key", JCClient.CreateParam(s.app), quiet(JCClientCallback::class.java))
        jay.login("LIC-QX1001-0002", "pw", JCClient.LoginParam())
        // Joining needs a logged-in client, so the wait ends only at STATE_LOGINED.
        LocalSaas.idleUntil { jay.state == JCClient.STATE_LOGINED }
        JCMediaChannel.create(jay, null, quiet(JCMediaChannelCallback::class.java)).join(room, JCMediaChannel.JoinParam())
    }

    @Test
    fun j6_callCreatesAMeetingForANewTaskAndJoinsAnOngoingOne() {
        start()
        tab(1)
        // The call button on the first row of the second tab starts a call for that task.
        show(list(1), 0).requireViewById<View>(R.id.btn_call).performClick()
        LocalSaas.idleUntil { MeetingConfigActivity::class.java.name in opened() }
        val task = s.server.getTask("T2503-0014")
        // The server marks the task with status 1 and a digits-only meeting id.
        assertEquals(1, task["taskStatus"].asInt)
        assertTrue(task["meetingId"].asString.all { it.isDigit() })

        // A second client in this room makes that meeting live before the third tab is read.
        jayIn("M-70133")
        Thread.sleep(800) // taps within 800 ms of the last are dropped
        tab(2)
        // The task just called now heads the third tab.
        assertEquals("T2503-0014", tasks(2)[0])
        val ongoing = show(list(2), tasks(2).indexOf("T2503-0013"))
        // A live meeting changes the row's button label, and its click joins rather than creates.
        assertEquals("加入", ongoing.requireViewById<TextView>(R.id.btn_call).text)
        ongoing.requireViewById<View>(R.id.btn_call).performClick()
        LocalSaas.idleUntil { LoadMeetingActivity::class.java.name in opened() }
        // The join screen must be the last one Main started.
        assertEquals(LoadMeetingActivity::class.java.name, opened().last())
    }

    @Test
    fun j7_messagesTabListsChatsAndTheBadgeCountsUnread() {
        // Main is launched only after the unread message exists, so its badge starts from the
        // stored count.
        val intent = s.signIn("mchen", "Chen#2024")
        var chat: String? = null
        // Runs on Dispatchers.IO and stores the server id when done; the wait below ends once the
        // local store knows that conversation.
        CoroutineScope(Dispatchers.IO).launch { chat = RKServiceManager.getService(IRKConversation::class.java).createConversation(s.app, RKChatInfo(null, "Pump 3 crew", listOf(jay), null, null)) }
        LocalSaas.idleUntil { chat?.let { store.queryConversationByServerUid(it) } != null }
        val jays = ChatSession.Member(jay.license!!) // Jay on his own device
        jays.send(chat!!, "Pump 3 stopped")
        LocalSaas.idleUntil { RKUtil.instance().getUnReadMessageCount() == 1 }
        assertEquals(1, RKUtil.instance().getUnReadMessageCount()) // what Main seeds its badge with
        main = s.launch(MainActivity::class.java, intent)
        // The badge view is the last child of the message tab's view.
        val badge = main.requireViewById<ViewGroup>(R.id.message).let { it.getChildAt(it.childCount - 1) as QBadgeView }
        assertEquals(1, badge.badgeNumber)

        main.requireViewById<View>(R.id.message).performClick()
        assertEquals(1, main.requireViewById<ViewPager2>(R.id.view_pager).currentItem)
        val list = fragment<MessageFragment>().requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        LocalSaas.idleUntil { rows(list).size == 4 } // the chat, then Mei's three quiet task chats
        assertEquals("1", rows(list).first().requireViewById<TextView>(R.id.tv_unread).text)
        // A real 40×30 PNG in the cache gives sendPicture a file to send.
        val picture = File(s.app.cacheDir, "pump.png").also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        jays.sendPicture(chat!!, picture, 40, 30)
        // A second message arriving while Main is open raises the badge from 1 to 2.
        LocalSaas.idleUntil { badge.badgeNumber == 2 }
        assertEquals(2, badge.badgeNumber)
        assertEquals("2", rows(list).first().requireViewById<TextView>(R.id.tv_unread).text)

        tap(list, 0) // the chat, with what Jay sent
        // The intent Main queued for the tapped row is launched as a real conversation screen.
        val screen = s.launch(ConversationActivity::class.java, shadowOf(main).nextStartedActivity)
        // Three rows: one leading row, then the text and the picture; drop(1) skips the leading
        // row.
        LocalSaas.idleUntil { rows(screen.binding.recyclerView).size == 3 }
        assertEquals(listOf("Pump 3 stopped", "[image]"), rows(screen.binding.recyclerView).drop(1).map {
            when (val content = it.requireViewById<View>(R.id.content)) { is TextView -> content.text.toString(); else -> "[image]" }
        })
    }

    @Test
    fun j8_userTabShowsInfoChangesStatusAndLogsOut() {
        start()
        main.requireViewById<View>(R.id.user).performClick()
        // The user view's children are read by index: 1 to 3 are name, organisation and status, 5
        // is logout.
        val user = fragment<UserFragment>().requireView() as ViewGroup
        fun text(i: Int) = (user.getChildAt(i) as TextView).text.toString()
        LocalSaas.idleUntil { text(1).isNotEmpty() }
        assertEquals(listOf("Mei Chen", "Dalretix Field Services", "在线"), (1..3).map(::text))

        user.getChildAt(3).performClick()
        LocalSaas.idleUntil { true }
        // Picking item 1 in the status dialog's list selects the second status.
        val states = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        states.performItemClick(null, 1, 1)
        LocalSaas.idleUntil { text(3) == "忙碌中" }
        // The server stores that choice as userStatus 2.
        assertEquals(2, s.server.getAppUser("mchen")["userStatus"].asInt)
        assertEquals("忙碌中", text(3))

        user.getChildAt(5).performClick()
        LocalSaas.idleUntil { true }
        // Logout clears both tokens and the password but keeps the user name for the next login.
        assertEquals(listOf("", "", "", "mchen"), listOf("accessToken", "refreshToken", "password", "userName").map { s.prefs.getString(it, null) })
        assertTrue(LoginActivity::class.java.name in opened())
        assertTrue(main.isFinishing)
    }
}
