// STAND-IN for the AutoSize screen-adaptation library (not served): which units it would adapt.
package me.jessyan.autosize.unit

class UnitsManager {
    var isSupportDP = true; private set
    var isSupportSP = true; private set
    fun setSupportDP(support: Boolean) = apply { isSupportDP = support }
    fun setSupportSP(support: Boolean) = apply { isSupportSP = support }
}
