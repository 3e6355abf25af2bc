/*
 * Edits one user-profile field and submits it to the server. The launching Intent chooses the
 * field. init must run first: it reads which field (TARGET) and its current value (DATA), sets the
 * screen title and fills inputText with that value. changeCommand then sends inputText under that
 * field's key through ServiceApi. A successful response posts the new text on result, and any
 * failure shows a toast. Pending requests are tracked in mDisposables and cleared with the
 * ViewModel.
 */
package com.dalretix.professional.viewmodel

import android.content.Intent
import android.text.TextUtils
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseViewModel
import com.dalretix.professional.binding.ActiveLiveEvent
import com.dalretix.professional.binding.BindingAction
import com.dalretix.professional.binding.BindingCommand
import com.dalretix.professional.net.ServiceApi
import com.dalretix.professional.util.ToastUtil
import com.dalretix.professional.util.getStringRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class UserInfoChangeViewModel : BaseViewModel() {

    val inputText = ObservableField("")
    val title = MutableLiveData<String>("")
    val canSave = MutableLiveData<Boolean>(false)
    /**
     * Key of the field being edited, e.g. PHONE_NUMBER. It becomes the form-part name in
     * changeUserInfo, so init must set it before saving.
     */
    private var mCurrentModify = ""
    val result = ActiveLiveEvent<String>()
    private val mDisposables = CompositeDisposable()
    var origin: String? = null

    fun init(intent: Intent) {
        val target = intent.getStringExtra(TARGET)
        // A missing or empty target closes the screen and returns before mCurrentModify is set,
        // leaving it empty.
        if (TextUtils.isEmpty(target)) {
            finish()
            return
        }
        mCurrentModify = target!!
        // Any other target still works as the request key but leaves the title blank.
        title.value = when (mCurrentModify) {
            SHORT_NUMBER -> getStringRes(R.string.tel)
            EMAIL_NUMBER -> getStringRes(R.string.email)
            PHONE_NUMBER -> getStringRes(R.string.phone)
            else -> ""
        }
        origin = intent.getStringExtra(DATA)
        // If DATA is absent this sets null, and changeUserInfo then sends an empty string in its
        // place.
        inputText.set(origin)
    }

    //删除
    val deleteCommand = BindingCommand(object : BindingAction {
        override fun call() {
            inputText.set("")
        }
    })

    //保存
    val changeCommand = BindingCommand(object : BindingAction {
        override fun call() {
            changeUserInfo()
        }
    })

    private fun changeUserInfo() {
        showLoading()
        val info = HashMap<String, RequestBody>()
        // The map has a single entry: target "email" with input "x" yields one part named email
        // holding "x".
        info[mCurrentModify] =
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), inputText.get() ?: "")
        val disposable = ServiceApi.getService()
            .changeUserInfo(info)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    dismissLoading()
                    if (it.isOk()) {
                        // inputText is read again here, at success time, so the posted value is
                        // whatever the field holds when the response arrives.
                        result.postValue(inputText.get())
                    } else {
                        onError()
                    }
                },
                {
                    dismissLoading()
                    onError()
                }
            )
        mDisposables.add(disposable)
    }

    private fun onError() {
        ToastUtil.show("更改用户信息失败")
    }

    override fun onCleared() {
        mDisposables.clear()
        super.onCleared()
    }

    companion object {
        const val TARGET = "target"
        const val DATA = "data"
        const val SHORT_NUMBER = "shortNumber"//座机
        const val CONTENT = "content"
        const val PHONE_NUMBER = "phoneNumber"
        const val EMAIL_NUMBER = "email"
    }
}
