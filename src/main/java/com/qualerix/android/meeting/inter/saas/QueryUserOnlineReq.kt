/*
 * Request that lists the licences whose online status should be queried.
 */
package com.qualerix.android.meeting.inter.saas

class QueryUserOnlineReq(val licences: List<String>)
