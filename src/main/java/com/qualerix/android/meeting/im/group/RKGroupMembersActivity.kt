/*
 * Shows the members of one group in a vertical list. start passes the group's server uid as the
 * "server_uid" extra. initView reads it back, closing the screen when it is absent, then wires the
 * back button and the adapter. loadData asks the IRKGroup service for the members and, on success,
 * hands them to MemberListAdapter and puts the count in the title. loadData depends on initView
 * having run first, because mServerUid and mMembersAdapter are lateinit.
 */
package com.qualerix.android.meeting.im.group

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.databinding.ActivityRkgroupMembersBinding
import com.qualerix.android.meeting.im.databinding.ImGroupMembersItemLayoutBinding
import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo
import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.logger.Logger

class RKGroupMembersActivity : RKBaseDBActivity<ActivityRkgroupMembersBinding>() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, mServerUid: String) {
            val intent = Intent(activity, RKGroupMembersActivity::class.java)
            intent.putExtra("server_uid", mServerUid)
            activity.startActivity(intent)
        }
    }

    private lateinit var mServerUid: String
    private val TAG = RKGroupMembersActivity::class.java.simpleName
    /**
     * Resolved from RKServiceManager on first use, not when the activity is constructed.
     */
    private val groupManager: IRKGroup by lazy { RKServiceManager.getService(IRKGroup::class.java) }
    private lateinit var mMembersAdapter: MemberListAdapter

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_rkgroup_members
    }

    override fun loadData() {
        if (TextUtils.isEmpty(mServerUid)) {
            Logger.error("$TAG:->loadData serverUid is empty")
            finish()
            return
        }
        // A failed fetch leaves the list and title as they were, and nothing is shown to the user.
        groupManager.fetchGroupMembers(this.mServerUid) { success, list ->
            if (success) {
                mMembersAdapter.setData(list)
                // The count comes from the returned list, so 12 members fill the format's
                // placeholder with 12.
                binding.groupChatMemberListBar.tvTitle.text = String.format(getString(R.string.im_group_members_count), list.size)
            }
        }
    }

    override fun initView() {
        // Without the extra the screen closes before any field or listener is set.
        val serverUid = intent.getStringExtra("server_uid") ?: run {
            finish()
            return
        }
        this.mServerUid = serverUid
        binding.groupChatMemberListBar.ivBack.setOnClickListener {
            finish()
        }
        mMembersAdapter = MemberListAdapter()
        binding.groupChatMemberListBar.ivMore.visibility = View.GONE
        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            it.adapter = mMembersAdapter
            val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            // Replaces the default divider with the app's chat_list_divider drawable.
            divider.setDrawable(it.resources.getDrawable(R.drawable.chat_list_divider, null))
            it.addItemDecoration(divider)
        }
    }

    /**
     * Keeps its own list of members, which setData replaces as a whole.
     */
    class MemberListAdapter : RecyclerView.Adapter<MemberListViewHolder>() {

        private val memberList = mutableListOf<GroupMemberInfo>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberListViewHolder {
            val binding: ImGroupMembersItemLayoutBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.im_group_members_item_layout,
                parent,
                false
            )
            return MemberListViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MemberListViewHolder, position: Int) {
            val item = memberList[position]
            item?.let {
                if (!TextUtils.isEmpty(item.userIcon)) {
                    Glide.with(holder.binding.ivAvatar)
                        .load(item.userIcon)
                        .placeholder(R.drawable.im_default_user_avatar)
                        .into(holder.binding.ivAvatar)
                } else {
                    // Cancels any request left on a recycled view so that an earlier member's
                    // avatar cannot load over the default one.
                    Glide.with(holder.binding.ivAvatar).clear(holder.binding.ivAvatar)
                    holder.binding.ivAvatar.setImageResource(R.drawable.im_default_user_avatar)
                    holder.binding.ivAvatar.setBackgroundResource(R.drawable.im_default_user_avatar)
                }
                // Null names and job titles show as blank text rather than the word null.
                holder.binding.tvMemberName.text = item.realName ?: ""
                holder.binding.tvMemberTitle.text = item.jobName ?: ""
            }

        }

        override fun getItemCount(): Int {
            return memberList.size
        }

        /**
         * An empty list clears all rows, and every call redraws every row because no item-level
         * change is reported.
         */
        fun setData(members: List<GroupMemberInfo>) {
            memberList.clear()
            if (members.isNotEmpty()) {
                memberList.addAll(members)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder reaches the avatar and text views directly.
     */
    class MemberListViewHolder(val binding: ImGroupMembersItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

}
