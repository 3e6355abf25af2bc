/*
 * Forwards server-UID lookups for user ids to the Juphoon account module and reports results
 * through the caller's block.
 */
package com.qualerix.android.meeting.juphoon.im

import com.juphoon.cloud.wrapper.JCCloudManager
import com.juphoon.cloud.wrapper.JCOperationCacheDeal
import com.qualerix.android.meeting.inter.im.IAccount

class AccountService(
    val manager: JCCloudManager
) : IAccount {

    override fun queryServerUid(
        userIdList: List<String>,
        block: (Boolean, Int, Any?) -> Unit
    ) {
        val operationID = manager.mAccount.queryServerUid(userIdList)
        // A negative id means no operation started, so the block fails at once.
        if (operationID >= 0) {
            JCOperationCacheDeal.getInstance().addOperation(operationID) { r, error, data ->
                block(r, error, data)
            }
        } else {
            block(false, -1, Object())
        }
    }
}
