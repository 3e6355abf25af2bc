/*
 * Push request that sends a notification message map and extra parameters to the listed user ids.
 * All three properties are read-only references.
 */
package com.qualerix.android.meeting.inter.saas

class PushReq(
    //推送过去是用户idList
    val userIdList: List<String>,
    //需要发送的消息数据
    val notificationMessage: HashMap<String, String>,
    //扩展参数
    val extraMap: HashMap<String, String>
) : BaseReq() {

}
