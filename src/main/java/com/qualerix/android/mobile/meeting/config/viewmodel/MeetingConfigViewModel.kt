/*
 * Declares an empty view model that holds no state and no methods.
 */
package com.qualerix.android.mobile.meeting.config.viewmodel

import androidx.lifecycle.ViewModel

class MeetingConfigViewModel : ViewModel() {

}
