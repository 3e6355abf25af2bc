/*
 * Registers the message, group and conversation implementations with RKServiceManager under their
 * interface classes. init must run before lookups such as RKFileTransferImpl's lazy IRKMessage
 * service.
 */
package com.qualerix.android.meeting.im.sdk

import com.qualerix.android.meeting.im.sdk.impl.RKConversationImpl
import com.qualerix.android.meeting.im.sdk.impl.RKGroupImpl
import com.qualerix.android.meeting.im.sdk.impl.RKMessageImpl
import com.qualerix.android.meeting.inter.RKServiceManager

object RKIMClientManager {

    fun init() {
        RKServiceManager.register(IRKMessage::class.java, RKMessageImpl())
        RKServiceManager.register(IRKGroup::class.java, RKGroupImpl())
        RKServiceManager.register(IRKConversation::class.java, RKConversationImpl())
    }
}
