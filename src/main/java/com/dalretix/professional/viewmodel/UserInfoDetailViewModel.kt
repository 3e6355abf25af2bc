/*
 * Backs the user-detail screen with the cached user from UserManager. It summarises that user's
 * brand and car-module lists, opens the full lists on demand and uploads a new avatar. init must
 * run first because it fills userInfo, the two summary strings and the jumpBrand/jumpModule flags
 * that the list commands check. With no cached user, init only fires noInfoEvent. photoCommand
 * just raises photoSelect. uploadImage takes a file path, sends the file as a multipart part and
 * writes the returned icon onto UserManager's user.
 */
package com.dalretix.professional.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.dalretix.professional.R
import com.dalretix.professional.activity.SymptomActivity
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.bean.User
import com.dalretix.professional.binding.ActiveLiveEvent
import com.dalretix.professional.binding.BindingAction
import com.dalretix.professional.binding.BindingCommand
import com.dalretix.professional.net.ServiceApi
import com.dalretix.professional.repository.UserManager
import com.dalretix.professional.util.ToastUtil
import com.dalretix.professional.util.getStringRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserInfoDetailViewModel : BaseViewModel() {

    val noInfoEvent = ActiveLiveEvent<Void>()
    val userInfo = MutableLiveData<User>()
    val brandString = MutableLiveData("")
    val carModuleString = MutableLiveData("")
    val currentModify = MutableLiveData(0)
    val photoSelect = ActiveLiveEvent<Void>()
    /**
     * Set during init when a list has more than three entries. The matching command does nothing
     * until this is true.
     */
    private var jumpBrand = false
    private var jumpModule = false
    private val disposables = CompositeDisposable()

    fun init() {
        userInfo.value = UserManager.INSTANCE.userInfo
        if (userInfo.value == null) {
            noInfoEvent.call()
        } else {
            userInfo.value?.let {
                val info = it
                val builder = StringBuilder()
                (0 until info.brandList.size).forEach {
                    if (it >= 3) {
                        jumpBrand = true
                        return@forEach
                    }
                    builder.append(info.brandList[it].brandName).append(" ")
                }
                if (builder.isNotEmpty()) {
                    // Drops the trailing space left after the last appended name.
                    builder.deleteCharAt(builder.length - 1)
                }
                if (jumpBrand) {
                    builder.append("...")
                }
                brandString.value = builder.toString()

                // The builder is reused for the car-module summary, so it must be emptied first.
                builder.clear()
                (0 until info.carModuleList.size).forEach {
                    if (it >= 3) {
                        jumpModule = true
                        return@forEach
                    }
                    builder.append(info.carModuleList[it].carModule).append(" ")
                }
                if (builder.isNotEmpty()) {
                    builder.deleteCharAt(builder.length - 1)
                }
                if (jumpModule) {
                    builder.append("...")
                }
                carModuleString.value = builder.toString()
            }
        }
    }

    /**
     * Stores which item is being edited; within this class the value is only written and exposed
     * to observers.
     */
    fun currentModify(which: Int) {
        currentModify.value = which
    }

    //选择头像
    val photoCommand = BindingCommand(object : BindingAction {
        override fun call() {
            photoSelect.call()
        }
    })

    //跳转品牌界面
    val brandCommand = BindingCommand(object : BindingAction {
        override fun call() {
            // With three or fewer brands the summary already shows them all, so nothing opens.
            if (!jumpBrand) {
                return
            }
            userInfo.value?.brandList?.let {
                val bundle = Bundle()
                // Numbers each entry from 1, e.g. "1.A", "2.B", for the list screen under the data
                // key.
                val brandStrings = it.mapIndexed { index, brand ->
                    "${index + 1}.${brand.brandName}"
                } as ArrayList<String>
                bundle.run {
                    putString("title", getStringRes(R.string.brand))
                    putStringArrayList("data", brandStrings)
                }
                startActivity(SymptomActivity::class.java, bundle)
            }
        }
    })

    //跳转车模块消息
    val moduleCommand = BindingCommand(object : BindingAction {
        override fun call() {
            // Same rule as brandCommand: only lists longer than three open the full screen.
            if (!jumpModule) {
                return
            }
            userInfo.value?.carModuleList?.let {
                val bundle = Bundle()
                val statusStrings = it.mapIndexed { index, module ->
                    "${index + 1}." + module.carModule
                } as ArrayList<String>
                bundle.run {
                    putString(
                        "title", getStringRes(R.string.car_module)
                    )
                    putStringArrayList("data", statusStrings)
                }
                startActivity(SymptomActivity::class.java, bundle)
            }
        }
    })

    fun uploadImage(path: String) {
        showLoading()
        // No text fields go with the upload; this map is passed empty.
        val info = HashMap<String, RequestBody>()
        val file = File(path)
        val requestFile: RequestBody =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val part: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, requestFile)
        disposables.add(ServiceApi.getService()
            .changeUserInfo(info, part)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    dismissLoading()
                    if (it.isOk()) {
                        val user = UserManager.INSTANCE.userInfo
                        // The returned data becomes the icon of UserManager's current user. If
                        // that user is null, nothing is stored.
                        user?.icon = it.data as String
                    } else {
                        onError()
                    }
                },
                {
                    dismissLoading()
                    onError()
                }
            ))
    }

    private fun onError() {
        ToastUtil.show("上传图片失败，请稍后再试")
    }

    override fun onCleared() {
        // Clearing stops pending upload callbacks from reaching this ViewModel after it is
        // cleared.
        disposables.clear()
        super.onCleared()
    }

}
