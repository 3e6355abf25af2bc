/*
 * ViewModel exposing contact groups and users as LiveData lists, both starting empty rather than
 * null.
 */
package com.qualerix.android.meeting.inter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.saas.RKContacts

class SharedUserContactsVM : ViewModel() {
    var groups = MutableLiveData(emptyList<RKContacts>())
    var contacts = MutableLiveData(emptyList<UserInfo>())
}
