/*
 * A private singleton function that looks up the IRKMessage service from RKServiceManager each
 * time it is invoked.
 */
package com.qualerix.android.mobile.meeting.detail

import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.inter.RKServiceManager

private object CameraDetailMessageManager :()-> IRKMessage{

    override fun invoke(): IRKMessage {

        return RKServiceManager.getService(IRKMessage::class.java)
    }

}
