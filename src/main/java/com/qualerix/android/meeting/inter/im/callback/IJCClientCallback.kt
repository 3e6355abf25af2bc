/*
 * Client listener for login, logout, state changes and online message send results and receipt.
 * Every method defaults to doing nothing.
 */
package com.qualerix.android.meeting.inter.im.callback

interface IJCClientCallback {
    fun onLogin(result: Boolean, reason: Int) {}
    fun onLogout(reason: Int) {}
    fun onClientStateChange(newState: Int, oldState: Int) {}

    fun onOnlineMessageSendResult(operationId: Int, result: Boolean) {}
    fun onOnlineMessageReceive(userId: String, content: String) {}
}
