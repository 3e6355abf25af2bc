/*
 * ViewModel tracking meeting participants: users kept in insertion order, a waiting list of user
 * devices, and the meeting name and id. The helpers find or remove waiting devices by matching
 * license.
 */
package com.qualerix.android.meeting.inter.viewmodel

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.qualerix.android.meeting.inter.bean.UserDevice
import com.qualerix.android.meeting.inter.bean.UserInfo

class SharedRKMeetingLifePre : ViewModel() {
    /**
     * User list
     */
    val userList = MutableLiveData<MutableSet<UserInfo>>(LinkedHashSet())
    val userWaitingList = ObservableArrayList<UserDevice>()

    val meetingName = MutableLiveData("")
    val meetingId = MutableLiveData<String>()

    /**
     * Linear scan that returns the first waiting device whose user license equals the given one,
     * or null when none matches.
     */
    fun getUserDevice(userInfo: UserInfo): UserDevice? {
        userWaitingList.forEach {
            if (it.userInfo.license == userInfo.license) {
                return it
            }
        }
        return null
    }

    /**
     * Removes only the first match. Returning straight after remove stops the loop from going on
     * over a list it has just changed.
     */
    fun removeUserDevice(userInfo: UserInfo) {
        userWaitingList.forEach {
            if (it.userInfo.license == userInfo.license) {
                userWaitingList.remove(it)
                return
            }
        }
    }
}
