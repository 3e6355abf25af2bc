/*
 * ViewModel holding shared meeting state as LiveData: the current meeting life, the shared device
 * info, a one-stream user id, and a share action sent through a SingleLiveEvent.
 */
package com.qualerix.android.meeting.inter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.ShareInfo
import com.qualerix.android.metting.libbase.utils.SingleLiveEvent

class ShareMeetingLifeVM : ViewModel() {
    val meetingLife = MutableLiveData<MeetingLife>()
    val shareDevice = MutableLiveData<ShareInfo>()
    val shareAction = SingleLiveEvent<ShareInfo>()
    val oneStreamUserId = MutableLiveData<String>()

}
