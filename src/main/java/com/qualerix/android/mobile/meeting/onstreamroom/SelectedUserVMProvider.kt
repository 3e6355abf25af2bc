/*
 * Each invocation of this lambda asks GlobalViewModelProvider.getSharedModel for the
 * SharedRKMeetingLifePre model.
 */
package com.qualerix.android.mobile.meeting.onstreamroom

import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre
import com.qualerix.common.mobile.GlobalViewModelProvider

val SelectedUserVMProvider: () -> SharedRKMeetingLifePre =
    { GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre::class.java) }
