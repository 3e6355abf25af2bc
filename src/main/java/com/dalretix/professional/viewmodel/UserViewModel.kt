/*
 * Drives the user screen. It loads the current user through UserManager, shows that user's status
 * as text, changes the status, and handles navigation and logout. getUserInfo fills info and
 * status. moreStateCommand checks info, so showState fires only after a successful load. Logout
 * clears part of the stored login data.
 */
package com.dalretix.professional.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import cn.jpush.android.api.JPushInterface
import com.dalretix.professional.CustomApplication
import com.dalretix.professional.R
import com.dalretix.professional.activity.LoginActivity
import com.dalretix.professional.activity.UserInfoActivity
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.bean.User
import com.dalretix.professional.binding.ActiveLiveEvent
import com.dalretix.professional.binding.BindingAction
import com.dalretix.professional.binding.BindingCommand
import com.dalretix.professional.repository.UserManager
import com.dalretix.professional.util.DelegatesExt
import com.dalretix.professional.util.RKUtil
import com.dalretix.professional.util.ToastUtil
import com.dalretix.professional.util.getStringRes
import io.reactivex.disposables.CompositeDisposable

class UserViewModel : BaseViewModel() {
    val status = ObservableField("")
    private var mUserName by DelegatesExt.preference("userName", "")
    private var mPassword by DelegatesExt.preference("password", "")
    private var accessToken by DelegatesExt.preference("accessToken", "")
    private var refreshToken by DelegatesExt.preference("refreshToken", "")
    val showState = ActiveLiveEvent<Void>()
    val info = MutableLiveData<User>()
    private val mDisposables = CompositeDisposable()

    //更多个人信息
    val moreInfoCommand = BindingCommand(object : BindingAction {
        override fun call() {
            startActivity(UserInfoActivity::class.java)
        }
    })

    //更多状态
    val moreStateCommand = BindingCommand(object : BindingAction {
        override fun call() {
            if (info.value != null) {
                showState.call()
            }
        }
    })

    //退出登录
    val logoutCommand = BindingCommand(object : BindingAction {
        // Clears the tokens and the password but keeps userName. It then releases RKUtil and stops
        // push before opening LoginActivity and finishing this screen.
        override fun call() {
            accessToken = ""
            refreshToken = ""
            mPassword = ""
            RKUtil.instance().release()
            JPushInterface.stopPush(CustomApplication.instance().applicationContext)
            startActivity(LoginActivity::class.java)
            finish()
        }
    })

    fun getUserInfo() {
        showLoading()
        val disposable = UserManager.INSTANCE.getUserInfo(
            {
                dismissLoading()
                info.value = it
                // The status text comes from the loaded numeric userStatus via getUserState.
                status.set(getUserState(it.userStatus))
            },
            {
                dismissLoading()
                onError()
            }
        )
        mDisposables.add(disposable)
    }

    //更改用户状态
    fun changeUserStatus(status: Int, state: String) {
        showLoading()
        val disposable = UserManager.INSTANCE.changeUserStatus(
            status,
            {
                dismissLoading()
                // This runs only on success. It shows the label the caller passed and updates
                // userStatus on the held User in place, without reassigning info.
                this.status.set(state)
                info.value?.userStatus = status
            },
            {
                // On failure the displayed status stays as it was and no message is shown.
                dismissLoading()
            }
        )
        mDisposables.add(disposable)
    }

    override fun onCleared() {
        // Unlike clear, dispose leaves the container unusable: anything added later is disposed at
        // once.
        mDisposables.dispose()
    }

    private fun onError() {
        ToastUtil.show("获取用户信息失败")
    }

    //1在线 2繁忙 3出差
    private fun getUserState(userStatus: Int): String {
        // Maps the server code to a label, e.g. 2 gives the busy string. Any other code falls back
        // to a fixed literal instead of a resource.
        return when (userStatus) {
            1 -> getStringRes(R.string.online)
            2 -> getStringRes(R.string.busy)
            3 -> getStringRes(R.string.business_trip)
            else -> "在线"
        }
    }
}
