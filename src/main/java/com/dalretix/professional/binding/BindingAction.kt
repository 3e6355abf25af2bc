/*
 * Declares a no-argument callback that BindingCommand runs when a bound view is clicked.
 */
package com.dalretix.professional.binding

/**
 * 事件回调监听
 */
fun interface BindingAction {
    fun call()
}
