/*
 * Wraps a BindingAction so data-binding click handlers can trigger it through execute.
 */
package com.dalretix.professional.binding

/**
 * 封装点击事件监听
 */
class BindingCommand(private val action: BindingAction) {
    /**
     * 点击
     */
    fun execute() {
        action.call()
    }
}
