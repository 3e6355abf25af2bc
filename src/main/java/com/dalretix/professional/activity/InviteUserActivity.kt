/*
 * Lets the user pick experts from lists grouped by role and invite them either into an IM group or
 * into a meeting, depending on the type passed in the intent. The view model delivers the expert
 * groups and role names through live data. The role chips and the search box filter those groups
 * into the list that PersonAdapter shows. Tapping an expert flips its select flag on the same
 * object held in personList, so selections survive refiltering. The next button gathers every
 * selected expert across all groups, runs the invite on an IO thread, and then reports the invited
 * ids to the server.
 */
package com.dalretix.professional.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseActivity
import com.dalretix.professional.bean.ExpertsList
import com.dalretix.professional.bean.InvitePersonRequest
import com.dalretix.professional.databinding.ActivityInviteBinding
import com.dalretix.professional.glide.GlideApp
import com.dalretix.professional.net.ServiceApi
import com.dalretix.professional.util.RKUtil
import com.dalretix.professional.util.ToastUtil
import com.dalretix.professional.util.setHintTextAndSize
import com.dalretix.professional.viewmodel.InviteViewModel
import com.qualerix.android.meeting.im.bean.RKGroupMember
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Keeps the loaded groups, the filtered view of them and the selection count as fields, because
 * the item click, role click, text watcher and button callbacks all read and change them.
 */
class InviteUserActivity : BaseActivity<ActivityInviteBinding,InviteViewModel>(),View.OnClickListener {
    /**
     * A role filter chip. The role click handler keeps exactly one chip selected after any tap.
     */
    data class Role(val name:String, var select:Boolean = false)
    companion object {
        const val TYPE_IM = 1
        const val TYPE_MEETING = 2
        const val KEY_ID = "id"
        const val KEY_TYPE = "type"
        const val KEY_NUMBER = "number"
    }
    override val viewModel: InviteViewModel by viewModels()
    /**
     * Expert groups from the view model; onTextChange matches each group's key against the
     * selected role name.
     */
    private var personList:List<ExpertsList> = ArrayList()
    /**
     * The experts currently shown. These are the same objects as in personList, so toggling select
     * here also marks them in personList.
     */
    private var dataList:MutableList<ExpertsList.ExpertsItem> = ArrayList()
    private lateinit var mPersonAdapter:PersonAdapter
    private lateinit var roleAdapter:RoleAdapter
    private var roleList:MutableList<Role> = ArrayList()
    private var id = ""
    private var type = Companion.TYPE_IM
    /**
     * Count of selected experts across every group, recomputed on each item tap.
     */
    private var currentPerson = 0
    /**
     * Invite limit from the intent, checked only for TYPE_MEETING. It defaults to 0, so without
     * that extra no expert can be selected for a meeting.
     */
    private var maxNumber = 0

    /**
     * Sets up listeners, adapters and observers before reading the intent and calling queryData,
     * so the observers are in place before any data is delivered.
     */
    override fun init() {
        binding.editText.addTextChangedListener(object:TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Every text change refilters the list with the current role chip.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                onTextChange(p0,p1,p2,p3)
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
        binding.editText.setHintTextAndSize(getString(R.string.task_expert_search_hint),14)
        binding.ivTitleLeft.setOnClickListener(this)
        binding.tvNext.setOnClickListener(this)
        mPersonAdapter = PersonAdapter(dataList).apply {
            animationEnable = true
            isAnimationFirstOnly = false
            setOnItemClickListener { _, _, position ->
                val taskPerson = dataList[position]
                // An unselected account with accountStatus other than 1 can't be picked, but an
                // item already selected can still be cleared.
                if((!taskPerson.select) && (taskPerson.accountStatus != 1)) return@setOnItemClickListener
                // Blocks only new selections once the cap is reached; for example, with maxNumber
                // 3 and currentPerson 3, tapping an unselected expert shows the toast, while
                // deselecting is still allowed.
                if(taskPerson.select.not() && currentPerson >= maxNumber && Companion.TYPE_MEETING == type) {
                    ToastUtil.show("最多只能再邀请${maxNumber}人到会议中")
                    return@setOnItemClickListener
                }
                taskPerson.select = !taskPerson.select
                notifyItemChanged(position)
                // Recounts from personList rather than dataList, so experts hidden by the current
                // filter still count. The placeholder members are used only for their number.
                val tmp = ArrayList<RKGroupMember>()
                personList.forEach { person ->
                    person.value.forEach {
                        if(it.select) {
                            //已选择的成员
                            tmp.add(RKGroupMember())
                        }
                    }
                }
                currentPerson = tmp.size
                binding.tvNumber.text = "已邀请：${currentPerson}人"
            }
        }
        roleAdapter = RoleAdapter(roleList).apply {
            setOnItemClickListener { _, _, position ->
                val role = roleList[position]
                // Tapping the chip that is already active does nothing. Any other chip becomes the
                // only selected one, and the list is refiltered with the current search text.
                if(role.select) return@setOnItemClickListener
                roleList.forEach {
                    it.select = false
                }
                role.select = true
                notifyDataSetChanged()
                onTextChange(binding.editText.text,0,0,0)
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mPersonAdapter
        }
        // Shown by the adapter whenever filtering leaves no experts.
        val emptyView = LayoutInflater.from(this).inflate(R.layout.item_task_list_empty,null,false)
        mPersonAdapter.setEmptyView(emptyView)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "没有搜索到符合条件的专家"
        binding.recyclerViewExpert.apply {
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            this.layoutManager = layoutManager
            adapter = roleAdapter
        }
        viewModel.apply {
            // On delivery, the first group is appended to dataList unfiltered, which matches the
            // first role being preselected below.
            personLiveData.observe(this@InviteUserActivity) {
                personList = it
                if(personList.isNotEmpty()) dataList.addAll(personList[0].value)
                mPersonAdapter.setList(dataList)
            }
            roleLiveData.observe(this@InviteUserActivity) {
                roleList = it
                // Preselects the first role so that onTextChange has a role name to match against.
                if(roleList.isNotEmpty()) roleList[0].select = true
                roleAdapter.setList(roleList)
            }
            errorEvent.observe(this@InviteUserActivity) {
                ToastUtil.show(it)
            }
        }
        intent?.let {
            // The id extra is required; the !! throws if it is absent.
            id = it.getStringExtra(Companion.KEY_ID)!!
            type = it.getIntExtra(Companion.KEY_TYPE,Companion.TYPE_IM)
            maxNumber = it.getIntExtra(Companion.KEY_NUMBER,0)
            viewModel.queryData(id = id, type = type)
        }
    }
    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.iv_title_left -> {
                onBackPressed()
            }
            R.id.tv_next -> {
                // Collects the expert ids that invite sends to the server once the platform call
                // has finished.
                val operateIdList = ArrayList<String?>()
                if(type == Companion.TYPE_IM) {
                    val tmp = ArrayList<RKGroupMember>()
                    personList.forEach { person ->
                        person.value.forEach {
                            if(it.select) {
                                //已选择的成员
                                val validMember = RKGroupMember()
                                validMember.displayName = "${it.expertName} ${it.expertRole}"
                                validMember.memberType = 259
                                validMember.userId = it.expertId
                                validMember.license = it.licenseCode
                                tmp.add(validMember)
                                operateIdList.add(it.expertId)
                            }
                        }
                    }
                    // Stops with a toast when nothing is selected, before any dialog or background
                    // work starts.
                    if(tmp.isEmpty()) {
                        ToastUtil.show("请选择邀请人员")
                        return
                    }
                    // The dialog stays up until the background call ends; both the success and
                    // error handlers cancel it.
                    showDialog()
                    // Runs inviteMembers on the IO scheduler and delivers its boolean result on
                    // the main thread.
                    Observable.create<Boolean>{ emitter ->
                        val result = RKUtil.instance().inviteMembers(id,tmp)
                        emitter.onNext(result)
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        cancelDialog()
                        if(it) {
                            // The server report is sent only after the group invite succeeds.
                            // finish does not wait for that report.
                            invite(meetingId = null,imId = id,expertIds = operateIdList)
                            finish()
                        } else {
                            ToastUtil.show("邀请失败，请重试")
                        }
                    },{
                        cancelDialog()
                        it.printStackTrace()
                        ToastUtil.show("邀请失败，请重试")
                    })
                } else {
                    // The meeting path builds UserInfo entries instead of group members, using
                    // name, license and id.
                    val tmp = ArrayList<UserInfo>()
                    personList.forEach { person ->
                        person.value.forEach {
                            if(it.select) {
                                val validMember = UserInfo()
                                validMember.realName = it.expertName
                                validMember.license = it.licenseCode
                                validMember.userId = it.expertId
                                tmp.add(validMember)
                                operateIdList.add(it.expertId)
                            }
                        }
                    }
                    if(tmp.isEmpty()) {
                        ToastUtil.show("请选择邀请人员")
                        return
                    }
                    showDialog()
                    // This path always emits true, so the invite is reported whenever inviteUser
                    // returns. If it throws, the error handler closes the dialog and says the invite
                    // failed.
                    Observable.create<Boolean> { emitter ->
                        RKUtil.instance().inviteUser(tmp)
                        emitter.onNext(true)
                    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        cancelDialog()
                        invite(meetingId = id,imId = null,expertIds = operateIdList)
                        finish()
                    },{
                        cancelDialog()
                        it.printStackTrace()
                        ToastUtil.show("邀请失败，请重试")
                    })
                }
            }
        }
    }

    /**
     * Each call builds its own single-value stream, so separate keystrokes are not merged into one
     * filter pass. The filtering itself runs on the main thread.
     */
    private fun onTextChange(p0:CharSequence?,p1:Int,p2:Int,p3:Int) {
        val source = p0?:""
        Observable.just(source).debounce(200,TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({ charSequence ->
            val tmp = ArrayList<ExpertsList.ExpertsItem>()
            var searchRoleName = ""
            // Takes the name of the selected chip. With single selection in effect, this is the
            // one active role.
            roleList.forEach {
                if(it.select) {
                    searchRoleName = it.name
                }
            }
            personList.forEach {
                if(it.key == searchRoleName) {
                    it.value.forEach { person ->
                        if(TextUtils.isEmpty(charSequence) || person.expertName.contains(charSequence)) {
                            tmp.add(person)
                        }
                    }
                }
            }
            // Refills the list in place and then notifies the adapter, so the adapter keeps
            // pointing at the same list.
            dataList.clear()
            dataList.addAll(tmp)
            mPersonAdapter.notifyDataSetChanged()
        },{
            it.printStackTrace()
        })

    }
    /**
     * Sends the invited ids to the server as a report whose reply is ignored; errors are only
     * printed, and the activity may already be finishing.
     */
    private fun invite(meetingId:String?,imId:String?,expertIds:MutableList<String?>) {
        ServiceApi.getService().invite(InvitePersonRequest(meetingId = meetingId,imId = imId, expertIds = expertIds)).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe({

        },{
            it.printStackTrace()
        })
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_invite
    }

    /**
     * Renders one expert row with name, role plus status text, avatar, and a selection or disabled
     * icon.
     */
    inner class PersonAdapter(dataList: MutableList<ExpertsList.ExpertsItem>):BaseQuickAdapter<ExpertsList.ExpertsItem,BaseViewHolder>(data = dataList,layoutResId = R.layout.item_invite_list),LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ExpertsList.ExpertsItem) {
            holder.setText(R.id.tv_name,item.expertName)
            var status = "在线"
            // userStatus values outside 1 to 4 keep the default 在线 text. accountStatus 0 then
            // overrides any status with 未激活.
            when(item.userStatus) {
                1 -> status = "在线"
                2 -> status = "忙碌中"
                3 -> status = "工作中"
                4 -> status = "出差中"
            }
            if(item.accountStatus == 0) {
                status = "未激活"
            }
            holder.setText(R.id.tv_role,"${item.expertRole}  $status")
            // The avatar is center-cropped and circle-cropped, with the default avatar shown while
            // loading and on error.
            GlideApp.with(holder.getView<ImageView>(R.id.iv_head)).load(item.icon).centerCrop()
                .placeholder(R.mipmap.ico_avatar_default)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.mipmap.ico_avatar_default)
                .into(holder.getView<ImageView>(R.id.iv_head))
            // Any account whose status is not 1 is drawn greyed with the disabled icon, matching
            // the click guard that refuses to select such accounts.
            if(item.accountStatus != 1) {
                holder.setImageResource(R.id.ico_enter,R.mipmap.ico_disable)
                holder.setTextColor(R.id.tv_name,getColor(R.color.color_disable))
                holder.setTextColor(R.id.tv_role,getColor(R.color.color_disable))
            }else{
                holder.setImageResource(R.id.ico_enter,if(item.select)R.mipmap.ico_select else R.mipmap.ico_unselect)
                holder.setTextColor(R.id.tv_name,getColor(R.color.color_title))
                holder.setTextColor(R.id.tv_role,getColor(R.color.color_little_words))
            }
        }
    }

    /**
     * Renders role chips, giving the selected one white text on the blue background.
     */
    inner class RoleAdapter(roleList:MutableList<Role>):BaseQuickAdapter<Role,BaseViewHolder>(layoutResId = R.layout.item_role_list, data = roleList) {
        override fun convert(holder: BaseViewHolder, item: Role) {
            holder.setText(R.id.tv_name,item.name)
            if(item.select) {
                holder.setTextColor(R.id.tv_name,getColor(R.color.white))
                holder.setBackgroundResource(R.id.tv_name,R.drawable.shape_btn_blue)
            }else{
                holder.setTextColor(R.id.tv_name,getColor(R.color.tab_text))
                holder.setBackgroundResource(R.id.tv_name,R.drawable.shape_btn_f5f5f5)
            }

        }

    }

}
