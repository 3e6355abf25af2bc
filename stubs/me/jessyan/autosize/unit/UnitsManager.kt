// STAND-IN for the AutoSize screen-adaptation library (not served): which units it adapts; the stand-in
// adapts dp and sp, as the app asks.
package me.jessyan.autosize.unit

class UnitsManager {
    fun setSupportDP(support: Boolean) = this
    fun setSupportSP(support: Boolean) = this
}
