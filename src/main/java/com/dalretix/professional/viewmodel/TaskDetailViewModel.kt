/*
 * Backs a task detail screen. init reads either a serialized task item or a task code from the
 * launching Intent, and requestDetail loads the detail and spreads it into observable fields and
 * LiveData that the layout binds. Each expert becomes a SupportsItemViewModel row in allList. When
 * there are more than five, the first five are also kept in firstLeveList, and moreCommand swaps
 * the displayed items between the two lists. changeState derives the status text, colours and call
 * labels from the status code and mPersonCount, so init should set the count before the response
 * arrives.
 */
package com.dalretix.professional.viewmodel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData

import com.dalretix.professional.BR
import com.dalretix.professional.R
import com.dalretix.professional.activity.SymptomActivity
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.bean.TaskDetailBean
import com.dalretix.professional.bean.TaskListResponse
import com.dalretix.professional.binding.ActiveLiveEvent
import com.dalretix.professional.binding.BindingAction
import com.dalretix.professional.binding.BindingCommand
import com.dalretix.professional.item.SupportsItemViewModel
import com.dalretix.professional.net.ServiceApi
import com.dalretix.professional.util.getTimeStamp
import com.dalretix.professional.util.getColor
import com.dalretix.professional.util.getStringRes
import com.dalretix.professional.util.MeetingManager
import com.dalretix.professional.widget.SupportDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import me.tatarka.bindingcollectionadapter2.ItemBinding

class TaskDetailViewModel : BaseViewModel() {
    /**
     * Set only by init when the Intent carries a TaskDetail. meetingCommand returns early while it
     * is null, and refreshData needs it set.
     */
    private var mTaskItem: TaskListResponse.TaskDetail? = null
    /**
     * A weak reference does not stop the Activity from being collected. meetingCommand does
     * nothing while this is unset or cleared.
     */
    var activity: WeakReference<Activity>? = null
    /**
     * Only read in changeState. While it is 0, a task with status 3 turns showComment on.
     */
    private var mCommentState = 0
    /**
     * Taken from currentPerson in init. changeState uses it to choose between the people-in-call
     * text and the no-person text, and between the join and re-invite labels.
     */
    private var mPersonCount = 0
    /**
     * Disposed before each new request and in onCleared, so an older request cannot overwrite
     * newer results or report after the ViewModel is cleared.
     */
    private var detailSubscribe: Disposable? = null
    val itemBinding = ItemBinding.of<SupportsItemViewModel>(BR.item, R.layout.item_supports)
    val items: ObservableList<SupportsItemViewModel> = ObservableArrayList<SupportsItemViewModel>()
    /**
     * Holds every expert row. firstLeveList holds the first five only when more than five exist,
     * and otherwise stays empty.
     */
    val allList = mutableListOf<SupportsItemViewModel>()
    val firstLeveList = mutableListOf<SupportsItemViewModel>()
    val itemDecoration = SupportDecoration(5)
    val taskDetail = MutableLiveData<TaskDetailBean>()
    val stateString = ObservableField<String>(getStringRes(R.string.doing))
    val stateColor = ObservableField<Int>(getColor(R.color.color_hint))
    val createTimeString = ObservableField<String>("")
    val startTimeString = ObservableField<String>("")
    val hangTimeString = ObservableField<String>("")
    val restartTimeString = ObservableField<String>("")
    val endTimeString = ObservableField<String>("")
    val titleTime = ObservableField<String>("")
    /**
     * showMore is true when there are more than five experts. showingAll records whether items
     * currently holds allList rather than firstLeveList.
     */
    val showMore = MutableLiveData(false)
    val showingAll = MutableLiveData(false)
    val showAppearance = MutableLiveData(false)
    val showMoreAppearance = MutableLiveData(false)
    /**
     * info1 to info3 hold the first three repair items, numbered by setText.
     */
    val info1 = MutableLiveData<String>("")
    val info2 = MutableLiveData<String>("")
    val info3 = MutableLiveData<String>("")
    val problemString = ObservableField<String>("")
    val meetingString = ObservableField<String>("")
    val inviteString = ObservableField<String>("")
    val showComment = ObservableField(false)

    init {
        // firstLeveList is declared above this block and is still empty here, so items starts
        // empty until requestDetail fills it.
        items.addAll(firstLeveList)
    }

    val meetingCommand = BindingCommand(BindingAction {
        val data = mTaskItem ?: return@BindingAction
        activity?.get()?.let {
            // Passes callbacks that show and dismiss the loading indicator around the meeting
            // call.
            MeetingManager.INSTANCE.gotoMeeting(data, it, {
                showLoading()
            }, {
                dismissLoading()
            })
        }
    })

    val moreAppearanceCommand = BindingCommand(BindingAction {
        taskDetail.value?.pmsRepairItem?.let {
            val bundle = Bundle()
            // Numbers entries from 1, so repair items A and B become "1.A" and "2.B".
            bundle.putStringArrayList("data", it.mapIndexed { index, repairItem ->
                "${index + 1}.${repairItem.repairItem}"
            } as ArrayList<String>)
            startActivity(SymptomActivity::class.java, bundle)
        }
    })
    /**
     * Toggles the displayed rows. With 8 experts, items shows 5, one tap shows all 8, and another
     * tap returns to 5.
     */
    val moreCommand: BindingCommand = BindingCommand(BindingAction {
        showingAll.value?.let {
            if (it) {
                items.clear()
                items.addAll(firstLeveList)
            } else {
                items.clear()
                items.addAll(allList)
            }
            showingAll.value = !it
        }
    })

    fun requestDetail(code: String) {
        showLoading()
        detailSubscribe?.dispose()
        // retry(3) resubscribes after an error, so up to four attempts run before the error
        // handler. Results are observed on the main thread because the handlers assign LiveData
        // values directly.
        detailSubscribe = ServiceApi.getService().getTaskDetail(code)
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            dismissLoading()
            if (it.isOk()) {
                it.data?.also { detail ->
                    allList.clear()
                    firstLeveList.clear()
                    items.clear()
                    // Set before changeState, which reads taskDetail.value for the creator name.
                    taskDetail.value = detail
                    // With 7 experts, allList gets 7 rows, firstLeveList gets 5 and items shows 5.
                    // With 5 experts, firstLeveList stays empty and items shows all 5 from
                    // allList.
                    val more = detail.experts.size > 5
                    for (i in 0 until detail.experts.size) {
                        val item = SupportsItemViewModel(
                            this@TaskDetailViewModel,
                            detail.experts[i]
                        )
                        allList.add(item)
                        if (more && i < 5) {
                            firstLeveList.add(item)
                        }
                    }
                    showMore.value = more
                    showingAll.value = false
                    if (more) {
                        items.addAll(firstLeveList)
                    } else {
                        items.addAll(allList)
                    }
                    changeState(detail.taskStatus, stateString, stateColor)
                    createTimeString.set(getTimeStamp(detail.gmtCreated))
                    // A null time leaves its field unchanged: empty on the first load, or the
                    // previous value after a refresh.
                    detail.startTime?.let { time ->
                        startTimeString.set(getTimeStamp(time))
                    }
                    detail.hangTime?.let { time ->
                        hangTimeString.set(getTimeStamp(time))
                    }
                    detail.restartTime?.let { time ->
                        restartTimeString.set(getTimeStamp(time))
                    }
                    detail.finishTime?.let { time ->
                        endTimeString.set(getTimeStamp(time))
                    }
                    // Copied after the start time is set, so it stays empty when the task has no
                    // start time.
                    titleTime.set(startTimeString.get())
                    detail.pmsRepairItem?.let { list ->
                        if (!list.isEmpty()) {
                            showAppearance.value = true
                            // With more than three repair items only the first three are shown
                            // inline, and showMoreAppearance lets the full list open through
                            // moreAppearanceCommand.
                            if (list.size > 3) {
                                showMoreAppearance.value = true
                                for (i in 0..2) {
                                    setText(i, list[i].repairItem)
                                }
                            } else {
                                for (i in list.indices) {
                                    setText(i, list[i].repairItem)
                                }
                            }
                        }
                    }

                }
            } else {
                onError()
            }
        }, {
            dismissLoading()
            onError()
            it.printStackTrace()
        })
    }

    private fun onError() {

    }

    fun refreshData() {
        requestDetail(mTaskItem?.taskCode!!)
    }

    private fun changeState(
        taskStatus: Int,
        stateString: ObservableField<String>,
        stateColor: ObservableField<Int>
    ) {
        // Any status outside 0 to 3 leaves stateString and stateColor at their earlier values.
        when (taskStatus) {
            0 -> {
                stateString.set(getStringRes(R.string.not_accept))
                stateColor.set(getColor(R.color.task_not_accepted))
            }
            1 -> {
                stateString.set(getStringRes(R.string.doing))
                stateColor.set(getColor(R.color.task_in_progress))
            }
            2 -> {
                stateString.set(getStringRes(R.string.hang))
                stateColor.set(getColor(R.color.task_not_accepted))
            }
            3 -> {
                stateString.set(getStringRes(R.string.finished))
                stateColor.set(getColor(R.color.color_hint))
            }
        }
        taskDetail.value?.let {
            meetingString.set("${it.creatorName}发起的技术支持")
        }
        // Every branch sets problemString, so this replaces the text that init built from car
        // module and problem. Status 3 and unknown codes fall into else. For example, status 1
        // with mPersonCount 2 gives the in-call text with 2, plus the join label.
        when (taskStatus) {
            0 -> {
                inviteString.set(getStringRes(R.string.re_invite))
                problemString.set("未接听")
            }
            1 -> {
                if (mPersonCount > 0) {
                    problemString.set("${mPersonCount} 人通话中")
                } else {
                    problemString.set(getStringRes(R.string.no_person))
                }
                inviteString.set(getStringRes(R.string.join))
            }
            2 -> {
                if (mPersonCount > 0) {
                    problemString.set("${mPersonCount} 人通话中")
                } else {
                    problemString.set(getStringRes(R.string.no_person))
                }
                inviteString.set(getStringRes(R.string.re_invite))
            }
            else -> {
                if (mPersonCount <= 0) {
                    problemString.set(getStringRes(R.string.no_person))
                    inviteString.set(getStringRes(R.string.re_invite))
                } else {
                    problemString.set("${mPersonCount} 人通话中")
                    inviteString.set(getStringRes(R.string.join))
                }
            }
        }
        // Only ever switches showComment on; nothing here turns it off again.
        if (mCommentState == 0 && taskStatus == 3) {
            showComment.set(true)
        }
    }

    /**
     * A serialized TaskDetail extra takes precedence. The "taskCode" string extra is read only
     * when that extra is absent.
     */
    fun init(intent: Intent) {
        intent.getSerializableExtra("taskItem")?.let {
            if (it is TaskListResponse.TaskDetail) {
                val detail = it
                mTaskItem = detail
                val problem = detail.problem
                val carType = detail.carModule
                val taskCode = detail.taskCode
                // currentPerson must be non-null, or the !! throws.
                mPersonCount = detail.currentPerson!!
                // Temporary text shown until the detail response arrives and changeState
                // overwrites it.
                problemString.set("${carType}${problem}")
                if (TextUtils.isEmpty(taskCode)) {
                    onError()
                } else {
                    requestDetail(taskCode)
                }
            } else {
                onError()
            }
            // Returning here stops the taskCode fallback below from starting a second request.
            return
        }
        val taskCode = intent.getStringExtra("taskCode")
        if (TextUtils.isEmpty(taskCode)) {
            onError()
        } else {
            requestDetail(taskCode!!)
        }
    }

    val copyAction = ActiveLiveEvent<String>()
    /**
     * Hands the loaded task code to copyAction observers. It does nothing before the detail has
     * loaded.
     */
    val copyCommand = BindingCommand(BindingAction {
        taskDetail.value?.let {
            copyAction.postValue(it.taskCode)
        }
    })

    /**
     * Indices above 2 are ignored. For example, index 1 with "Brake" sets info2 to "2.Brake".
     */
    private fun setText(index: Int, text: String) {
        when (index) {
            0 -> {
                info1.value = "${index + 1}.$text"
            }
            1 -> {
                info2.value = "${index + 1}.$text"
            }
            2 -> {
                info3.value = "${index + 1}.$text"
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here cancels any pending request so its callbacks do not touch this cleared
        // ViewModel.
        detailSubscribe?.dispose()
    }
}
