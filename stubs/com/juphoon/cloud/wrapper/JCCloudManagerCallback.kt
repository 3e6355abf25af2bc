// STAND-IN for the vendor IM SDK's wrapper layer (com.juphoon.cloud.wrapper): not the real SDK, no
// network; everything lives in memory in this process. Written from the app's calls only.
package com.juphoon.cloud.wrapper

/**
 * Events of [JCCloudManager], all delivered on the main looper (posted, in the order they
 * happened). Every method has an empty default.
 */
interface JCCloudManagerCallback {
    fun onConversationAdd(conversationID: Long) {}
    fun onConversationUpdate(conversationID: Long) {}
    fun onConversationDelete(conversationID: Long) {}
    fun onConversationMessageAdd(conversationID: Long, messageList: List<JCConversationMessageData>) {}
    fun onConversationMessageUpdate(conversationID: Long, message: JCConversationMessageData) {}
    fun onConversationMessageDelete(conversationID: Long, message: JCConversationMessageData) {}
    fun onGroupAdd(group: JCGroupData) {}
    fun onGroupUpdate(group: JCGroupData) {}
    fun onGroupDelete(group: JCGroupData) {}
    fun onGroupMemberAdd(groupMember: JCGroupMemberData) {}
    fun onGroupMemberUpdate(groupMember: JCGroupMemberData) {}
    fun onGroupMemberDelete(groupMember: JCGroupMemberData) {}
    fun onServerContactChange() {}

    /**
     * A file message was just stored (state 1). Return true when the app uploads the file itself
     * (it then reports through JCCloudDatabase.updateMessageProgress/updateMessageState and
     * JCCloudManager.mMessageChannel.sendFile + updateMessage). On false the stand-in, which has no
     * file server, marks the message failed (state 3, errorCode [JCCloudManager.ERROR_NO_TRANSFER]).
     */
    fun onPreDealFileTransfer(message: JCConversationMessageData): Boolean = false

    fun onLogin(result: Boolean, error: Int) {}
    fun onLogout(error: Int) {}
    fun onClientStateChange(status: Int, appStatusCode: Int) {}
    fun onOnlineMessageSendResult(id: Int, success: Boolean) {}
    fun onOnlineMessageReceive(from: String, content: String) {}
}
