package com.qualerix.android.meeting.bridge

import com.qualerix.logger.RKLogger
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

class ResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // isFile is true when the QualerixFile header is absent or empty, so the long timeouts apply
        // only when the header has a value.
        val isFile = request.header("QualerixFile").isNullOrEmpty()
        if (!isFile) {
            RKLogger.info("http file will add timeout")
            // 300 seconds each for connect, read and write, five minutes per phase, for this call
            // only.
            return chain.withReadTimeout(300, TimeUnit.SECONDS)
                .withWriteTimeout(300, TimeUnit.SECONDS)
                .withConnectTimeout(300, TimeUnit.SECONDS)
                .proceed(request)
        }
        return chain.proceed(request)
    }
}
