/*
 * Loads one page of task rows through HomeRepository into homeLiveData and sends failures to the
 * base class error display. Each queryData call first disposes the previous subscription, so a
 * newer query stops an earlier one from delivering. init is separate: it only forwards a push
 * alert text carried by the launching Intent.
 */
package com.dalretix.professional.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.bean.TaskListResponse
import com.dalretix.professional.repository.HomeRepository
import com.dalretix.professional.util.RKUtil
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HomeViewModel : BaseViewModel() {

    private val homeRepository = HomeRepository()

    private var homeLiveData: MutableLiveData<List<TaskListResponse.TaskDetail>> =
        MutableLiveData<List<TaskListResponse.TaskDetail>>()
    private var dataSubscribe: Disposable? = null

    fun getHomeListState(): MutableLiveData<List<TaskListResponse.TaskDetail>> {
        return homeLiveData
    }

    fun queryData(filter: String?, state: Int, index: Int, pageSize: Int) {
        dataSubscribe?.dispose()
        // A null filter is sent as an empty string. state, index and pageSize go to the repository
        // unchanged.
        dataSubscribe = Observable.just(filter ?: "")
            .debounce(500, TimeUnit.MILLISECONDS)
            .switchMap { homeRepository.queryData(it, state, index, pageSize) }
            .subscribe({
                if(it.isOk()) {
                    // An OK response with null data or rows sets the LiveData to null, which
                    // observers receive as well.
                    homeLiveData.value = it.data?.rows
                }else {
                    showError(it.msg)
                }
            }, {
                showError(it.message)
            })
    }

    override fun onCleared() {
        dataSubscribe?.dispose()
    }

    fun init(intent: Intent?) {
        intent?.let {
            val msgBody = it.getStringExtra("cn.jpush.android.ALERT")
            // Both a missing extra and an empty text skip the call, so the !! below never meets
            // null.
            if (!TextUtils.isEmpty(msgBody)) {
                RKUtil.instance().receiveMsg(msgBody!!)
            }
        }
    }
}
