/*
 * Keeps one instance per Class key in a ConcurrentHashMap; registering a type again replaces the
 * previous instance, and getService returns null for unregistered types.
 */
package com.qualerix.android.meeting.juphoon.im

import java.util.concurrent.ConcurrentHashMap

/**
 * @Memo: 服务注册表类
 * 用于注册和管理服务实例
 */
class ServiceRegistry {
    private val mServices = ConcurrentHashMap<Class<*>, Any>()
    
    fun <T : Any> register(type: Class<T>?, service: T?) {
        // A null type or service is silently ignored.
        if (type != null && service != null) {
            mServices[type] = type.cast(service)!!
        }
    }
    
    fun <T : Any> getService(type: Class<T>): T? {
        val service = mServices[type]
        return if (service != null) type.cast(service) else null
    }
}
