package com.qualerix.android.mobile.meeting

import android.content.Context
import com.qualerix.android.mobile.meeting.onstreamroom.RKOneStreamRoomActivity
import com.qualerix.android.mobile.meeting.room.RKRoomActivity
import com.qualerix.logger.RKLogger

/**
 * Process-wide meeting options. oneStream picks the room: one main video with a member strip
 * (RKOneStreamRoomActivity) or the grid of all members (RKRoomActivity).
 *
 * Kotlin reads the flag as `RKMeetingConfig.oneStream` and writes it through `setOneStream`; Java
 * reads it as `RKMeetingConfig.INSTANCE.getOneStream()`. The flag is a read-only property next to
 * a plain setter function, so both call forms resolve to this one definition.
 */
object RKMeetingConfig {

    /**
     * Written by RKMeeting.init from RKSDKInfo (true unless the caller turns it off) and read on
     * the UI thread.
     */
    @Volatile
    private var isOneStream = false

    val oneStream: Boolean
        get() = isOneStream

    fun setOneStream(oneStream: Boolean) {
        RKLogger.info("RKMeetingConfig oneStream $oneStream")
        isOneStream = oneStream
    }

    /**
     * Opens the room that matches oneStream. Both rooms wait for the app to come back to the
     * foreground when it is in the background at the time of the call.
     */
    @JvmStatic
    fun startRoomActivity(context: Context) {
        if (isOneStream) {
            RKOneStreamRoomActivity.start(context)
        } else {
            RKRoomActivity.start(context)
        }
    }
}
