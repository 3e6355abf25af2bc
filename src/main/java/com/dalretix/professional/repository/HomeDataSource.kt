/*
 * Contract for fetching one page of home tasks, filtered by text and state.
 */
package com.dalretix.professional.repository

import com.dalretix.professional.bean.TaskListResponse
import com.dalretix.professional.net.NetBaseBean
import io.reactivex.Observable

interface HomeDataSource {

    fun queryData(filter: String = "", state: Int, index: Int, pageSize: Int): Observable<NetBaseBean<TaskListResponse>>
}
