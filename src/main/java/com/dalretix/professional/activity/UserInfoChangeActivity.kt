/*
 * Edits one text value passed in the launching intent and returns it to the caller.
 * viewModel.init(intent) reads the extras. When the view model's result emits, the text goes back
 * as the "content" extra with RESULT_OK and the screen closes, which is what UserInfoActivity's
 * launcher reads. A text watcher enables saving once the text differs from the original value.
 */
package com.dalretix.professional.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import com.dalretix.professional.R
import com.dalretix.professional.base.BaseActivity
import com.dalretix.professional.databinding.ActivityChangeInfoBinding
import com.dalretix.professional.util.getStringRes
import com.dalretix.professional.viewmodel.UserInfoChangeViewModel

class UserInfoChangeActivity : BaseActivity<ActivityChangeInfoBinding, UserInfoChangeViewModel>() {
    override val viewModel: UserInfoChangeViewModel by viewModels()

    override fun init() {
        viewModel.init(intent)
        viewModel.result.observe(this) {
            val result = Intent()
            result.putExtra("content", it)
            setResult(Activity.RESULT_OK, result)
            finish()
        }
        findViewById<EditText>(R.id.et_data).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only text that differs from viewModel.origin changes canSave. For the phone
                // title, empty text turns it back off, so a cleared phone number cannot be saved.
                if (!TextUtils.equals(s, viewModel.origin)) {
                    viewModel.canSave.value = true
                    // A phone number may not be saved empty
                    if (viewModel.title.value == R.string.phone.getStringRes() && TextUtils.isEmpty(s)) {
                        viewModel.canSave.value = false
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun getLayoutResourceId(): Int = R.layout.activity_change_info

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Place the cursor after the existing text
        val edit = findViewById<EditText>(R.id.et_data)
        val content = edit.text.toString()
        // This runs on every focus change, and empty text has no end position to move to, so it
        // returns early.
        if (TextUtils.isEmpty(content)) return
        edit.setSelection(content.length)
    }

    override fun finish() {
        // Hides the soft keyboard before closing, covering both the save path and any other call
        // to finish.
        val view = getSystemService(Context.INPUT_METHOD_SERVICE)
        if (view is InputMethodManager) {
            view.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }
        super.finish()
    }
}
