/*
 * Holds one meeting's record, with its times as Long values and the participants as a
 * mutable-reference list of UserInfo.
 */
package com.qualerix.android.meeting.inter.bean

class MeetingRecordItem(
        var meetingId: String,
        var name: String,
        var joinNum: Int,
        var startTime: Long,
        var endTime: Long,
        var joinTime: Long,
        var exitTime: Long,
        var totalTime: Long,
        var userId: String,
        var realName: String,
        var userList: List<UserInfo>) {
}
