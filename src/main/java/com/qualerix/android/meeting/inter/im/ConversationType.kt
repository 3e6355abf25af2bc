package com.qualerix.android.meeting.inter.im

import androidx.annotation.IntDef

/**
 * The kind of conversation a message goes to; the app's chats are groups.
 */
@IntDef(ConversationType.GROUP)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ConversationType {
    companion object {
        const val GROUP = 1
    }
}
