package com.qualerix.android.meeting.im.chatlist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.bean.Conversation
import com.qualerix.android.meeting.im.chat.ConversationActivity
import com.qualerix.android.meeting.im.databinding.FragmentRkchatListBinding
import com.qualerix.android.meeting.im.saas.RKIMSaasHelper
import com.qualerix.android.meeting.im.sdk.IRKConversation
import com.qualerix.android.meeting.im.sdk.IRKConversationCallback
import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.im.sdk.impl.RKImEventHelper
import com.qualerix.android.meeting.im.search.RKSearchActivity
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.logger.RKLogger

/**
 * The logged-in user's group chats, newest activity first: name, last message, its time and the
 * unread count of each. The host puts it on screen (RKCooperation.getChatList).
 *
 * On opening it fetches the user's groups from the SaaS server and the local conversations that
 * belong to them (IRKConversation.fetchConversations); from then on every change the IM service
 * reports (new message, read, group added or dissolved) arrives as
 * IRKConversationCallback.onConversationChange with the whole list, and the list is redrawn. When
 * the screen comes back (e.g. from a chat) the local conversations are read again, so counts
 * marked read there are up to date. Each new list also tells the host's chat listeners the total
 * unread count (RKChatEventCallback.onUnreadMsgCountChangedEvent), for its badge.
 *
 * The search entry opens RKSearchActivity; a tap on a conversation opens its chat.
 */
class ConversationsFragment : Fragment(), IRKConversationCallback {

    companion object {
        private val TAG = ConversationsFragment::class.java.simpleName

        @JvmStatic
        fun newInstance(): ConversationsFragment {
            return ConversationsFragment()
        }
    }

    private var binding: FragmentRkchatListBinding? = null
    private var adapter: ConversationListAdapter? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Looked up on each use: RKIMClientManager.init registers them, and may do so again.
     */
    private val conversationManager: IRKConversation?
        get() = RKServiceManager.getService(IRKConversation::class.java)

    private val groupManager: IRKGroup?
        get() = RKServiceManager.getService(IRKGroup::class.java)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentRkchatListBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding ?: return
        val listAdapter = ConversationListAdapter(requireContext()) { conversation ->
            openConversation(conversation)
        }
        adapter = listAdapter
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = listAdapter
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.chat_list_divider, null))
        viewBinding.recyclerView.addItemDecoration(divider)
        // Nothing is claimed empty before the first answer.
        viewBinding.tvEmpty.visibility = View.GONE

        viewBinding.searchEntry.setOnClickListener {
            RKSearchActivity.start(requireContext())
        }

        conversationManager?.registerConversationCallback(this)
        fetchConversations()
    }

    override fun onResume() {
        super.onResume()
        refreshLocalConversations()
    }

    override fun onDestroyView() {
        conversationManager?.unregisterConversationCallback(this)
        // Answers still on their way are for a view that no longer exists.
        mainHandler.removeCallbacksAndMessages(null)
        binding?.recyclerView?.adapter = null
        adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Called on the IM service's thread; the list is drawn on the main thread.
     */
    override fun onConversationChange(conversations: List<Conversation>) {
        val snapshot = ArrayList(conversations)
        mainHandler.post { showConversations(snapshot) }
    }

    /**
     * Full load: the user's groups from the SaaS server, a local conversation (and its latest
     * message) for each, then the list. When it fails, e.g. the user is in no group or the server
     * cannot be reached, whatever the local store has for the groups already known is shown.
     */
    private fun fetchConversations() {
        val manager = conversationManager
        if (manager == null) {
            RKLogger.error("$TAG:->fetchConversations IRKConversation is not registered")
            showConversations(emptyList())
            return
        }
        // fetchConversations needs the logged-in user's id.
        if (RKIMSaasHelper.getSelfUser()?.userId.isNullOrEmpty()) {
            RKLogger.error("$TAG:->fetchConversations no logged-in user")
            showConversations(emptyList())
            return
        }
        manager.fetchConversations { success, conversations ->
            RKLogger.info("$TAG:->fetchConversations result($success),size(${conversations?.size})")
            if (success) {
                val snapshot = ArrayList(conversations ?: emptyList())
                mainHandler.post { showConversations(snapshot) }
            } else {
                mainHandler.post { refreshLocalConversations(showEmptyWhenUnknown = true) }
            }
        }
    }

    /**
     * Reads the local conversations of the groups already fetched; with no group known yet,
     * nothing is read (and, if asked, the list is shown empty).
     */
    private fun refreshLocalConversations(showEmptyWhenUnknown: Boolean = false) {
        val groups = groupManager?.getGroupChatList()
        val manager = conversationManager
        if (groups.isNullOrEmpty() || manager == null) {
            if (showEmptyWhenUnknown) {
                showConversations(emptyList())
            }
            return
        }
        manager.queryConversations(groups) { success, conversations ->
            if (success) {
                val snapshot = ArrayList(conversations ?: emptyList())
                mainHandler.post { showConversations(snapshot) }
            } else if (showEmptyWhenUnknown) {
                mainHandler.post { showConversations(emptyList()) }
            }
        }
    }

    /**
     * Newest activity first; conversations with equal times keep the IM service's order.
     */
    private fun showConversations(conversations: List<Conversation>) {
        val viewBinding = binding ?: return
        val sorted = conversations.sortedByDescending { it.sortTimestamp }
        adapter?.setData(sorted)
        viewBinding.tvEmpty.visibility = if (sorted.isEmpty()) View.VISIBLE else View.GONE
        viewBinding.recyclerView.visibility = if (sorted.isEmpty()) View.GONE else View.VISIBLE
        RKImEventHelper.notifyUnreadMsgCountChanged(sorted.sumOf { it.unread })
    }

    private fun openConversation(conversation: Conversation) {
        val serverUid = conversation.serverUid
        if (serverUid.isNullOrEmpty()) {
            RKLogger.error("$TAG:->openConversation $conversation has no serverUid")
            return
        }
        ConversationActivity.start(requireContext(), serverUid)
    }
}
