/*
 * ViewModel holding device and call settings as data-binding observables, so bound views refresh
 * when they change. It covers the microphone, audio mode, camera and its facing, a token, user
 * info, an incoming call and mute-all.
 */
package com.qualerix.android.meeting.inter.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.ViewModel

import com.qualerix.android.meeting.inter.bean.MeetingLife
import com.qualerix.android.meeting.inter.bean.UserInfo

class SharedDeviceConfigVM : ViewModel() {
    val isMicEnable = ObservableBoolean(true)
    val audioMode = ObservableInt(2)
    val isCameraEnable = ObservableBoolean(true)
    val isFrontCamera = ObservableBoolean(false)
    val token = ObservableField<String>()
    val userInfo = ObservableField<UserInfo>()

    /**
     * Pairs a string with the MeetingLife of an incoming call; it is null until something sets it.
     */
    val receiveCall = ObservableField<Pair<String, MeetingLife>>()
    val muteAll = ObservableBoolean(true)

}
