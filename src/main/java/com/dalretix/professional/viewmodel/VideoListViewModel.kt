/*
 * Loads the video list for a task code on an IO thread and publishes it through videoLiveData,
 * with BaseViewModel's loading and error state wrapped around the request. The subscription is
 * kept so that onCleared can dispose it.
 */
package com.dalretix.professional.viewmodel

import androidx.lifecycle.MutableLiveData
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.bean.VideoResponse
import com.dalretix.professional.net.ServiceApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class VideoListViewModel : BaseViewModel() {

    val videoLiveData = MutableLiveData<List<VideoResponse.VideoDetail>>()
    private var dataSubscribe: Disposable? = null

    fun queryData(taskCode: String) {
        showLoading()
        dataSubscribe = ServiceApi.getService().getVideoList(taskCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dismissLoading()
                if (it.isOk()) {
                    // The `!!` assumes a successful response always carries data, and throws if it
                    // does not.
                    videoLiveData.postValue(it.data!!.list)
                } else {
                    showError(it.msg)
                }
            }, {
                dismissLoading()
                showError(it.message)
            })
    }

    override fun onCleared() {
        // Disposing stops a pending response from touching LiveData or loading state after the
        // ViewModel is cleared.
        dataSubscribe?.dispose()
        super.onCleared()
    }
}
