/*
 * Callback shapes carrying a success flag, an Int code and a payload.
 */
package com.qualerix.android.meeting.inter.im

typealias OperationBlock = (Boolean, Int, Any?) -> Unit
typealias OperationValueBlock<T> = (Boolean, Int, T) -> Unit
