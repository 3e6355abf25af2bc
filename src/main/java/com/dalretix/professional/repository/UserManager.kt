/*
 * Wraps the user-info and status endpoints, running each on the IO scheduler and reporting on the
 * main thread through callbacks. The shared INSTANCE also caches the last fetched user.
 */
package com.dalretix.professional.repository

import com.dalretix.professional.bean.User
import com.dalretix.professional.net.ServiceApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class UserManager {

    companion object {
        /**
         * Status values passed to changeUserStatus.
         */
        const val ONLINE = 1 //在线
        const val BUSY = 2 //忙碌
        const val BUSINESS_TRIP = 3 //出差

        val INSTANCE = UserManager()
    }

    //用户信息
    var userInfo: User? = null

    /**
     * Success needs an ok envelope with non-null data. userInfo is set after success runs, so the
     * callback still sees the previous cached value. The caller disposes the returned Disposable
     * to cancel.
     */
    fun getUserInfo(success: (user: User) -> Unit, error: () -> Unit): Disposable {
        return ServiceApi.getService().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isOk() && it.data != null) {
                        success.invoke(it.data!!)
                        userInfo = it.data!!
                    } else {
                        error.invoke()
                    }
                }, {
                    error.invoke()
                })
    }

    /**
     * A server rejection and a transport error both call the same error callback, so callers
     * cannot tell them apart.
     */
    fun changeUserStatus(status: Int, success: () -> Unit, error: () -> Unit): Disposable {
        return ServiceApi.getService().changeUserStatus(status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isOk()) {
                        success.invoke()
                    } else {
                        error.invoke()
                    }
                }, {
                    error.invoke()
                })
    }
}
