/*
 * Implements IMClient on top of the Juphoon cloud manager singleton. Construction registers the
 * conversation, group, message and account services, all built on the same manager; get looks them
 * up by interface type. initialize initializes the manager at most once, then sets the callback
 * registry as the manager's callbacks. When the SDK client exists, it also registers that client
 * so get can return it. The callback register and unregister methods only forward to the registry.
 */
package com.qualerix.android.meeting.juphoon

import android.content.Context

import com.juphoon.cloud.JCClient
import com.juphoon.cloud.wrapper.JCCloudManager
import com.qualerix.android.meeting.inter.annotation.LogLevel
import com.qualerix.android.meeting.inter.bean.InitParam
import com.qualerix.android.meeting.inter.im.IAccount
import com.qualerix.android.meeting.inter.im.IConversation
import com.qualerix.android.meeting.inter.im.IGroup
import com.qualerix.android.meeting.inter.im.IMClient
import com.qualerix.android.meeting.inter.im.IMessage
import com.qualerix.android.meeting.inter.im.callback.IFileTransferCallback
import com.qualerix.android.meeting.inter.im.callback.IJCClientCallback
import com.qualerix.android.meeting.juphoon.im.AccountService
import com.qualerix.android.meeting.juphoon.im.CallbackRegistry
import com.qualerix.android.meeting.juphoon.im.ConversationService
import com.qualerix.android.meeting.juphoon.im.GroupService
import com.qualerix.android.meeting.juphoon.im.MessageService
import com.qualerix.android.meeting.juphoon.im.ServiceRegistry
import com.qualerix.logger.Logger

class JuhoIMClient : IMClient {
    private var manager : JCCloudManager = JCCloudManager.getInstance()
    private val serviceRegistry = ServiceRegistry()
    /**
     * The same instance is passed to the conversation, group and message services and set as the
     * manager's callbacks in initialize.
     */
    private var callbackRegistry : CallbackRegistry = CallbackRegistry()
    private var mContext: Context? = null

    companion object {
        private var TAG = JuhoIMClient::class.java.simpleName
    }

    init {
        serviceRegistry.register(IConversation::class.java, ConversationService(manager, callbackRegistry))
        serviceRegistry.register(IGroup::class.java, GroupService(manager, callbackRegistry))
        serviceRegistry.register(IMessage::class.java, MessageService(manager, callbackRegistry))
        serviceRegistry.register(IAccount::class.java, AccountService(manager))
    }

    /**
     * Returns the service registered for type; JCClient can only be found after an initialize call
     * that saw a non-null client.
     */
    override fun <T : Any> get(type: Class<T>): T? {
        return serviceRegistry.getService(type)
    }

    override fun initialize(context: Context, param: InitParam, appKey: String) {
        mContext = context

        // Skips manager setup when a client already exists with a non-zero state; the callback
        // wiring below still runs on every call.
        if(!isInitialized()) {
            val createParam = JCClient.CreateParam(context)
            createParam.sdkLogLevel = parseLogLevel(param.logLevel)
            manager.initialize(context, appKey, createParam)
            Logger.info("JCClient:->yet not initialized, now has initialized")
        }

        manager.setCloudManagerCallback(callbackRegistry)
        manager.mAccountCallback = callbackRegistry
        manager.setAutoCreateConversation(true)


        // The client is registered only when the SDK has created it.
        manager?.let {
            if (it.mClient != null) {
                serviceRegistry.register(JCClient::class.java, it.mClient)
                Logger.info("JCClient:->initialize mClient is ok")
            }
        }

        Logger.info("JCClient:->initialize done, mClient state:" + manager?.mClient?.state)
    }

    /**
     * A null client counts as not initialized; any non-zero state counts as initialized.
     */
    private fun isInitialized(): Boolean {
        manager?.mClient ?: return false
        // state 0 means the client has not been set up yet
        val loginStatus = (manager?.mClient?.state == 0)
        return !loginStatus
    }
    /**
     * callback
     */
    override fun registerClientCallback(callback: IJCClientCallback) {
        callbackRegistry.registerClientCallback(callback)
    }
    override fun unregisterClientCallback(callback: IJCClientCallback) {
        callbackRegistry.unregisterClientCallback(callback)
    }
    override fun registerFileTransferCallback(callback: IFileTransferCallback) {
        callbackRegistry.registerFileTransferCallback(callback)
    }
    override fun unregisterFilerTransferCallback(callback: IFileTransferCallback) {
        callbackRegistry.unregisterFilerTransferCallback(callback)
    }

    /**
     * Uninitializes only the shared manager; registered services and callbacks stay in place.
     */
    override fun uninitlize() {
        manager?.uninitialize()
    }


    /**
     * Maps the app's log level to the SDK's: 1 becomes 2, 2 becomes 3, 3 and 4 become 1, and any
     * other value falls back to 2.
     */
    private fun parseLogLevel(@LogLevel logLevel: Int): Int {
        var newLevel: Int
        newLevel = when (logLevel) {
            1 -> 2
            2 -> 3
            3, 4 -> 1
            else -> 2
        }
        return newLevel
    }

}
