/*
 * Reports a checkbox change: the contact, whether it was accepted, and the new checked state.
 */
package com.qualerix.android.meeting.im.invite

import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo

data class ContactSelectedEvent(val userInfo : GroupMemberInfo, val success : Boolean, val checked : Boolean) : ContactAdapterEvent()
