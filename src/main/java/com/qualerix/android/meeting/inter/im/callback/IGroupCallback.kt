/*
 * Group listener with empty defaults for group add, update and delete, and for member add, delete
 * and update events.
 */
package com.qualerix.android.meeting.inter.im.callback

import com.qualerix.android.meeting.inter.im.model.GroupData
import com.qualerix.android.meeting.inter.im.model.GroupMemberData

interface IGroupCallback {
    fun onGroupAdd(groupData: GroupData) {}
    fun onGroupUpdate(groupData: GroupData) {}
    fun onGroupDelete(groupData: GroupData) {}
    fun onGroupMemberAdd(groupMemberData: GroupMemberData) {}
    fun onGroupMemberDelete(groupMemberData: GroupMemberData) {}
    fun onGroupMemberUpdate(groupMemberData: GroupMemberData) {}
    /**
     * The only event here that takes no argument, so listeners get no detail about what changed.
     */
    fun onServerContactChange() {}
}
