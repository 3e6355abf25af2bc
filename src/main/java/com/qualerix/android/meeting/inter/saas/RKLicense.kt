/*
 * Describes a licence by its key, its type and an expiration stored as a Long.
 */
package com.qualerix.android.meeting.inter.saas

data class RKLicense(var license: String, var type: String, var expiration: Long)
