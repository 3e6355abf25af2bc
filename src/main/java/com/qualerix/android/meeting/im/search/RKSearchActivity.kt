/*
 * Provides a search screen for the messaging module. Each edit to the query is trimmed and sent to
 * the message service (text messages only) and to the group service. The results fill two
 * RecyclerViews: conversations with matching history, and matching groups. Both result lists are
 * owned by the activity and read directly by the inner adapters, which highlight the current key
 * in names and message text. mSearchKey holds the newest query so that late replies can be
 * discarded. Tapping a row opens ConversationActivity for that conversation or group and closes
 * the search screen.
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
import com.bumptech.glide.Glide
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.bean.RKGroupSearchData
import com.qualerix.android.meeting.im.bean.RKMessageSearchData
import com.qualerix.android.meeting.im.bean.QualerixChatMsg
import com.qualerix.android.meeting.im.chat.ConversationActivity
import com.qualerix.android.meeting.im.databinding.ActivityRksearchBinding
import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.im.util.DateFormatUtil
import com.qualerix.android.meeting.im.util.UiUtils
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.common.mobile.thirdparty.RKGson

/**
 * Registers itself as the SearchView listener; onQueryTextChange drives all searching.
 */
class RKSearchActivity : RKBaseDBActivity<ActivityRksearchBinding>(), SearchView.OnQueryTextListener {
    //conversation list
    private val mSearchList = mutableListOf<RKMessageSearchData>()

    //group list
    private val mGroupList = mutableListOf<RKGroupSearchData>()

    /**
     * Assigned in initView; onQueryTextChange and the cancel button use this lateinit field, so a
     * query change before initView has run would fail.
     */
    private lateinit var mHistoryAdapter: HistoryAdapter

    private lateinit var mGroupAdapter: GroupAdapter


    /**
     * Holds the trimmed text of the newest query. Search callbacks compare their own query against
     * it, and both adapters use it as the highlight key when binding rows.
     */
    private var mSearchKey = ""

    /**
     * Looked up from RKServiceManager on first use, which is the first non-blank query, and then
     * reused.
     */
    private val groupManager by lazy {
        RKServiceManager.getService(IRKGroup::class.java)
    }

    private val messageManager by lazy {
        RKServiceManager.getService(IRKMessage::class.java)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_rksearch
    }

    /**
     * Wires the cancel button and builds both lists. The two RecyclerViews share one item animator
     * and one divider decoration, and change animations on that animator are turned off.
     */
    override fun initView() {
        binding.searchView.setOnQueryTextListener(this)
        binding.tvCancelSearch.setOnClickListener {
            // With a blank query, cancel hides the keyboard and finishes the screen. The clearing
            // below runs in every case.
            if (TextUtils.isEmpty(binding.searchView.query.toString().trim())) {
                UiUtils.hideSoftKeyboard(this, binding.searchView)
                finish()
            }
            // Passing true as submit also makes the SearchView report the empty text to
            // onQueryTextChange, which resets headers and tips. The explicit clears below empty
            // the lists directly.
            binding.searchView.setQuery("", true)
            mSearchList.clear()
            mGroupList.clear()
            mGroupAdapter.notifyDataSetChanged()
            mHistoryAdapter.notifyDataSetChanged()
        }
        mGroupAdapter = GroupAdapter()
        mHistoryAdapter = HistoryAdapter()
        val defaultItemAnimator = DefaultItemAnimator()
        defaultItemAnimator.supportsChangeAnimations = false
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.im_search_list_divider, null))
        binding.recyclerViewGroup.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewGroup.itemAnimator = defaultItemAnimator
        binding.recyclerViewGroup.adapter = mGroupAdapter
        binding.recyclerViewGroup.addItemDecoration(dividerItemDecoration)

        binding.recyclerViewHistory.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewHistory.itemAnimator = defaultItemAnimator
        binding.recyclerViewHistory.adapter = mHistoryAdapter
        binding.recyclerViewHistory.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Returning false leaves submit to the SearchView's default handling, since results already
     * come from onQueryTextChange.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    /**
     * Runs on every edit. For example, typing " ab " trims to "ab", stores it in mSearchKey and
     * starts both searches. If "abc" is typed before the "ab" replies arrive, those replies fail
     * the trim == mSearchKey check and are dropped.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        val trim = newText.trim { it <= ' ' }
        mSearchKey = trim
        // A blank query returns the screen to its idle state: both lists are emptied, every header
        // and divider is hidden, and the tip text is shown.
        if (TextUtils.isEmpty(trim)) {
            mSearchList.clear()
            mGroupList.clear()
            mGroupAdapter.notifyDataSetChanged()
            mHistoryAdapter.notifyDataSetChanged()
            binding.tvHistory.visibility = View.GONE
            binding.vHistoryDiver.visibility = View.GONE
            binding.tvGroup.visibility = View.GONE
            binding.vGroupDiver.visibility = View.GONE
            binding.tvSearchTips.visibility = View.VISIBLE
            return false
        }

        // Only text messages are searched, because history rows read the message content as a
        // QualerixChatMsg text body.
        val msgTypes = arrayListOf<String>()
        msgTypes.add("Text")
        // The message and group searches run independently, and each callback touches only its own
        // list and header. If a search fails, its previous results stay on screen; replies for an
        // older query are ignored.
        messageManager.searchMessageConversationInfo(trim, msgTypes) { result, data ->
            if (result && trim == mSearchKey) {
                mSearchList.clear()
                // The check data?.isEmpty() != false is true both for null data and for an empty
                // list, so either case hides the history header.
                if (data?.isEmpty() != false) {
                    binding.tvHistory.visibility = View.GONE
                    binding.vHistoryDiver.visibility = View.GONE
                } else {
                    mSearchList.addAll(data)
                    binding.tvHistory.visibility = View.VISIBLE
                    binding.vHistoryDiver.visibility = View.VISIBLE
                }
                mHistoryAdapter.notifyDataSetChanged()
            }
        }
        groupManager.searchGroup(trim, true) { isSuccess, data ->
            if (isSuccess && trim == mSearchKey) {
                mGroupList.clear()
                // The check data?.isEmpty() == false holds only for a non-null, non-empty list;
                // null or empty data hides the group header.
                if (data?.isEmpty() == false) {
                    mGroupList.addAll(data)
                    binding.tvGroup.visibility = View.VISIBLE
                    binding.vGroupDiver.visibility = View.VISIBLE
                } else {
                    binding.tvGroup.visibility = View.GONE
                    binding.vGroupDiver.visibility = View.GONE
                }
                // Only a successful, current group reply hides the tip text; the message reply
                // never touches it.
                binding.tvSearchTips.visibility = View.GONE
                mGroupAdapter.notifyDataSetChanged()
            }
        }
        return false
    }

    override fun loadData() {
    }

    /**
     * Binds mGroupList rows directly, so its item count and contents always follow that list after
     * each notifyDataSetChanged.
     */
    private inner class GroupAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return GroupHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.im_search_group_item, viewGroup, false))
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val data = mGroupList[position]
            val group = data.group
            (viewHolder as GroupHolder).groupName.text = UiUtils.getTextWithHighColor(this@RKSearchActivity, group?.name
                    ?: "", mSearchKey, R.color.color_1759f5)
            if (!TextUtils.isEmpty(group?.icon)) {
                Glide.with(viewHolder.groupIcon).load(group?.icon).placeholder(R.drawable.im_default_user_avatar).into(viewHolder.groupIcon)
            } else {
                // Clearing Glide on the recycled ImageView cancels any earlier load for that
                // holder, so an icon from a previous row cannot arrive late. The default avatar is
                // then set as the background.
                Glide.with(viewHolder.groupIcon).clear(viewHolder.groupIcon)
                viewHolder.groupIcon.setBackgroundResource(R.drawable.im_default_user_avatar)
            }
            viewHolder.itemView.setOnClickListener {
                // A row whose group has no serverUid does nothing on tap.
                group?.serverUid?.let {
                    ConversationActivity.start(this@RKSearchActivity, it)
                    finish()
                }
            }
        }

        override fun getItemCount(): Int {
            return mGroupList.size
        }

        /**
         * Looks up the icon and name views once per inflated row, so rebinding does not search the
         * view tree again.
         */
        inner class GroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val groupIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
            val groupName = itemView.findViewById<TextView>(R.id.tv_name)
        }
    }

    /**
     * Binds mSearchList rows; each row shows a conversation with its latest matching text message.
     */
    private inner class HistoryAdapter : RecyclerView.Adapter<HistoryAdapter.HistoryHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): HistoryHolder {
            return HistoryHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.im_search_msg_histroy_item, viewGroup, false))
        }

        override fun onBindViewHolder(historyHolder: HistoryHolder, position: Int) {
            // Name and icon are written only when conversation is non-null. Date and content are
            // written only when lastMessageData is non-null.
            val data = mSearchList[position]
            val conversation = data.conversation
            conversation?.let {
                historyHolder.conversationName.text = it.name ?: ""
                if (!TextUtils.isEmpty(it.icon)) {
                    Glide.with(historyHolder.conversationIcon).load(it.icon).placeholder(R.drawable.im_default_user_avatar).into(historyHolder.conversationIcon)
                } else {
                    Glide.with(historyHolder.conversationIcon).clear(historyHolder.conversationIcon)
                    historyHolder.conversationIcon.setBackgroundResource(R.drawable.im_default_user_avatar)
                }
            }
            data.lastMessageData?.let {
                historyHolder.lastestDate.text = DateFormatUtil.isSameWeekWithToday(it.timestamp)
                // Null content leaves the row blank. Content that is not valid QualerixChatMsg JSON
                // shows as an empty string rather than crashing the bind.
                historyHolder.latestMsgContent.text = if (it.content != null) {
                    val text = try {
                        RKGson.fromJson<QualerixChatMsg>(it.content!!, QualerixChatMsg::class.java).text
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                        ""
                    }
                    // The parsed text is highlighted with the current key. If the helper returns
                    // null, the row shows an empty string instead.
                    UiUtils.getTextWithHighColor(this@RKSearchActivity, text, mSearchKey, R.color.color_1759f5)
                            ?: ""
                } else {
                    null
                }
            }
            historyHolder.itemView.setOnClickListener {
                // Opens the conversation by its serverUid and finishes the search screen. Rows
                // whose conversation or serverUid is null ignore taps.
                data.conversation?.serverUid?.let {
                    ConversationActivity.start(this@RKSearchActivity, it)
                    finish()
                }
            }
        }

        override fun getItemCount(): Int {
            return mSearchList.size
        }

        /**
         * Caches the four row views that HistoryAdapter writes on each bind.
         */
        inner class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val conversationIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
            val conversationName = itemView.findViewById<TextView>(R.id.tv_name)
            val latestMsgContent = itemView.findViewById<TextView>(R.id.tv_content)
            val lastestDate = itemView.findViewById<TextView>(R.id.tv_date)
        }
    }

    companion object {
        /**
         * Starts the screen with no extras; the query is always entered by the user, never passed
         * in.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RKSearchActivity::class.java))
        }
    }
}
