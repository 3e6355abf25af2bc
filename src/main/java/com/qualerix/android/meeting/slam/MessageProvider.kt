/*
 * Supplies the IM message service by fetching the IM client from the service manager on each call.
 */
package com.qualerix.android.meeting.slam

import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.im.IMClient
import com.qualerix.android.meeting.inter.im.IMessage

object MessageProvider : () -> IMessage {
    /**
     * The !! throws NullPointerException when the client returns no IMessage service.
     */
    override fun invoke() =
        RKServiceManager.getService(IMClient::class.java).get(IMessage::class.java)!!
}
