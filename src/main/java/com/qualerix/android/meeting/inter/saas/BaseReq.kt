/*
 * Base class for requests. Its app key defaults to AppGlobals.getAppKey(), which is called each
 * time a request is constructed.
 */
package com.qualerix.android.meeting.inter.saas

import com.qualerix.android.metting.libbase.AppGlobals

abstract class BaseReq(
    val appKey: String = AppGlobals.getAppKey()
)
