/*
 * Gives view models shared one-off UI events for finishing, opening activities or intents, loading
 * indicators and errors; its helper methods fire them for observers of the event properties to
 * carry out.
 */
package com.dalretix.professional.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.dalretix.professional.binding.ActiveLiveEvent
import com.dalretix.professional.binding.BindingAction
import com.dalretix.professional.binding.BindingCommand

/**
 *
 * 这里最好是把常用的公共事件都处理了
 */
open class BaseViewModel : ViewModel() {

    /**
     * Each event is built on first access, so events a subclass never uses are never created.
     */
    val finishEvent: ActiveLiveEvent<Void> by lazy {
        ActiveLiveEvent<Void>()
    }

    val startActivityEvent: ActiveLiveEvent<Map<String, Any>> by lazy {
        ActiveLiveEvent<Map<String, Any>>()
    }

    val startIntentEvent: ActiveLiveEvent<Intent> by lazy {
        ActiveLiveEvent<Intent>()
    }

    val showLoadingEvent: ActiveLiveEvent<Void> by lazy {
        ActiveLiveEvent<Void>()
    }

    val dismissLoadingEvent: ActiveLiveEvent<Void> by lazy {
        ActiveLiveEvent<Void>()
    }

    val errorEvent: ActiveLiveEvent<String> by lazy {
        ActiveLiveEvent<String>()
    }


    fun showError(errorMessage: String?) {
        errorEvent.postValue(errorMessage)
    }

    fun showLoading() {
        showLoadingEvent.call()
    }

    fun dismissLoading() {
        dismissLoadingEvent.call()
    }

    fun finish() {
        finishEvent.call()
    }

    companion object {
        const val BUNDLE = "bundle"
        const val CLASS = "class"
    }

    fun startActivity(clazz: Class<out Activity>, bundle: Bundle? = null) {
        val map = HashMap<String, Any>()
        map[CLASS] = clazz
        // BUNDLE is only added when non-null, so startActivity(X::class.java) posts a map holding
        // just CLASS; readers must allow for no BUNDLE key.
        if (null != bundle) {
            map[BUNDLE] = bundle
        }
        startActivityEvent.postValue(map)
    }


    /**
     * Wraps finish() so it can be handed where a BindingCommand is expected.
     */
    val finishCommand: BindingCommand = BindingCommand (object :
        BindingAction {
        override fun call() {
            finish()
        }
    })



}
