/*
 * One page of meeting records with the total, page size, page number and page count; it declares
 * no bindable properties of its own.
 */
package com.qualerix.android.meeting.inter.saas

import androidx.databinding.BaseObservable

import com.qualerix.android.meeting.inter.bean.MeetingRecordItem

data class RKMeetingRecords(
    var rows: MutableList<MeetingRecordItem>,
    var total: Int,
    var pageSize: Int,
    var pageNum: Int,
    var pages: Int
) : BaseObservable()
