/*
 * Shows the user's profile and lets the user edit it one field at a time. When the view model's
 * currentModify emits the view id of the phone, email or short-number row, the activity opens
 * UserInfoChangeActivity with that field's key and current value. It also stores the id in
 * mCurrentModify, so the returned text is written into the matching userInfo field. The
 * photoSelect event opens a single-image gallery picker, and the chosen path becomes userInfo.icon
 * and is uploaded.
 */
package com.dalretix.professional.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseActivity
import com.dalretix.professional.databinding.ActivityUserInfoBinding
import com.qualerix.android.meeting.slam.ImageUtils.GlideEngine
import com.dalretix.professional.util.ToastUtil
import com.dalretix.professional.viewmodel.UserInfoDetailViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

class UserInfoActivity : BaseActivity<ActivityUserInfoBinding, UserInfoDetailViewModel>() {
    /**
     * Assigned in init before viewModel.init(). The currentModify observer launches it, so that
     * observer must not fire before this assignment or the lateinit access throws.
     */
    private lateinit var mLauncher: ActivityResultLauncher<Intent>

    // View id of the field currently being edited, 0 when none
    private var mCurrentModify = 0

    override val viewModel: UserInfoDetailViewModel by viewModels()

    override fun init() {
        viewModel.noInfoEvent.observe(this@UserInfoActivity) {
            ToastUtil.show("用户信息获取失败")
            finish()
        }
        viewModel.currentModify.observe(this@UserInfoActivity) {
            val target: String
            val data: String?
            when (it) {
                R.id.fl_phone -> {
                    target = "phoneNumber"
                    data = viewModel.userInfo.value?.phoneNumber
                }
                R.id.fl_email -> {
                    target = "email"
                    data = viewModel.userInfo.value?.email
                }
                R.id.fl_tel -> {
                    target = "shortNumber"
                    data = viewModel.userInfo.value?.shortNumber
                }
                else -> {
                    target = ""
                    data = null
                }
            }
            // An unknown id launches nothing and clears any pending edit.
            if (TextUtils.isEmpty(target)) {
                mCurrentModify = 0
                return@observe
            }
            val action = Intent(this@UserInfoActivity, UserInfoChangeActivity::class.java)
            action.putExtra("target", target)
            action.putExtra("data", data)
            mLauncher.launch(action)
            // Recorded so the result callback knows which field the returned text belongs to.
            mCurrentModify = it
        }
        mLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val returnData = data.getStringExtra("content")
                viewModel.userInfo.value?.also {
                    // mCurrentModify selects the field, and any id outside the three rows leaves
                    // userInfo unchanged.
                    when (mCurrentModify) {
                        R.id.fl_phone -> it.phoneNumber = returnData!!
                        R.id.fl_email -> it.email = returnData!!
                        R.id.fl_tel -> it.shortNumber = returnData!!
                    }
                }
                // The fields were changed in place, which does not notify observers. Setting the
                // same object again re-dispatches it so the bound views refresh.
                viewModel.userInfo.value = viewModel.userInfo.value
            }
            // Cleared on every result, including a cancel, so a later result cannot be applied to
            // a stale field.
            mCurrentModify = 0
        }
        viewModel.init()
        viewModel.photoSelect.observe(this@UserInfoActivity) {
            PictureSelector.create(this@UserInfoActivity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(1).minSelectNum(1)
                .isEditorImage(true)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>?) {
                        result?.let {
                            viewModel.userInfo.value?.also {
                                // Prefers the cropped or edited file when the picker reports one,
                                // otherwise the original path.
                                it.icon = if (result[0].isCut) result[0].cutPath else result[0].realPath
                                viewModel.userInfo.value = it
                                viewModel.uploadImage(it.icon!!)
                            }
                        }
                    }

                    override fun onCancel() {
                        Log.e("SplashActivity", "onCancel")
                    }
                })
        }
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_user_info
}
