package testsupport

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec
import androidx.databinding.Observable
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.juphoon.cloud.JCClient
import com.juphoon.cloud.wrapper.JCCloudManager
import com.juphoon.cloud.wrapper.JCCloudManagerCallback
import com.juphoon.cloud.wrapper.JCConversationMessageData
import com.juphoon.cloud.wrapper.JCMessageWrapper
import com.qualerix.android.meeting.bridge.RKMeetingCallManager
import com.qualerix.android.meeting.bridge.RKMeetingManager
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.bean.RKChatInfo
import com.qualerix.android.meeting.im.bean.RKGroupMember
import com.qualerix.android.meeting.im.chat.ConversationActivity
import com.qualerix.android.meeting.im.chatlist.ConversationsFragment
import com.qualerix.android.meeting.im.pick.MediaEntity
import com.qualerix.android.meeting.im.pick.MediaPickActivity
import com.qualerix.android.meeting.im.sdk.IRKConversation
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.im.sdk.RKIMClientManager
import com.qualerix.android.meeting.im.sdk.impl.RKImEventHelper
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.bean.InitParam
import com.qualerix.android.meeting.inter.call.ICall
import com.qualerix.android.meeting.inter.login.IMeeting
import com.qualerix.android.meeting.inter.login.RKMeetingLoginCallback
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.thirdparty.RKGson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import localsaas.SaasServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * The chat package as the app wires it (RKMeeting.init): the SaaS replacement, the manifest's
 * providers, RKMeetingManager init, RKIMClientManager.init, then mchen's login.
 */
class ChatSession {
    val app = RuntimeEnvironment.getApplication()
    val server: SaasServer = run {
        ManifestProviders.install()
        LocalSaas.start()
    }
    private val screens = mutableListOf<ActivityController<*>>()

    init {
        RKMeetingManager.getInstance().init(InitParam().apply { sdkDeviceType = "Android" })
        RKIMClientManager.init()
        var loggedIn = false
        val login = object : RKMeetingLoginCallback {
            override fun onLoginSuccess() { loggedIn = true }
            override fun onLoginFailed(errorCode: Int, errorMsg: String?) {}
        }
        RKMeetingManager.getInstance().login("QX1001", "mchen", "Chen#2024", login)
        LocalSaas.idleUntil { loggedIn }
        RKMeetingManager.getInstance().removeLoginCallback(login)
        check(loggedIn) { "mchen did not log in" }
        // A new process has reported no unread total yet (the helper outlives Robolectric's tests).
        RKImEventHelper.notifyUnreadMsgCountChanged(-1)
    }

    /** Closes the screens, logs the IM client out (its store emptied), stops the server. */
    fun close() {
        screens.asReversed().filter { !it.get().isDestroyed }.forEach { close(it.get()) }
        detachCallManagerUntilNextLogin()
        RKServiceManager.getService(IMeeting::class.java).deinit()
        LocalSaas.idleUntil { true }
        server.stop()
    }

    /**
     * The login made the bridge's call manager, which listens on the process-wide RTC service for
     * good and answers every meeting join; the RTC tests run later in this JVM join without it. It
     * is put back at the next SaaS login (a new token), as the bridge's own tests expect.
     */
    private fun detachCallManagerUntilNextLogin() {
        val call = RKServiceManager.getService(ICall::class.java)
        val bridge = RKMeetingCallManager.getInstance().meetingCallback
        call.removeMeetingCallback(bridge)
        val token = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java).token
        token.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                token.removeOnPropertyChangedCallback(this)
                call.addMeetingCallback(bridge)
            }
        })
    }

    /** A text as the chat screen sends it (ConversationViewModel.sendTextMsg). */
    fun send(serverUid: String, text: String) = RKServiceManager.getService(IRKMessage::class.java)
        .sendText(1, serverUid, "Text", RKGson.toJson(QualerixChatMsg(0, text)), mapOf(), false, listOf())

    /**
     * RKCooperation.startChat's path (createConversation on an IO coroutine), waiting on the main
     * looper instead of blocking it: the group chat's server uid ("" when it failed).
     */
    fun startChat(name: String, vararg members: RKGroupMember, introTitle: String? = null, introContent: String? = null): String {
        val id = AtomicReference<String>()
        CoroutineScope(Dispatchers.IO).launch {
            id.set(RKServiceManager.getService(IRKConversation::class.java)
                .createConversation(app, RKChatInfo(null, name, members.toList(), introTitle, introContent)))
        }
        LocalSaas.idleUntil { id.get()?.let { it == "" || store.queryConversationByServerUid(it) != null } == true }
        return id.get()!!
    }

    /** The chat screen opened as RKCooperation.startChat(chatId) opens it. */
    fun openChat(serverUid: String): ConversationActivity {
        RKServiceManager.getService(IRKConversation::class.java).openConversation(app, serverUid)
        LocalSaas.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        return next()
    }

    /** The chat list as the app's message tab shows it (RKCooperation.getChatList), in a plain FragmentActivity. */
    fun showList(): FragmentActivity = launch(Robolectric.buildActivity(FragmentActivity::class.java)).also {
        it.supportFragmentManager.beginTransaction().add(android.R.id.content, ConversationsFragment.newInstance()).commitNow()
    }

    /** The next activity the app started (from [from], or from the application), created and resumed. */
    inline fun <reified A : Activity> next(from: Activity? = null): A {
        val intent: Intent = (if (from != null) shadowOf(from) else shadowOf(app)).nextStartedActivity
            ?: error("no activity started")
        check(intent.component?.className == A::class.java.name) { "started $intent" }
        return launch(Robolectric.buildActivity(A::class.java, intent))
    }

    /** [screen] closed (paused, stopped, destroyed), as the back key closes it. */
    fun close(screen: Activity) = screens.first { it.get() === screen }.also { screen.finish() }.pause().stop().destroy()

    /** [controller]'s activity created and resumed (and closed by [close]). */
    fun <A : Activity> launch(controller: ActivityController<A>): A {
        screens += controller
        return controller.setup().get().also { LocalSaas.idleUntil { true } }
    }

    /**
     * Another seeded user's IM client on the stand-in, as on that user's own device, logged in with
     * [license] (the IM login): it sends as that user; the messages it receives are in [received].
     */
    class Member(license: String) {
        val client = JCCloudManager()
        val received = mutableListOf<JCConversationMessageData>()

        init {
            val app = RuntimeEnvironment.getApplication()
            client.initialize(app, "key", JCClient.CreateParam(app))
            client.setAutoCreateConversation(true)
            client.setCloudManagerCallback(object : JCCloudManagerCallback {
                override fun onConversationMessageAdd(conversationID: Long, messageList: List<JCConversationMessageData>) {
                    received += messageList.filter { it.direction == 1 }
                }
            })
            client.mClient!!.login(license, "pw", JCClient.LoginParam())
            LocalSaas.idleUntil { client.mClient!!.state == JCClient.STATE_LOGINED }
        }

        /** A text to the group chat [serverUid], as the chat screen sends one. */
        fun send(serverUid: String, text: String) = JCMessageWrapper.sendText(
            1, serverUid, "Text", RKGson.toJson(QualerixChatMsg(0, text)), null, false, null, sender = client)

        /**
         * A picture to the group chat [serverUid] as the file channel sends an uploaded one: its URL (here
         * the file's own; that device's upload is not this one's), its size, and width and height in the extras.
         */
        fun sendPicture(serverUid: String, picture: File, width: Int, height: Int) = client.mMessageChannel.sendFile(
            1, serverUid, "Image", picture.toURI().toString(), "", picture.length().toInt(), 0,
            mapOf("width" to width, "height" to height), 0L, false, null)
    }

    companion object {
        val jay = RKGroupMember("u1002", "LIC-QX1001-0002", "Jay Patel")
        val ola = RKGroupMember("u1003", "LIC-QX1001-0003", "Ola Kowalski")

        /** The IM stand-in's store (what the IM SDK keeps on the device). */
        val store get() = JCCloudManager.getInstance().mCloudDatabase

        /** The rows a RecyclerView's adapter draws, each bound as the list binds it. */
        fun rows(list: RecyclerView): List<View> {
            @Suppress("UNCHECKED_CAST")
            val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            return (0 until adapter.itemCount).map { i ->
                adapter.createViewHolder(list, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
            }
        }

        /** MediaPickActivity, started by [screen], answers with a real small PNG (40 × 30), as the picker hands one back. */
        fun pickPhoto(screen: Activity): File {
            val pick = shadowOf(screen).nextStartedActivity
            assertEquals(MediaPickActivity::class.java.name, pick.component!!.className)
            val photo = File(screen.cacheDir, "pump.png").also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
            val media = MediaEntity().apply { name = photo.name; path = photo.path; size = photo.length(); mimeType = "image/png" }
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra(MediaPickActivity.EXTRA_MEDIA_LIST, arrayListOf(media)))
            return photo
        }

        /** The list laid out on a phone-sized screen, and the row at [position] (on screen) tapped. */
        fun tap(list: RecyclerView, position: Int, child: Int = View.NO_ID) {
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            (if (child == View.NO_ID) row else row.requireViewById<View>(child)).performClick()
        }
    }
}
