/*
 * Each invocation of this lambda asks GlobalViewModelProvider.getSharedModel for the
 * ShareMeetingLifeVM model.
 */
package com.qualerix.android.mobile.meeting.onstreamroom

import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM
import com.qualerix.common.mobile.GlobalViewModelProvider

val MeetingLifeVMProvider: () -> ShareMeetingLifeVM = { GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM::class.java) }
