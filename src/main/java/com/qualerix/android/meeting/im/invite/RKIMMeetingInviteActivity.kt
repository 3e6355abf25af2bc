/*
 * Lets the user pick members of one group and hands the picked set to every registered IM event
 * callback as a collaboration event. start stores the group id and name in companion fields and
 * launches the screen, and loadData and the confirm button read them back. loadData fetches the
 * group's members asynchronously and swaps them into InviteAdapter's list. The adapter and the
 * activity share the selectedUser LiveData, whose observer keeps the count label and confirm
 * button in step. Leaving by the toolbar back icon or the back key clears the selection first.
 */
package com.qualerix.android.meeting.im.invite

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualerix.android.meeting.im.R
import com.qualerix.android.meeting.im.bean.RKChatInfo
import com.qualerix.android.meeting.im.bean.RKGroupMember
import com.qualerix.android.meeting.im.databinding.ActivityRkimmeetingInviteBinding
import com.qualerix.android.meeting.im.saas.RKIMSaasHelper
import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo
import com.qualerix.android.meeting.im.sdk.impl.RKImEventHelper
import com.qualerix.common.mobile.base.RKBaseDBActivity
import com.qualerix.mcui.network.http.callback.HttpCallback

class RKIMMeetingInviteActivity : RKBaseDBActivity<ActivityRkimmeetingInviteBinding>() {

    /**
     * The same LiveData instance is passed to InviteAdapter, so both sides see one selection list;
     * it starts as an empty ArrayList, never null.
     */
    private val selectedUser: MutableLiveData<MutableList<GroupMemberInfo>> = MutableLiveData(arrayListOf())

    companion object {
        // Static fields, so they outlive any single instance and the last start call wins; when
        // serverUid is null no members are fetched and the list stays empty.
        var serverUid: String? = null
        var conversationName: String? = null

        fun start(context: Context, serverUid: String, conversationName: String?) {
            RKIMMeetingInviteActivity.serverUid = serverUid
            RKIMMeetingInviteActivity.conversationName = conversationName
            // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context such as the
            // application context.
            context.startActivity(Intent(context, RKIMMeetingInviteActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    override fun loadData() {
        // The adapter starts with no contacts until the fetch completes; the listener reacts only
        // to selection events that report failure, whose toast states a cap of fifteen invitees.
        binding.recyclerView.adapter = InviteAdapter(emptyList(), selectedUser, object : OnContactsEvent {
            override fun onAdapterEvent(event: ContactAdapterEvent) {
                if (event is ContactSelectedEvent && !event.success) {
                    showToast("最多可以邀请15个人")
                }
            }
        })
        serverUid?.let { RKIMSaasHelper.getGroupMembersInfo(it, object : HttpCallback<List<GroupMemberInfo>>() {
            override fun onSucceed(data: List<GroupMemberInfo>?) {
                // Exclude the current user from the invitable members
                val groupMembers = data?.filter { it.license != RKIMSaasHelper.getSelfUser()?.license }
                // post defers the swap to the view's message queue so the adapter list is replaced
                // and refreshed on the UI thread.
                binding.recyclerView.post {
                    (binding.recyclerView.adapter as InviteAdapter).run {
                        // A null response becomes an empty list rather than leaving stale
                        // contacts.
                        contacts = groupMembers ?: emptyList()
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                // A null errorMsg is shown as the text "null", because toString on a null String?
                // yields that.
                showToast(errorMsg.toString())
            }

        }) }
    }

    override fun initView() {
        // Shows 0 until the selectedUser observer first runs.
        binding.tvCount.text = getString(R.string.invite_count_text, 0)
        binding.imInviteAppbar.tvTitle.text = getString(R.string.im_invite_text)
        binding.imInviteAppbar.ivMore.visibility = View.GONE
        binding.imInviteAppbar.ivBack.setOnClickListener {
            resetSelectStatus()
            finish()
        }

        selectedUser.observe(this) {
            binding.tvCount.text = getString(R.string.invite_count_text, selectedUser.value?.size ?: 0)
            binding.btConfirm.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
        }

        binding.btConfirm.setOnClickListener {
            // finish runs inside the loop, so with no registered callbacks the screen stays open;
            // a null callback is skipped by the safe call but still triggers finish.
            RKImEventHelper.callbacks.forEach { callback ->
                val selected = selectedUser.value ?: return@forEach
                callback?.onCollaborationEvent(RKChatInfo(serverUid, conversationName,
                    convertGroupMemberInfo(selected)
                ))
                finish()
            }
        }

        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.setLayoutManager(layoutManager)
        val itemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(binding.recyclerView.resources.getDrawable(R.drawable.chat_list_divider, null));
        binding.recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * Copies four fields per member into RKGroupMember in the same order; an empty input gives an
     * empty list.
     */
    private fun convertGroupMemberInfo(mutableList: List<GroupMemberInfo>): List<RKGroupMember> {
        return mutableListOf<RKGroupMember>().apply {
            mutableList.forEach {
                add(RKGroupMember(it.userId, it.license, it.realName, it.userIcon))
            }
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_rkimmeeting_invite
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resetSelectStatus()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Flags are reset before clear() because afterwards the list holds no members to reset; the
     * member objects themselves keep existing outside this list.
     */
    private fun resetSelectStatus() {
        selectedUser.value?.forEach { it.isSelected = false }
        selectedUser.value?.clear()
    }
}
