/*
 * Declares the client entry point. It is initialized with a Context, an InitParam and an app key.
 * Typed services are obtained through get. Client and file-transfer listeners are registered here,
 * and the client is released with uninitlize.
 */
package com.qualerix.android.meeting.inter.im

import android.content.Context
import com.qualerix.android.meeting.inter.bean.InitParam
import com.qualerix.android.meeting.inter.im.callback.IFileTransferCallback
import com.qualerix.android.meeting.inter.im.callback.IJCClientCallback

interface IMClient {
    fun initialize(context: Context, param: InitParam, appKey: String)
    /**
     * The result is nullable, so callers must handle the case where no instance of the requested
     * class is available.
     */
    fun <T : Any> get(type: Class<T>): T?
    fun registerClientCallback(callback: IJCClientCallback)
    fun unregisterClientCallback(callback: IJCClientCallback)
    fun registerFileTransferCallback(callback: IFileTransferCallback)
    fun unregisterFilerTransferCallback(callback: IFileTransferCallback)
    fun uninitlize()
}
