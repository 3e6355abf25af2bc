// STAND-IN for the AutoSize screen-adaptation library (not served): the per-screen settings interface.
package me.jessyan.autosize.internal

interface CustomAdapt {
    fun isBaseOnWidth(): Boolean
    fun getSizeInDp(): Float
}
