/*
 * Drives the login screen from LoginViewModel. init asks for four runtime permissions and ends the
 * process unless all are granted, then relays view-model events to toasts, the password dialog and
 * password-field focus. When password visibility toggles, the caret is moved back to the end of
 * the text. onDestroy disposes the permission request and removes the property callback, since an
 * Observable field keeps its callbacks and would otherwise hold this activity. Two back presses
 * within 1500 ms exit the app.
 */
package com.dalretix.professional.activity

import android.Manifest
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import androidx.activity.viewModels
import androidx.databinding.Observable
import androidx.lifecycle.Observer
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseActivity
import com.dalretix.professional.databinding.ActivityLoginBinding
import com.dalretix.professional.dialog.PasswordDialog
import com.dalretix.professional.util.ToastUtil
import com.dalretix.professional.viewmodel.LoginViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable

class LoginActivity : BaseActivity<ActivityLoginBinding, LoginViewModel>() {

    private val TAG = "login"
    private lateinit var etPassword:EditText
    override val viewModel: LoginViewModel by viewModels()
    private var permissionSubscribe:Disposable? = null
    /**
     * Kept so onDestroy can unregister the exact callback instance that init added.
     */
    private var showPasswordCallback:Observable.OnPropertyChangedCallback? = null

    override fun init() {
        requestPermission()
        viewModel.errorEvent.observe(this, Observer<String> {
           ToastUtil.show(it)
        })
        viewModel.showPasswordDialog.observe(this, Observer<Void> {
            PasswordDialog().show(supportFragmentManager,"PasswordDialog")
        })
        viewModel.showPassword.addOnPropertyChangedCallback(object :Observable.OnPropertyChangedCallback(){
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Moves the caret to the end 30 ms after the change, once the field has updated,
                // and skips this for empty text.
                etPassword.postDelayed({
                    val text = etPassword.text.toString()
                    if (!TextUtils.isEmpty(text))
                        etPassword.setSelection(text.length)
                },30)
            }
        }.also { showPasswordCallback = it })
        etPassword = findViewById(R.id.et_password)
        viewModel.setName()
        viewModel.requestFocus.observe(this, Observer<Boolean> {
            etPassword.isFocusable = true
            etPassword.isFocusableInTouchMode = true
            etPassword.requestFocus()
        })
    }

    private fun requestPermission() {
        // Requesting several permissions together emits one boolean that is true only if every one
        // of them is granted.
        permissionSubscribe = RxPermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO
            )
            .subscribe(
                { granted ->
                    if (!granted) {
                        Log.i(TAG, "request permission false")
                        ToastUtil.show(getString(R.string.request_permission_error))
                        System.exit(0)
                    }
                },
                { throwable ->
                    Log.i(TAG, "request permission onError")
                    throwable.printStackTrace()
                    ToastUtil.show(getString(R.string.request_permission_error))
                    System.exit(0)
                }
            )
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionSubscribe?.dispose()
        showPasswordCallback?.let { viewModel.showPassword.removeOnPropertyChangedCallback(it) }
        showPasswordCallback = null
    }
    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the toast.
     */
    var lastTime: Long = 0
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // For example, a second press 1000 ms after the first gives 1000 <= 1500 and exits, while
        // one at 2000 ms only shows the toast again and restarts the window.
        if (currentTime - lastTime <= 1500) {
            System.exit(0)
        }
        ToastUtil.show("再按一次退出福智服")
        lastTime = currentTime
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_login
    }


}
