package com.qualerix.android.meeting.inter.im.model

/**
 * 群成员查询数据封装
 */
class GroupSearchData(var group: GroupData? = null, var member: GroupMemberData? = null)
