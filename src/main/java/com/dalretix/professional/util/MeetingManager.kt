/*
 * Opens the meeting for a task: status 0 or 2 creates a new meeting, status 1 joins the task's
 * existing one, and any other status does nothing. Creating runs in three steps. A meeting id is
 * generated on an io thread, the id is bound to the task on the server, and then the SDK is asked
 * to create the meeting with that id. A self-removing listener tracks the SDK's result. The
 * singleton holds one piece of shared state, the time of the last accepted call, which throttles
 * repeated taps.
 */
package com.dalretix.professional.util

import android.app.Activity
import android.text.TextUtils
import com.dalretix.professional.bean.BindTaskRequest
import com.dalretix.professional.bean.OperateRequest
import com.dalretix.professional.bean.TaskListResponse
import com.dalretix.professional.net.NetBaseBean
import com.dalretix.professional.net.ServiceApi
import com.qualerix.android.meeting.inter.bean.UserInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch

/**
 * Description:会议创建
 */
class MeetingManager private constructor() {

    companion object {
        @JvmStatic
        val INSTANCE = MeetingManager()

        /**
         * Minimum gap in milliseconds between two accepted gotoMeeting calls.
         */
        private const val CLICK_OFFSET = 800L
    }

    private val userName by DelegatesExt.preference("userName", "")

    /**
     * Starts at 0, so the first call always passes the throttle.
     */
    private var lastMeetingClick = 0L

    fun gotoMeeting(
        item: TaskListResponse.TaskDetail,
        activity: Activity,
        showLoading: () -> Unit,
        hideLoading: () -> Unit
    ) {
        // Example: a tap 500 ms after the last accepted one is dropped (500 < 800), while a tap
        // 800 ms after it goes through.
        if (System.currentTimeMillis() - lastMeetingClick < CLICK_OFFSET) {
            return
        }

        // Only accepted calls update the timestamp, so the 800 ms window is measured from the last
        // accepted tap, not from the last tap.
        lastMeetingClick = System.currentTimeMillis()
        when (item.taskStatus) {
            0 -> {
                createMeeting(item, activity, showLoading, hideLoading)
            }
            1 -> {
                // Without a meeting id, status 1 does nothing, and no loading is shown.
                if (item.meetingId != null) {
                    RKUtil.instance().joinMeeting(
                        "${item.creatorName}${item.carBrand}${item.vin}的技术支持",
                        item.meetingId,
                        item.imId,
                        activity
                    )
                }
            }
            2 -> {
                createMeeting(item, activity, showLoading, hideLoading)
            }
            else -> {
            }
        }
    }

    /**
     * Collects the task's members as meeting users, shows loading, and then chains id generation,
     * task binding and SDK creation. Loading is hidden once the bind response arrives, or when the
     * chain fails.
     */
    private fun createMeeting(
        item: TaskListResponse.TaskDetail,
        activity: Activity,
        showLoading: () -> Unit,
        hideLoading: () -> Unit
    ) {
        val taskCode = item.taskCode
        val infos = arrayListOf<UserInfo>()
        // A null member list gives an empty user list.
        item.memberList?.forEach {
            infos.add(UserInfo().apply {
                userId = it.companyUserId
                realName = it.realName
                license = it.licenseCode
                headUrl = it.icon
            })
        }

        val device = "${item.creatorName}${item.carBrand}${item.vin}"
        val meetingName = "${device}的技术支持"
        // Filled in flatMap so that subscribe can pass the same id to the SDK.
        var meetingId = ""

        showLoading.invoke()

        // The callable blocks on a latch, so it is subscribed on io to keep the wait off the main
        // thread.
        Observable.fromCallable { createMeeting(meetingName, infos) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                meetingId = it
                bindTaskMeeting(BindTaskRequest(taskCode, it, item.imId))
            }.filter {
                // Runs on the main thread because of observeOn. Loading is hidden for both
                // outcomes, and only OK responses reach subscribe.
                if (!it.isOk()) {
                    ToastUtil.show("创建会议失败")
                }
                hideLoading()
                it.isOk()
            }
            .subscribe({
                // Each callback removes the listener, so it reacts to one SDK event only. It is
                // added before createMeeting so that events raised by that call reach it.
                val onCreateListener = object : RKUtil.OnMeetingCreateListener {
                    override fun onMeetingCreated(meetingId: String, sessionId: String?) {
                        RKUtil.instance()
                            .removeOnMeetingCreateListener(this)
                    }

                    override fun onMeetingCreateError() {
                        RKUtil.instance()
                            .removeOnMeetingCreateListener(this)
                        ToastUtil.show("创建会议失败")
                    }

                    // Loading was already hidden in filter, so this second call only matters to
                    // callers whose hideLoading does more.
                    override fun onMeetingCancel() {
                        hideLoading()
                        RKUtil.instance().removeOnMeetingCreateListener(this)
                    }

                }
                RKUtil.instance().addOnMeetingCreateListener(onCreateListener)

                RKUtil.instance().createMeeting(meetingId, meetingName, item.imId, infos, activity)
            }, {
                hideLoading()
                it.printStackTrace()
            })
    }


    /**
     * Turns the SDK's asynchronous id generation into a blocking call. It waits on the latch until
     * the callback fires, and toasts the SDK's message and returns "" when no id came back.
     */
    private fun createMeeting(meetingName: String, list: ArrayList<UserInfo>): String {
        val countDownLatch = CountDownLatch(1)
        var result: String? = null
        var msg: String? = null
        RKUtil.instance().generateMeetingId(meetingName, list) { meetingId, s ->
            result = meetingId
            msg = s
            countDownLatch.countDown()
        }
        countDownLatch.await()
        if (TextUtils.isEmpty(result)) {
            ToastUtil.show(msg)
        }
        return if (TextUtils.isEmpty(result)) "" else result!!
    }

    /**
     * Binds the task to the meeting. Each response also starts a separate request that changes the
     * task state, with the meeting id and the action "restart". The outer call is resubscribed up
     * to 3 times on error.
     */
    private fun bindTaskMeeting(bindTask: BindTaskRequest): Observable<NetBaseBean<Any>> {
        return ServiceApi.getService().bindTask(bindTask)
            .doOnNext {
                // Fire-and-forget: this request has its own retries, and its result is neither
                // awaited nor checked.
                ServiceApi.getService().changeTaskState(OperateRequest(bindTask.meetingId, null, "restart"))
                    .retry(3)
                    .subscribe()
            }.retry(3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

    }

}
