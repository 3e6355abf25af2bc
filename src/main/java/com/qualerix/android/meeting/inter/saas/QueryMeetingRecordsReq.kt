/*
 * Requests one page of meeting records, with the page number and page size sent as strings.
 */
package com.qualerix.android.meeting.inter.saas

data class QueryMeetingRecordsReq(var pageNum: String, var pageSize: String) : BaseReq()
