// STAND-IN for the AutoSize screen-adaptation library (not served): keeps its settings; no density change.
package me.jessyan.autosize

import me.jessyan.autosize.unit.UnitsManager

class AutoSizeConfig private constructor() {
    companion object {
        private val instance = AutoSizeConfig()
        @JvmStatic fun getInstance() = instance
    }
    var designWidthInDp = 360; private set
    var isBaseOnWidth = true; private set
    var isUseDeviceSize = false; private set
    val unitsManager = UnitsManager()
    fun setDesignWidthInDp(width: Int) = apply { designWidthInDp = width }
    fun setBaseOnWidth(baseOnWidth: Boolean) = apply { isBaseOnWidth = baseOnWidth }
    fun setUseDeviceSize(useDeviceSize: Boolean) = apply { isUseDeviceSize = useDeviceSize }
}
