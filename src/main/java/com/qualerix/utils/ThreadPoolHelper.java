package com.qualerix.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One shared pool for background work, one scheduler for delayed tasks, and the main-thread
 * handler.
 */
public class ThreadPoolHelper {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final RKSingleton<ThreadPoolHelper> SINGLETON = new RKSingleton<ThreadPoolHelper>() {
        @Override
        public ThreadPoolHelper create() {
            return new ThreadPoolHelper();
        }
    };

    private final ExecutorService threadPool = Executors.newCachedThreadPool();
    private ScheduledExecutorService scheduledPool;

    private ThreadPoolHelper() {
    }

    public static ThreadPoolHelper getInstance() {
        return SINGLETON.get();
    }

    // Runs at once when already on the main thread, else posts to it.
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    public void threadExecute(Runnable runnable) {
        threadPool.execute(runnable);
    }

    // The returned Future is a FutureTask.
    public <T> Future<T> threadSubmit(Callable<T> callable) {
        return threadPool.submit(callable);
    }

    @SuppressWarnings("unchecked")
    public synchronized Future<Object> startScheduleTask(Runnable runnable, long delayMillis) {
        if (scheduledPool == null) {
            scheduledPool = Executors.newSingleThreadScheduledExecutor();
        }
        return (Future<Object>) scheduledPool.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }

    // Cancels one scheduled task.
    public void shutDownScheduledTask(Future<?> future) {
        if (future != null) {
            future.cancel(true);
        }
    }

    // Cancels every scheduled task; the next startScheduleTask starts a new scheduler.
    public synchronized void shutDownScheduledTask() {
        if (scheduledPool != null) {
            scheduledPool.shutdownNow();
            scheduledPool = null;
        }
    }
}
