package com.dalretix.professional.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dalretix.professional.R

/**
 * A message with one confirm button: by default the forgotten-password hint; with arguments, the
 * given message, whether it may be dismissed, and what confirm does. The message and whether it
 * may be dismissed are kept in the fragment's arguments, so a re-created dialog keeps them; the
 * confirm action is a function and is not kept.
 */
class PasswordDialog(
    message: String? = null,
    cancelable: Boolean = true,
    private val onConfirm: (() -> Unit)? = null
) : DialogFragment() {

    init {
        // A re-created dialog gets the saved arguments back after this.
        arguments = bundleOf("message" to message, "cancelable" to cancelable)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = requireArguments().getBoolean("cancelable")
        return AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString("message") ?: getString(R.string.forget_password_hint))
            .setPositiveButton(R.string.confirm) { _, _ -> onConfirm?.invoke() }
            .create()
    }
}
