/*
 * Lets this package name the shared SingleLiveEvent type as ActiveLiveEvent.
 */
package com.dalretix.professional.binding

typealias ActiveLiveEvent<T> = com.qualerix.android.metting.libbase.utils.SingleLiveEvent<T>
