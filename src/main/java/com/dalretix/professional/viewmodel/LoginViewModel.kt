/*
 * Drives the login screen. Data-bound fields and commands collect the account and password, and
 * login sends them to the server. On an OK response it stores the tokens and credentials, then
 * starts RKUtil initialization. When that yields true, it registers the push ID and opens
 * MainActivity. Server errors stop the chain inside filter, and loading is dismissed on each
 * terminal path.
 */
package com.dalretix.professional.viewmodel

import android.text.TextUtils
import androidx.databinding.ObservableField
import cn.jpush.android.api.JPushInterface
import com.dalretix.professional.CustomApplication
import com.dalretix.professional.activity.MainActivity
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.bean.LoginRequest
import com.dalretix.professional.bean.LoginResponse
import com.dalretix.professional.binding.ActiveLiveEvent
import com.dalretix.professional.binding.BindingAction
import com.dalretix.professional.binding.BindingCommand
import com.dalretix.professional.net.ServiceApi
import com.dalretix.professional.util.CallbackLogWriter
import com.dalretix.professional.util.DelegatesExt
import com.dalretix.professional.util.InitCallBack
import com.dalretix.professional.util.RKUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LoginViewModel : BaseViewModel() {

    /**
     * These four are backed by DelegatesExt.preference under the given keys with an empty default.
     * setName reads the stored name and login writes all four.
     */
    private var accessToken: String by DelegatesExt.preference("accessToken", "")
    private var refreshToken: String by DelegatesExt.preference("refreshToken", "")
    private var mUserName: String by DelegatesExt.preference("userName", "")
    private var mPassword: String by DelegatesExt.preference("password", "")
    val showPassword = ObservableField(false)
    val savePassword = ObservableField(false)
    val account = ObservableField("")
    val password = ObservableField("")
    var showPasswordDialog = ActiveLiveEvent<Void>()
    val requestFocus = ActiveLiveEvent<Boolean>()
    val showPasswordCommand = BindingCommand(object : BindingAction {
        override fun call() {
            showPassword.set(!showPassword.get()!!)
        }
    })

    /**
     * Prefills the account from the stored userName and signals requestFocus. With no stored name,
     * nothing changes.
     */
    fun setName() {
        if (!TextUtils.isEmpty(mUserName)) {
            account.set(mUserName)
            requestFocus.postValue(true)
        }
    }

    val savePasswordCommand = BindingCommand(object : BindingAction {
        override fun call() {
            savePassword.set(!savePassword.get()!!)
        }
    })

    val forgetCommand = BindingCommand(object : BindingAction {
        override fun call() {
            showPasswordDialog.call()
        }
    })

    val submitCommand = BindingCommand(object : BindingAction {
        override fun call() {
            // Both fields start as empty strings, so an untouched form still calls login, passing
            // two empty values.
            login(account.get()!!, password.get()!!)
        }
    })
    private var loginSubscribe: Disposable? = null

    fun login(account: String, password: String) {
        showLoading()
        val loginRequest = LoginRequest(account, password)
        loginSubscribe = ServiceApi.getService().login(loginRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                // Returning false drops the response, so map, doOnNext, flatMap and the success
                // callback never run. Code 9999 gets a fixed message instead of the server's msg.
                if (!it.isOk()) {
                    dismissLoading()
                    if (it.code == 9999) {
                        showError("该账号不支持登录专家端")
                    } else {
                        showError(it.msg)
                    }
                    return@filter false
                }
                return@filter true
            }
            .map {
                return@map it.data!! as LoginResponse
            }
            .doOnNext {
                //保存token
                accessToken = it.accessToken
                refreshToken = it.refreshToken
                CallbackLogWriter.INSTANCE.createNewFile(account)
                mUserName = account
                // The password is stored only when savePassword is checked. Otherwise any earlier
                // stored password is overwritten with an empty string.
                mPassword = if (savePassword.get() != true) "" else password
            }
            .flatMap {
            //登录分离成功后在初始化
            RKUtil.instance().init(object : InitCallBack {
                // An init failure shows errorMsg here. What the flatMapped stream then emits is
                // decided inside RKUtil.
                override fun onInitFailed(errorCode: Int, errorMsg: String) {
                    showError(errorMsg)
                }

                override fun onInitSuccess() {
                }
            })
        }.subscribe({
                dismissLoading()
                // Only a true result binds the push ID, resumes push, opens MainActivity and
                // finishes this screen. A false result only dismisses loading.
                if (it) {
                    bindJPush()
                    JPushInterface.resumePush(CustomApplication.instance().applicationContext)
                    startActivity(MainActivity::class.java)
                    finish()
                }
            }, {
                dismissLoading()
                showError(it.message)
            })
    }

    private fun bindJPush() {
        // The request is retried up to three times after an error, and its result and disposable
        // are discarded.
        ServiceApi.getService().bindJPushID(JPushInterface.getRegistrationID(CustomApplication.instance().applicationContext))
            .retry(3).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe()
    }

    override fun onCleared() {
        // Disposing stops a pending login from reaching its callbacks after the ViewModel is
        // cleared.
        loginSubscribe?.dispose()
    }
}
