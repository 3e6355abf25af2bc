/*
 * Base ViewModel whose removeObservers hook does nothing unless a subclass overrides it.
 */
package com.qualerix.common.mobile.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    open fun removeObservers(owner: LifecycleOwner) {

    }

}
