// STAND-IN for the AutoSize screen-adaptation library (not served): from InitProvider's start on, each
// activity as it is created gets the density that makes the design width (its CustomAdapt's size, else
// the configured one) fill the screen's width (or height, for a CustomAdapt based on height).
package me.jessyan.autosize

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import me.jessyan.autosize.internal.CustomAdapt
import me.jessyan.autosize.unit.UnitsManager

class AutoSizeConfig private constructor() {
    companion object {
        private val instance = AutoSizeConfig()
        @JvmStatic fun getInstance() = instance
    }
    private var designWidthInDp = 360
    val unitsManager = UnitsManager()
    fun setDesignWidthInDp(width: Int) = apply { designWidthInDp = width }
    fun setBaseOnWidth(baseOnWidth: Boolean) = this
    fun setUseDeviceSize(useDeviceSize: Boolean) = this

    internal fun init(application: Application) = application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val adapt = activity as? CustomAdapt
            val screen = Resources.getSystem().displayMetrics
            val pixels = if (adapt?.isBaseOnWidth() != false) screen.widthPixels else screen.heightPixels
            val density = pixels / (adapt?.getSizeInDp() ?: designWidthInDp.toFloat())
            for (metrics in listOf(activity.resources.displayMetrics, application.resources.displayMetrics)) {
                metrics.density = density
                metrics.densityDpi = (density * 160).toInt()
                metrics.scaledDensity = density * screen.scaledDensity / screen.density
            }
        }
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    })
}
