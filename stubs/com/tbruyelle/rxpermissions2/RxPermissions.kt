// SMALL REPLACEMENT for the RxPermissions library (not served), on AndroidX's permission request:
// emits true when every permission is granted.
package com.tbruyelle.rxpermissions2

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import android.content.pm.PackageManager

class RxPermissions(private val activity: FragmentActivity) {
    fun request(vararg permissions: String): Observable<Boolean> {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(true)
        }
        return Observable.create { emitter ->
            activity.activityResultRegistry.register("rxpermissions", ActivityResultContracts.RequestMultiplePermissions()) { result ->
                emitter.onNext(result.values.all { it })
                emitter.onComplete()
            }.launch(arrayOf(*permissions))
        }
    }
}
