/*
 * Static registry keyed by class: register keeps one instance per type, replacing any earlier one,
 * and getService returns it cast back, or null if none was stored.
 */
package com.qualerix.android.meeting.inter;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局服务实例管理类，按服务类型存取实例
 */
public class RKServiceManager {
    private static ConcurrentHashMap<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    private RKServiceManager() {}

    /**
     * 将服务存储统一
     */
    public static <T> void register(Class<T> serviceClass, T service) {
        // Null arguments are dropped, because ConcurrentHashMap rejects null keys and values.
        if (null != serviceClass && null != service) {
            mServices.put(serviceClass, serviceClass.cast(service));
        }
    }

    public static <T> T getService(Class<T> serviceClass) {
        Object service = mServices.get(serviceClass);
        if (null == service) {
            return null;
        }
        return serviceClass.cast(service);
    }
}
