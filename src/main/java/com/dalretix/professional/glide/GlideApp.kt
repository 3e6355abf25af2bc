/*
 * Hands out Glide request managers for views, initialising Glide with the custom memory and disk
 * caches on the first call to with.
 */
package com.dalretix.professional.glide

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache

/**
 * Glide with the app's cache sizes (MEMORY_CACHE_SIZE, DISK_CACHE_SIZE), set up on first use.
 */
object GlideApp {
    /**
     * Guarded by configure's lock and set before Glide.init, so a failing init is not retried.
     */
    private var configured = false

    fun with(view: View): RequestManager {
        // The application context is used so the caches do not keep an activity alive.
        configure(view.context.applicationContext)
        return Glide.with(view)
    }

    @Synchronized
    private fun configure(context: Context) {
        if (configured) return
        configured = true
        Glide.init(context, GlideBuilder()
            .setMemoryCache(LruResourceCache(MEMORY_CACHE_SIZE))
            .setDiskCache(InternalCacheDiskCacheFactory(context, DISK_CACHE_SIZE)))
    }
}
