/*
 * Holds whether the doodle share screen's function panel is shown, starting shown.
 */
package com.qualerix.android.mobile.meeting.doodle

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModel

class RKDoodleShareViewModel : ViewModel() {

    var functionsVisible: ObservableBoolean = ObservableBoolean(true)
}
