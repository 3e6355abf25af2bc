package com.qualerix.android.meeting.im

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.chat.ConversationActivity
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.ChatSession
import testsupport.ChatSession.Companion.jay
import testsupport.ChatSession.Companion.rows
import testsupport.ChatSession.Companion.store
import testsupport.LocalSaas
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * J25: the chat screen opened as the app opens it — older messages page in on a pull, texts and a
 * picture picked in MediaPickActivity are sent, shown and stored, the picture uploaded to the server.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationActivityTest {

    private lateinit var chat: ChatSession
    private lateinit var uid: String

    @Before
    fun setUp() {
        chat = ChatSession()
        uid = chat.startChat("Pump 3 crew", jay)
    }

    @After
    fun tearDown() = chat.close()

    private fun ConversationActivity.type(text: String) = binding.bottomPanel.mBinding.et.run {
        setText(text)
        onEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    /** What each row shows: its text, or "[image]" for a picture. */
    private fun ConversationActivity.shown() = rows(binding.recyclerView).map {
        when (val content = it.requireViewById<View>(R.id.content)) {
            is TextView -> content.text.toString()
            is ImageView -> "[image]"
            else -> "?"
        }
    }

    /** Photo → MediaPickActivity; its answer (a real small PNG) as the chat screen receives it. */
    private fun ConversationActivity.pickPhoto(): File {
        shadowOf(chat.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        binding.bottomPanel.mBinding.ivMore.performClick()
        binding.bottomPanel.mBinding.gridLayout.getChildAt(0).requireViewById<View>(R.id.tv_msg_select_tips).performClick()
        LocalSaas.idleUntil { true } // the granted permission answers on the main looper
        return ChatSession.pickPhoto(this)
    }

    private fun stored() = store.queryMessages(store.queryConversationByServerUid(uid)!!.id, 100, 0, true)

    @Test
    fun olderMessagesPageInTextsAndAPickedImageAreSentShownAndStored() {
        (1..31).forEach { chat.send(uid, "reading $it") }
        val screen = chat.openChat(uid)
        LocalSaas.idleUntil { screen.shown().size == 30 }
        assertEquals((2..31).map { "reading $it" }, screen.shown()) // the newest page
        screen.binding.refreshLayout.autoRefresh() // the pull-down, played by the layout itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        LocalSaas.idleUntil { screen.shown().size == 32 }
        assertEquals(listOf("Mei Chen创建了群聊", "reading 1", "reading 2"), screen.shown().take(3))

        screen.type("Valve 7 leaks")
        screen.type("   ") // blank: not sent
        screen.type("Seal replaced")
        LocalSaas.idleUntil { screen.shown().size == 34 }
        assertEquals(listOf("reading 31", "Valve 7 leaks", "Seal replaced"), screen.shown().takeLast(3))
        assertEquals(listOf("Valve 7 leaks", "Seal replaced"),
            stored().takeLast(2).map { QualerixChatMsg.parseQualerixMsg(it.content)!!.text })
        assertEquals("", screen.binding.bottomPanel.mBinding.et.text.toString())

        val photo = screen.pickPhoto()
        LocalSaas.idleUntil { stored().last().let { it.contentType == "Image" && it.state == 2 } } // uploaded
        val image = stored().last()
        assertTrue(image.fileUrl, image.fileUrl!!.startsWith(chat.server.baseUrl))
        assertArrayEquals(photo.readBytes(), URL(image.fileUrl).readBytes()) // kept by the server
        assertEquals("""{"width":40,"height":30}""", image.extra)
        assertEquals(35, screen.shown().size)
        assertEquals("[image]", screen.shown().last())
    }
}
