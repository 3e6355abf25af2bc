/*
 * Picks the screen shown after the splash by trying an automatic login with stored credentials. A
 * 5-second timer started at construction races the login chain started by init, and whichever
 * finishes first disposes the other and navigates. The chain checks the response on an io thread
 * and saves the new tokens. It then runs the RKUtil initialisation on the main thread, whose
 * boolean result picks the main or login screen, and any error falls back to login.
 */
package com.dalretix.professional.viewmodel

import android.content.Intent
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.dalretix.professional.CustomApplication
import com.dalretix.professional.activity.LoginActivity
import com.dalretix.professional.activity.MainActivity
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.bean.LoginRequest
import com.dalretix.professional.net.ServiceApi
import com.dalretix.professional.util.CallbackLogWriter
import com.dalretix.professional.util.DelegatesExt
import com.dalretix.professional.util.InitCallBack
import com.dalretix.professional.util.RKUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class SplashViewModel : BaseViewModel() {
    /**
     * Holds the running login chain so the timeout can cancel it and onCleared can dispose it.
     */
    private var loginSubscribe: Disposable? = null
    private val account: String by DelegatesExt.preference("userName", "")
    private val password: String by DelegatesExt.preference("password", "")
    private var accessToken: String by DelegatesExt.preference("accessToken", "")
    private var refreshToken: String by DelegatesExt.preference("refreshToken", "")

    private var delay5Subscribe:Disposable?

    init {
        // Fall back to the login screen if auto-login hasn't finished within 5 seconds
        delay5Subscribe =
            Observable.just("").delay(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
                // Cancelling the login first keeps its callbacks from also navigating after the
                // timeout already has.
                loginSubscribe?.dispose()
                loginSubscribe = null
                startActivity(LoginActivity::class.java)
                finish()
            }
    }

    fun init(data:Intent?){
        // With no stored access token or password no login is tried, so only the timer runs and
        // opens the login screen after 5 seconds.
        if (accessToken.isEmpty() || password.isEmpty())return

        loginSubscribe = ServiceApi.getService().login(
            LoginRequest(
                account,
                password
            )
        )
            .subscribeOn(Schedulers.io())
            .filter {
                // Throwing here turns a failed response into onError, so the error handler shows
                // its msg; a null data below reaches the same handler through the !! check.
                if (!it.isOk()) throw Exception(it.msg)
                return@filter true
            }
            .map { it.data!! }
            .doOnNext {
                accessToken = it.accessToken
                refreshToken = it.refreshToken
                CallbackLogWriter.INSTANCE.createNewFile(account)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                RKUtil.instance().init(object : InitCallBack {
                    override fun onInitSuccess() {
                        Log.i("login", "sdk初始化成功")
                    }

                    override fun onInitFailed(errorCode: Int, errorMsg: String) {
                        Log.i("login", "sdk初始化失败")
                    }
                })
            }
            .subscribe({
                dismissLoading()
                // Stopping the timer keeps it from opening the login screen after this result has
                // already navigated.
                delay5Subscribe?.dispose()
                delay5Subscribe = null

                if (it) {
                    bindJPush()
                    JPushInterface.resumePush(CustomApplication.instance().applicationContext);
                    startActivity(MainActivity::class.java, data?.extras)
                    finish()
                }else{
                    startActivity(LoginActivity::class.java)
                    finish()
                }

            }, {
                delay5Subscribe?.dispose()
                delay5Subscribe = null
                dismissLoading()
                startActivity(LoginActivity::class.java)
                finish()

                showError(it.message)
            })
    }

    override fun onCleared() {
        super.onCleared()
        loginSubscribe?.dispose()
        delay5Subscribe?.dispose()
    }




    private fun bindJPush(){
      // The registration ID upload is retried up to 3 times on error, and its Disposable is not
      // kept, so onCleared does not cancel it.
      ServiceApi.getService()
            .bindJPushID(JPushInterface.getRegistrationID(CustomApplication.instance().applicationContext))
          .retry(3)
            .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

}
