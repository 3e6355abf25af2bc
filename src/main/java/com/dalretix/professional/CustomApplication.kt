/*
 * Sets up process-wide services, but only in the main process. It stores the singleton, schedules
 * a SplashActivity launch 2000 ms later, sets screen scaling from a 375 dp design width, starts
 * push and crash reporting, chains an uncaught-exception handler and registers a process lifecycle
 * observer. removeStartAction cancels the pending launch through both MainWorker and the needStart
 * flag. A 1 GiB video cache proxy is built lazily on the first getDelegate call.
 */
package com.dalretix.professional

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Process
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import cn.jpush.android.api.JPushInterface
import com.danikula.videocache.HttpProxyCacheServer
import com.dalretix.professional.util.AppLifecycleObserver
import com.dalretix.professional.util.MainWorker
import com.dalretix.professional.util.RKUtil
import com.tencent.bugly.crashreport.CrashReport
import io.reactivex.plugins.RxJavaPlugins
import kotlin.properties.Delegates
import me.jessyan.autosize.AutoSizeConfig

class CustomApplication : Application() {
    companion object {
        /**
         * Delegates.notNull throws on any read before assignment, so instance() and
         * removeStartAction work only after onCreate has run in the main process.
         */
        private var application: CustomApplication by Delegates.notNull()
        fun instance() = application
        private var needStart = true
        fun removeStartAction(){
            needStart = false
            MainWorker.INSTANCE.remove(instance().startAction)
        }
    }
    private val startAction = Runnable {
        // Once removeStartAction has cleared the flag, the action does nothing even if it still
        // fires.
        if (!needStart){
            return@Runnable
        }
        val intent = Intent().apply {
            component = ComponentName(
                "com.dalretix.professional",
                "com.dalretix.professional.activity.SplashActivity"
            )
            // NEW_TASK is required because the launch comes from the Application context, not from
            // an activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        startActivity(intent)
    }

    override fun onCreate() {
        super.onCreate()
        // currentProcessName is null when no running process matches this pid, and then nothing
        // below is set up.
        if (TextUtils.equals(currentProcessName,packageName)){
            MainWorker.INSTANCE.delay(startAction,2000)
            application = this
            AutoSizeConfig.getInstance().setDesignWidthInDp(375).setBaseOnWidth(true).setUseDeviceSize(true)
                .unitsManager.setSupportDP(true).setSupportSP(true)
            initJPush()
            initBugly()
            initCrashHandler()
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver.instance)
            RKUtil.instance()
        }
    }

    private fun initJPush() {
        JPushInterface.setDebugMode(false)
        JPushInterface.init(this)
    }

    private fun initCrashHandler() {
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            e.printStackTrace()
            Log.e("uncaughtException", e.message ?: e.toString())
            // Hands the error to the handler installed before this one, or ends the process with
            // exit code 10 if there was none.
            if (previousHandler != null) {
                previousHandler.uncaughtException(t, e)
            } else {
                Process.killProcess(Process.myPid())
                System.exit(10)
            }
        }
        // Errors RxJava cannot deliver are only logged here instead of reaching the thread's
        // uncaught handler.
        RxJavaPlugins.setErrorHandler { throwable ->
            throwable.printStackTrace()
            Log.e("uncaughtException", throwable.message ?: throwable.toString())
        }
    }

    private fun initBugly() {
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
    }

    private val currentProcessName: String?
        get() {
            val pid = Process.myPid()
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager?
            for (processInfo in activityManager!!.runningAppProcesses) {
                if (processInfo.pid == pid) {
                    return processInfo.processName
                }
            }
            return null
        }

    //视频预加载
    private val proxy by lazy { newProxy() }

    private fun newProxy(): HttpProxyCacheServer {
        // 1024 * 1024 * 1024 bytes gives a 1 GiB cache limit.
        return HttpProxyCacheServer.Builder(this).maxCacheSize(1024 * 1024 * 1024L).build()
    }

    fun getDelegate(): HttpProxyCacheServer {
        return proxy
    }

}
