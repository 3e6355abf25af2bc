/*
 * Root of the events that InviteAdapter reports through OnContactsEvent.
 */
package com.qualerix.android.meeting.im.invite

sealed class ContactAdapterEvent
