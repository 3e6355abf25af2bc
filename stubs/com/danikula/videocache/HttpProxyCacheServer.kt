// STAND-IN for the video cache library (not served): no local proxy; the URL is played as given.
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer private constructor(val maxCacheSize: Long) {
    fun getProxyUrl(url: String): String = url

    class Builder(context: Context) {
        private var maxCacheSize = 512 * 1024 * 1024L
        fun maxCacheSize(maxSize: Long) = apply { maxCacheSize = maxSize }
        fun build() = HttpProxyCacheServer(maxCacheSize)
    }
}
