/*
 * Receives the result of IRKConversation.queryServerUid as a success flag plus a string map.
 */
package com.qualerix.android.meeting.im.sdk

interface IAccountQueryCallback {
    fun onQueryServerUidResult(result: Boolean, resultMap: Map<String, String>)
}
