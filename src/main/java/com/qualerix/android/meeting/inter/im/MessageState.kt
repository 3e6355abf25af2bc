/*
 * Defines the permitted message state values as Int constants and wraps them in an IntDef
 * annotation. Lint then flags any other value wherever the annotation is applied.
 */
package com.qualerix.android.meeting.inter.im

import androidx.annotation.IntDef

/**
 * The set is 0, 1, 2, 3, 5 and 6, with no 4. Checks should compare against the named constants,
 * not against numeric ranges.
 */
@IntDef(
    MessageState.ITEM_STATE_INIT,
    MessageState.ITEM_STATE_TRANSFERING,
    MessageState.ITEM_STATE_OK,
    MessageState.ITEM_STATE_FAIL,
    MessageState.ITEM_STATE_ARRIVED,
    MessageState.ITEM_STATE_READED,
)
/**
 * RUNTIME retention keeps the annotation readable through reflection, in addition to lint checks.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.VALUE_PARAMETER,
)
annotation class MessageState {
    companion object {
        const val ITEM_STATE_INIT = 0
        const val ITEM_STATE_TRANSFERING = 1
        const val ITEM_STATE_OK = 2
        const val ITEM_STATE_FAIL = 3
        const val ITEM_STATE_ARRIVED = 5
        const val ITEM_STATE_READED = 6
    }
}
