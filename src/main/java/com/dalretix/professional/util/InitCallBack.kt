/*
 * Reports the result of initialization: success, or failure with an error code and message.
 */
package com.dalretix.professional.util

interface InitCallBack {
    fun onInitSuccess()

    fun onInitFailed(errorCode: Int, errorMsg: String)
}
