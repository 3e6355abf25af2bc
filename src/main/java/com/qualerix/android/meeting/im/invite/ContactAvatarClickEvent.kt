/*
 * Event carrying the contact whose avatar was tapped.
 */
package com.qualerix.android.meeting.im.invite

import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo

data class ContactAvatarClickEvent(val userInfo : GroupMemberInfo) : ContactAdapterEvent()
