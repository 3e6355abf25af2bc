/*
 * Integer codes for chat message kinds; the IntDef lets lint flag values outside this set where
 * msgType is assigned.
 */
package com.qualerix.android.meeting.im.bean

import androidx.annotation.IntDef

@IntDef(
    QualerixMsgType.Text,
    QualerixMsgType.Audio,
    QualerixMsgType.Image,
    QualerixMsgType.Video,
    QualerixMsgType.File,
    QualerixMsgType.Link,
    QualerixMsgType.Notify
)
annotation class QualerixMsgType {
    companion object {
        /**
         * Notify alone is negative; the content kinds run 0 through 5.
         */
        const val Notify: Int = -1
        const val Text = 0
        const val Audio = 1
        const val Image = 2
        const val Video = 3
        const val File = 4
        const val Link = 5
    }
}
