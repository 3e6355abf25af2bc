/*
 * Observable contact group used by data binding, holding online and total account counts, group id
 * and name, and member list. Each setter stores the new value before notifying its BR id, so bound
 * views read the updated field and refresh only that property.
 */
package com.qualerix.android.meeting.inter.saas

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.qualerix.android.meeting.inter.BR
import com.qualerix.android.meeting.inter.bean.UserInfo

class RKContacts(
    _onlineAccountNum: Int,
    _totalAccountNum: Int,
    _groupId: String,
    _groupName: String,
    _contactsList: List<UserInfo>
) : BaseObservable() {
    /**
     * Initial values go straight into the backing fields, so building the object fires no
     * notifications.
     */
    @get:Bindable
    var onlineAccountNum: Int = _onlineAccountNum
        set(value) {
            field = value
            notifyPropertyChanged(BR.onlineAccountNum)
        }

    @get:Bindable
    var totalAccountNum: Int = _totalAccountNum
        set(value) {
            field = value
            notifyPropertyChanged(BR.totalAccountNum)
        }

    @get:Bindable
    var groupId: String = _groupId
        set(value) {
            field = value
            notifyPropertyChanged(BR.groupId)
        }

    @get:Bindable
    var groupName: String = _groupName
        set(value) {
            field = value
            notifyPropertyChanged(BR.groupName)
        }

    @get:Bindable
    var contactsList: List<UserInfo>? = _contactsList
        set(value) {
            field = value
            notifyPropertyChanged(BR.contactsList)
        }
}
