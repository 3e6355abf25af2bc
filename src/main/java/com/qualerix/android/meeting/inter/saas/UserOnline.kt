/*
 * Pairs a licence with its online status, stored as an Int code.
 */
package com.qualerix.android.meeting.inter.saas

data class UserOnline(var licence: String, var status: Int)
