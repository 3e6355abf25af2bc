/*
 * Reports a query's outcome to its caller as a success flag and a member count.
 */
package com.qualerix.android.meeting.inter.call

interface QueryCallback {
    fun onResult(success: Boolean, memberCount: Int)
}
