/*
 * Each invocation fetches the IRKMessage service from RKServiceManager anew.
 */
package com.qualerix.android.mobile.meeting.onstreamroom

import com.qualerix.android.meeting.im.sdk.IRKMessage
import com.qualerix.android.meeting.inter.RKServiceManager

val MessageManagerProvider: () -> IRKMessage = { RKServiceManager.getService(IRKMessage::class.java) }
