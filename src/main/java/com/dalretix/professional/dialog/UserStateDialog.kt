/*
 * Shows the three statuses as a list; the chosen one goes to the UserViewModel shared with the
 * activity, and the dialog closes on the tap.
 */
package com.dalretix.professional.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.dalretix.professional.R
import com.dalretix.professional.viewmodel.UserViewModel

/**
 * Picks the user's status (1 online, 2 busy, 3 business trip) for the user tab's view model.
 */
class UserStateDialog : DialogFragment() {
    /**
     * Scoped to the activity, so the screen that opened the dialog sees the same view model.
     */
    private val viewModel: UserViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // which is 0-based, so tapping the second entry sends 1 + 1 = 2 together with its label.
        val states = arrayOf(getString(R.string.online), getString(R.string.busy), getString(R.string.business_trip))
        return AlertDialog.Builder(requireContext())
            .setItems(states) { _, which -> viewModel.changeUserStatus(which + 1, states[which]) }
            .create()
    }
}
