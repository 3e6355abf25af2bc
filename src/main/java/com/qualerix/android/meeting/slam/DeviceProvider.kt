/*
 * Function object that asks the service manager for the device service each time it is invoked.
 */
package com.qualerix.android.meeting.slam

import com.qualerix.android.meeting.inter.RKServiceManager
import com.qualerix.android.meeting.inter.device.IDevice

object DeviceProvider : () -> IDevice {
    override fun invoke() = RKServiceManager.getService(IDevice::class.java)
}
