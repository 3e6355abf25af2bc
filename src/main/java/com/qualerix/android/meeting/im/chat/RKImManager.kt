package com.qualerix.android.meeting.im.chat

import com.qualerix.android.meeting.im.sdk.IRKGroup
import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.inter.RKServiceManager

/**
 * Hands the chat screens the IM managers that RKIMClientManager.init registered with
 * RKServiceManager. Each call looks the service up again, so a manager registered anew (after
 * another init) is the one returned.
 */
class RKImManager private constructor() {

    companion object {
        private val manager: RKImManager by lazy { RKImManager() }

        @JvmStatic
        fun getInstance(): RKImManager {
            return manager
        }
    }

    /**
     * Throws IllegalStateException when no IRKMessage is registered, i.e. before
     * RKIMClientManager.init has run.
     */
    fun messageManagerProvider(): IRKMessage {
        return RKServiceManager.getService(IRKMessage::class.java)
            ?: throw IllegalStateException("IRKMessage is not registered: RKIMClientManager.init() has not run")
    }

    /**
     * Throws IllegalStateException when no IRKGroup is registered, i.e. before
     * RKIMClientManager.init has run.
     */
    fun groupManagerProvider(): IRKGroup {
        return RKServiceManager.getService(IRKGroup::class.java)
            ?: throw IllegalStateException("IRKGroup is not registered: RKIMClientManager.init() has not run")
    }
}
