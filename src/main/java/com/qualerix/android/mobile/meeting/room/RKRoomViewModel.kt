/*
 * An empty ViewModel subclass that declares no fields or methods of its own.
 */
package com.qualerix.android.mobile.meeting.room

import androidx.lifecycle.ViewModel

class RKRoomViewModel : ViewModel()
