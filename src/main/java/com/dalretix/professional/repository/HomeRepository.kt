/*
 * Implements HomeDataSource by packing the arguments into a TaskListRequest for the home-list
 * endpoint.
 */
package com.dalretix.professional.repository

import com.dalretix.professional.bean.TaskListRequest
import com.dalretix.professional.bean.TaskListResponse
import com.dalretix.professional.net.NetBaseBean
import com.dalretix.professional.net.ServiceApi
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeRepository : HomeDataSource {

    override fun queryData(filter: String, state: Int, index: Int, pageSize: Int): Observable<NetBaseBean<TaskListResponse>> {
        val request = TaskListRequest(filter, state, index, pageSize)
        // The call runs on the IO scheduler and delivers on the Android main thread, so
        // subscribers may touch views.
        return ServiceApi.getService().getHomeList(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
