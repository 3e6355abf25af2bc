package com.dalretix.professional.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.dalretix.professional.R

/**
 * A message with one confirm button: by default the forgotten-password hint; with arguments, the
 * given message, whether it may be dismissed, and what confirm does.
 */
class PasswordDialog(
    private val message: String? = null,
    private val cancelable: Boolean = true,
    private val onConfirm: (() -> Unit)? = null
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = cancelable
        return AlertDialog.Builder(requireContext())
            .setMessage(message ?: getString(R.string.forget_password_hint))
            .setPositiveButton(R.string.confirm) { _, _ -> onConfirm?.invoke() }
            .create()
    }
}
