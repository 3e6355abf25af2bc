/*
 * Emits a countdown from time down to 0, one value per second, starting at once, so 3 gives 3, 2,
 * 1, 0. A negative time counts as 0.
 */
package com.dalretix.professional.util

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

object RxCountDown {

    fun countdown(time: Long): Observable<Long> {
        //判断时间是否有效
        var t = time
        if (t < 0) {
            t = 0
        }
        val countTime = t
        return Observable.interval(0, 1, TimeUnit.SECONDS)
            .map { v -> countTime - v }
            .take(countTime + 1)
    }

}
