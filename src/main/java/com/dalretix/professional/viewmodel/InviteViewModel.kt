/*
 * Fetches the experts list for an IM conversation or for a meeting and publishes it twice: as the
 * raw ExpertsList entries, and as Role objects built from each entry's key. Loading is shown
 * before the request and dismissed on every outcome. A new query disposes the previous one, so
 * only the latest response is posted.
 */
package com.dalretix.professional.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalretix.professional.activity.InviteUserActivity
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.bean.ExpertsList
import com.dalretix.professional.bean.InviteRequestBean
import com.dalretix.professional.net.ServiceApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class InviteViewModel: BaseViewModel() {
    val personLiveData = MutableLiveData<List<ExpertsList>>()
    val roleLiveData = MutableLiveData<MutableList<InviteUserActivity.Role>>()
    private var dataSubscribe: Disposable? = null
    fun queryData(id: String,type: Int) {
        showLoading()
        val bean = InviteRequestBean()
        // A type of 1 fills imId. Any other value, such as 0 or 2, fills meetingId instead, and
        // the other field is left unset.
        if (type == 1) {
            bean.imId = id
        } else {
            bean.meetingId = id
        }
        dataSubscribe?.dispose()
        dataSubscribe = ServiceApi.getService().getExpertsList(bean).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissLoading()
                if (it.isOk()) {
                    val iterator = it.data?.iterator()
                    // An empty or null list posts nothing, so observers keep their previous
                    // values. With three entries, three Roles are posted in the same order, before
                    // the person list.
                    if (iterator?.hasNext() == true){
                        val roleList = arrayListOf<InviteUserActivity.Role>()
                        it.data?.forEach { expertsList ->
                            roleList.add(InviteUserActivity.Role(expertsList.key))
                        }
                        roleLiveData.postValue(roleList)
                        personLiveData.postValue(it.data!!)
                    }
                } else {
                    showError(it.msg)
                }
            }, {
                dismissLoading()
                showError(it.message)
            })
    }

    override fun onCleared() {
        super.onCleared()
        dataSubscribe?.dispose()
    }


}
