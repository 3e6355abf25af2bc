/*
 * Callback through which InviteAdapter delivers its contact events to the host.
 */
package com.qualerix.android.meeting.im.invite

interface OnContactsEvent {
    fun onAdapterEvent(event: ContactAdapterEvent)
}
