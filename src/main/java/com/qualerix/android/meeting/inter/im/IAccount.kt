/*
 * Declares a lookup of server uids for a list of user ids, answered through an OperationBlock.
 */
package com.qualerix.android.meeting.inter.im

interface IAccount {

    fun queryServerUid(userIdList: List<String>, callback: OperationBlock)
}
