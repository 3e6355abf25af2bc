/*
 * Keeps one ViewModel per class for the whole process, so screens asking for the same class get
 * the same instance. Instances are built by the application-scoped AndroidViewModelFactory and
 * held in a static map.
 */
package com.qualerix.common.mobile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.qualerix.android.metting.libbase.AppGlobals

class GlobalViewModelProvider {

    companion object {

        private val viewModelHolder = HashMap<String, ViewModel>()

        @JvmStatic
        fun <T : ViewModel> getSharedModel(clazz: Class<T>): T {
            // The cache key is the class's canonical name, and entries are never removed here.
            if (viewModelHolder.containsKey(clazz.canonicalName)) {
                return viewModelHolder[clazz.canonicalName] as T
            } else {
                val vm: ViewModel =
                    ViewModelProvider.AndroidViewModelFactory.getInstance(AppGlobals.getApplication())
                    .create(clazz)
                viewModelHolder[clazz.canonicalName] = vm
                return vm as T
            }
        }
    }

}
