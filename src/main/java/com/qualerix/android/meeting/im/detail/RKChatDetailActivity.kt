/*
 * Shows the detail page of a group chat: it reads a server uid from the launching intent, shows a
 * horizontal strip of member avatars that ends in an add-member tile, and shows the group
 * introduction. loadData asks the IRKGroup service for the group, then fetches its members into
 * AvatarAdapter. Separately, it loads the current user's group list over HTTP and fills the
 * introduction from the entry whose groupId matches. A group callback registered in loadData and
 * unregistered in onDestroy refetches the members when one is added. The add tile hands a
 * RKChatInfo to the RKImEventHelper callbacks.
 */
package com.qualerix.android.meeting.im.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.bean.RKChatInfo
import com.qualerix.android.meeting.im.bean.RKGroupData
import com.qualerix.android.meeting.im.bean.RKGroupMember
import com.qualerix.android.meeting.im.databinding.ActivityRkchatDetailBinding
import com.qualerix.android.meeting.im.group.RKGroupMembersActivity
import com.qualerix.android.meeting.im.saas.RKIMSaasHelper
import com.qualerix.android.meeting.im.saas.bean.GroupInfoBean
import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo
import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.im.sdk.impl.RKImEventHelper
import com.qualerix.android.meeting.im.search.RKChatSearchActivity
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.im.callback.IGroupCallback
import com.qualerix.android.meeting.inter.im.model.GroupMemberData
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.callback.HttpCallback
import kotlin.jvm.JvmStatic

/**
 * 会话详情页
 */
class RKChatDetailActivity : RKBaseDBActivity<ActivityRkchatDetailBinding>() {
    /**
     * Set in initView from the "server_uid" extra. loadData, the click handlers and the launched
     * screens all read it, so initView has to run before them.
     */
    private lateinit var mServerUid: String
    private lateinit var avatarAdapter: AvatarAdapter
    /**
     * Kept from a successful queryGroup so the member-add callback can refetch. While it is null,
     * member-add events are ignored.
     */
    private var groupData: RKGroupData? = null

    /**
     * Resolved from RKServiceManager on first use, not when the activity is constructed.
     */
    private val groupManager: IRKGroup by lazy {
        RKServiceManager.getService(IRKGroup::class.java)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_rkchat_detail
    }

    override fun initView() {
        // Without a server uid there is nothing to show, so the page closes at once.
        val serverUid = intent.getStringExtra("server_uid")
        if (serverUid == null) {
            finish()
            return
        }
        mServerUid = serverUid

        binding.imGroupDetailBar.ivMore.visibility = View.GONE
        binding.imGroupDetailBar.tvTitle.text = getString(R.string.im_group_detail_page_title)
        binding.imGroupDetailBar.ivBack.setOnClickListener {
            finish()
        }

        avatarAdapter = AvatarAdapter()
        val recyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = avatarAdapter

        val screenWidth: Int = QMUIDisplayHelper.getScreenWidth(this)
        val dp40: Int = QMUIDisplayHelper.dp2px(this, 40)
        val dp12: Int = QMUIDisplayHelper.dp2px(this, 12)
        // The strip has seven 40dp slots, a 12dp margin on each side and six gaps. For example, a
        // 1080px screen at density 3 gives 1080 - 7*120 - 2*36 = 168, and 168 / 6 = 28px per gap.
        // Integer division drops any remainder.
        val space = (screenWidth - dp40 * 7 - dp12 * 2) / 6
        RKLogger.info("avatar space is $space")
        // The decoration splits this space in half around each item, so two neighbours together
        // leave one full gap.
        recyclerView.addItemDecoration(SpacesItemDecoration(space))

        binding.tvPeopleCounts.setOnClickListener {
            //跳转群成员列表
            jump2GroupMemberListActivity()
        }

        binding.ivJumpMemberList.setOnClickListener {
            //跳转群成员列表
            jump2GroupMemberListActivity()
        }

        binding.clQueryChatDetail.setOnClickListener {
            //跳转搜索
            jump2SearchGroupChatHistory()
        }
    }

    private fun jump2SearchGroupChatHistory() {
        RKChatSearchActivity.start(this,mServerUid)
    }

    private fun jump2GroupMemberListActivity() {
        RKGroupMembersActivity.start(this, mServerUid)
    }

    override fun loadData() {
        if (TextUtils.isEmpty(mServerUid)) {
            finish()
            return
        }

        // Even on success the group may be null; getGroupMembers then does nothing.
        groupManager.queryGroup(mServerUid) { success: Boolean, group: RKGroupData? ->
            if (success) {
                groupData = group
                getGroupMembers(group)
            } else {
                RKLogger.error("$TAG:queryGroup failed")
            }
        }

        val selfUser = RKIMSaasHelper.getSelfUser()
        // If there is no self user, the request is made with an empty user id.
        val userId = selfUser?.userId ?: ""
        RKIMSaasHelper.getGroupChatList(
            userId,
            object : HttpCallback<List<GroupInfoBean>>() {
                override fun onSucceed(data: List<GroupInfoBean>?) {
                    if (!data.isNullOrEmpty()) {
                        for (t in data) {
                            // Only the first group with a matching id is used, and the loop stops
                            // there. The text changes are posted to the main thread with
                            // runOnUiThread.
                            if (t != null && t.groupId == mServerUid) {
                                //更新群介绍
                                runOnUiThread {
                                    binding.tvGroupIntroductionTitle.text = t.subjectName
                                    binding.tvGroupIntroductionContent.text = t.subjectContent
                                }
                                break
                            }
                        }
                    }
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.error("getGroupChatList failed $errorCode $errorMsg")
                }
            })

        // Registered after the queries are started. onDestroy removes it again, so the activity is
        // not kept after it is gone.
        groupManager.registerGroupCallback(groupCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        groupManager.unregisterGroupCallback(groupCallback)
    }

    /**
     * Does nothing if the group or its serverUid is null. A successful fetch replaces the
     * adapter's whole list. The count text is only rewritten when the list is not empty, so an
     * empty result leaves the earlier text.
     */
    private fun getGroupMembers(group: RKGroupData?) {
        if (group != null) {
            group.serverUid?.let {
                groupManager.fetchGroupMembers(it) { success, members ->
                    if (success) {
                        avatarAdapter.setData(group, members)
                        if (members.isNotEmpty()) {
                            binding.tvPeopleCounts.text =
                                String.format(
                                    resources.getString(R.string.im_chat_detail_member_count),
                                    members.size
                                )
                        }
                    } else {
                        RKLogger.error("$TAG:getGroupMembers failed")
                    }
                }
            }
        }
    }

    private val groupCallback = object : IGroupCallback {
        // Rather than appending the new member, it refetches the full member list.
        override fun onGroupMemberAdd(groupMemberData: GroupMemberData) {
            RKLogger.info("onGroupMemberAdd ")
            groupData?.let {
                getGroupMembers(it)
            }
        }
    }

    /**
     * Shows at most six member avatars, followed by one add-member tile.
     */
    class AvatarAdapter : RecyclerView.Adapter<AvatarHolder>() {
        private var group: RKGroupData? = null
        private val members: MutableList<GroupMemberInfo> = ArrayList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarHolder {
            val holder: AvatarHolder =
                if (viewType == TYPE_NORMAL) { //头像
                    val imageView = QMUIRadiusImageView(parent.context)
                    val width: Int = QMUIDisplayHelper.dp2px(parent.context, 40)
                    val height: Int = QMUIDisplayHelper.dp2px(parent.context, 40)
                    val lp = RecyclerView.LayoutParams(width, height)
                    imageView.layoutParams = lp
                    imageView.setCornerRadius(QMUIDisplayHelper.dp2px(parent.context, 8))
                    imageView.setBackgroundColor(Color.parseColor("#F8F9FB"))
                    imageView.setBorderWidth(0)
                    AvatarHolder(imageView as View)
                } else { //添加群成员
                    AvatarHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.im_chat_detail_more_item_layout, parent, false)
                    )
                }
            return holder
        }

        override fun onBindViewHolder(holder: AvatarHolder, position: Int) {
            if (holder.itemViewType == TYPE_NORMAL) {
                // The position indexes members directly. getItemViewType gives positions at or
                // past the list size the add type, so this index stays in range.
                val member = members[position]
                Glide.with(holder.itemView)
                    .load(member.userIcon)
                    .error(R.drawable.im_default_user_avatar)
                    .placeholder(R.drawable.im_default_user_avatar).into((holder.itemView as ImageView))
            } else {
                // The listener is set each time the tile is bound. It is only useful once setData
                // has set a group; otherwise group?.run skips everything.
                holder.itemView.setOnClickListener {
                    //通知外部使用方，由其自行跳转到创建群或者邀请群成员页面
                    val data = members.map {
                        RKGroupMember(
                            it.userId,
                            it.license,
                            it.realName,
                            it.userIcon,
                            0
                        )
                    }
                    group?.run {
                        val chatInfo = RKChatInfo(serverUid, name, data)
                        for (callback in RKImEventHelper.callbacks) {
                            val uid = serverUid
                            // If the group has no serverUid, no callback is told. Null entries in
                            // the callback list are skipped.
                            if (uid != null && callback != null) {
                                callback.onInviteEvent(uid, chatInfo)
                            }
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            // With 3 members there are 4 items: avatars at positions 0 to 2 and the add tile at 3.
            // With 10 members there are 7 items: avatars at 0 to 5 and the add tile at 6.
            return if (members.size >= 6) 7 else members.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            // Both conditions mark the add tile. members.size covers lists with fewer than six
            // members, and 6 covers longer lists.
            return if (position == members.size || position == 6) {
                TYPE_ADD_MEMBER
            } else TYPE_NORMAL
        }

        /**
         * Copies the members into the adapter's own list, so later changes to the caller's list
         * are not seen. notifyDataSetChanged then rebinds every cell.
         */
        fun setData(group: RKGroupData, members: List<GroupMemberInfo>) {
            this.group = group
            this.members.clear()
            if (members.isNotEmpty()) {
                this.members.addAll(members)
            }
            notifyDataSetChanged()
        }

        fun addMembers(member: GroupMemberInfo) {
            members.add(member)
            notifyDataSetChanged()
        }

        companion object {
            const val TYPE_NORMAL = 0
            const val TYPE_ADD_MEMBER = 1
        }
    }

    class AvatarHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Works together with the width formula in initView. Each item gets half the gap on both
     * sides.
     */
    class SpacesItemDecoration(var space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = space / 2
            outRect.right = space / 2
            if (parent.getChildAdapterPosition(view) == 0) {
                // The first item gets the 12dp start margin that the width formula allows for.
                outRect.left = QMUIDisplayHelper.dp2px(view.context, 12)
            } else if (parent.getChildAdapterPosition(view) == 6) {
                // Position 6 is the add tile when the strip is full, so it gets no trailing space.
                outRect.right = 0
            }
        }
    }

    companion object {
        private val TAG = RKChatSearchActivity::class.java.simpleName

        @JvmStatic
        fun start(activity: Activity, serverUid: String) {
            val intent = Intent(activity, RKChatDetailActivity::class.java)
            // Uses the same "server_uid" key that initView reads.
            intent.putExtra("server_uid", serverUid)
            activity.startActivity(intent)
        }
    }

}
