/*
 * Each invocation of this lambda asks GlobalViewModelProvider.getSharedModel for the
 * SharedDeviceConfigVM model.
 */
package com.qualerix.android.mobile.meeting.onstreamroom

import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.common.mobile.GlobalViewModelProvider

val SharedViewModelProvider: () -> SharedDeviceConfigVM =
    { GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java) }
