/*
 * Searches the text messages of one conversation, which the caller picks by server uid, and lists
 * the matches. loadData turns the uid into a conversation id through IRKConversation. Each query
 * change asks IRKMessage for matches, and an accepted reply refills searchList. The inner adapter
 * draws searchList with the current searchKey highlighted, so the list, the key and the
 * conversation id are state shared between the listener callbacks and the adapter. Tapping a
 * result opens ConversationActivity at that message and closes the search.
 */
package com.qualerix.android.meeting.im.search

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.bean.ChatMessage
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.chat.ConversationActivity
import com.qualerix.android.meeting.im.databinding.ActivityRksearchChatBinding
import com.qualerix.android.meeting.im.sdk.IRKConversation
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.im.util.DateFormatUtil
import com.qualerix.android.meeting.im.util.UiUtils
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.common.mobile.thirdparty.RKGson

class RKChatSearchActivity : RKBaseDBActivity<ActivityRksearchChatBinding>(), SearchView.OnQueryTextListener {

    /**
     * Backing list that the adapter reads by position. Only the search callback and the clearing
     * paths change it, and each change is followed by notifyDataSetChanged.
     */
    private val searchList = mutableListOf<ChatMessage>()
    private lateinit var historyAdapter: HistoryAdapter
    /**
     * Trimmed query as last typed. The adapter also reads it at bind time to pick the text to
     * highlight.
     */
    private var searchKey: String = ""
    /**
     * Stays 0 until the lookup in loadData succeeds with a positive id. If the lookup reports
     * failure, it stays 0 and the screen remains open.
     */
    private var conversationId: Long = 0
    private val messageManager: IRKMessage by lazy {
        RKServiceManager.getService(
            IRKMessage::class.java
        )
    }
    private val conversationManager: IRKConversation by lazy {
        RKServiceManager.getService(IRKConversation::class.java)
    }

    companion object {
        /**
         * The "server_uid" extra key must match the one read in loadData; an empty or missing
         * value makes the activity finish at once.
         */
        fun start(context: Context, serverUid: String) {
            val intent = Intent(context, RKChatSearchActivity::class.java)
            intent.putExtra("server_uid", serverUid)
            context.startActivity(intent)
        }
    }

    override fun loadData() {
        val serverUid = intent.getStringExtra("server_uid") ?: ""
        if (TextUtils.isEmpty(serverUid)) {
            finish()
            return
        }
        // A successful reply with null data, or with an id of 0 or less, closes the screen. A
        // reply that reports failure leaves conversationId unchanged.
        conversationManager.queryConversationByServerUid(serverUid) { success, data ->
            if (success) {
                conversationId = data?.id ?: 0L
                if (conversationId <= 0) {
                    finish()
                }
            }
        }
    }

    override fun initView() {
        binding.searchView.setOnQueryTextListener(this)
        binding.tvCancelSearch.setOnClickListener { onCancel(it) }
        historyAdapter = HistoryAdapter()

        val itemAnimator = DefaultItemAnimator()
        // Turns off the cross-fade that DefaultItemAnimator plays when an item is rebound as
        // changed.
        itemAnimator.supportsChangeAnimations = false

        val dividerItemDecoration =
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.im_search_list_divider, null))

        binding.recyclerViewHistory.run {
            layoutManager = LinearLayoutManager(this@RKChatSearchActivity)
            this.itemAnimator = itemAnimator
            this.adapter = historyAdapter
            addItemDecoration(dividerItemDecoration)
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_rksearch_chat

    /**
     * With a blank query, Cancel hides the keyboard and finishes. Otherwise it clears the query
     * and the results and keeps the screen open.
     */
    private fun onCancel(view: View) {
        val searchView = binding.searchView
        val key = searchView.query.toString()
        if (TextUtils.isEmpty(key.trim { it <= ' ' })) {
            UiUtils.hideSoftKeyboard(this, searchView)
            finish()
        }
        // setQuery also fires onQueryTextChange with an empty string, which resets the header and
        // the tips views as well.
        searchView.setQuery("", true)
        searchList.clear()
        historyAdapter.notifyDataSetChanged()
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false lets SearchView carry out its default submit handling. Results already
        // come from onQueryTextChange.
        return false
    }

    /**
     * Runs a search on every text change, limited to "Text" messages in this conversation. Each
     * reply for the current query clears and refills the list; replies for older queries are
     * ignored. Until the conversation lookup returns, the search uses conversationId 0.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        // 去除空格
        searchKey = newText.trim { it <= ' ' }
        if (TextUtils.isEmpty(searchKey)) {
            searchList.clear()
            historyAdapter.notifyDataSetChanged()
            binding.tvHistory.visibility = View.GONE
            binding.vHistoryDiver.visibility = View.GONE
            binding.tvSearchTips.visibility = View.VISIBLE
            return false
        }
        val types = mutableListOf<String>().apply { add("Text") }
        // Snapshot of the key sent with this request. The callback compares it by value, so after
        // typing "a", then "ab", then "a" again, a late reply for the first "a" is still accepted.
        val key = searchKey
        messageManager.searchMessage(key, types, conversationId) { success, data ->
            if (success && key == searchKey) {
                searchList.clear()
                // 是否有搜索结果
                if (!data.isNullOrEmpty()) {
                    searchList.addAll(data)
                    binding.tvHistory.visibility = View.VISIBLE
                    binding.vHistoryDiver.visibility = View.VISIBLE
                } else {
                    binding.tvHistory.visibility = View.GONE
                    binding.vHistoryDiver.visibility = View.GONE
                }
                // 消息列表总是刷新
                binding.tvSearchTips.visibility = View.GONE
                historyAdapter.notifyDataSetChanged()
            }
        }
        return false
    }

    private inner class HistoryAdapter :
        RecyclerView.Adapter<HistoryAdapter.HistoryHolder>() {
        override fun onCreateViewHolder(
            viewGroup: ViewGroup,
            viewType: Int
        ): HistoryHolder {
            val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.im_search_msg_histroy_item, viewGroup, false)
            return HistoryHolder(view)
        }

        override fun onBindViewHolder(
            historyHolder: HistoryHolder,
            position: Int
        ) {
            val chatMessage = searchList[position]
            chatMessage.let {
                historyHolder.name.text = it.displayName
                // Every row gets the default avatar; the message's own data is not used for the
                // icon.
                historyHolder.icon.setBackgroundResource(R.drawable.im_default_user_avatar)
                historyHolder.lastestDate.text =
                    DateFormatUtil.isSameWeekWithToday(it.timestamp)
                // Cleared first because holders are recycled. A message with null content would
                // otherwise keep the previous row's text.
                historyHolder.content.text = ""

                // Content is parsed as a QualerixChatMsg JSON. Malformed JSON or a missing text field
                // shows as an empty string instead of throwing.
                it.content?.let { content ->
                    val message = try {
                        RKGson.fromJson<QualerixChatMsg?>(content!!, QualerixChatMsg::class.java)?.text ?: ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    // Highlights occurrences of searchKey as it is at bind time, so a rebind after
                    // the query has changed uses the new key. A null result from the helper falls
                    // back to an empty string.
                    val spans = UiUtils.getTextWithHighColor(
                        this@RKChatSearchActivity,
                        message,
                        searchKey,
                        R.color.color_1759f5
                    )
                    historyHolder.content.text = spans ?: ""
                }
            }
            historyHolder.itemView.setOnClickListener {
                // chatMessage is captured per bind, so each click opens the message bound to that
                // row. A null serverUid throws here. The search screen finishes after launching
                // the conversation.
                ConversationActivity.start(this@RKChatSearchActivity, chatMessage.serverUid!!, chatMessage)
                finish()
            }
        }

        override fun getItemCount(): Int = searchList.size

        /**
         * Looks up the row views once, when the holder is created, so binding does not search the
         * view tree again.
         */
        inner class HistoryHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.iv_icon)
            val name: TextView = itemView.findViewById(R.id.tv_name)
            val content: TextView = itemView.findViewById(R.id.tv_content)
            val lastestDate: TextView = itemView.findViewById(R.id.tv_date)
        }
    }

}
