/*
 * Contract for floating overlays: layout resource plus show, hide, destroy and click hooks.
 */
package com.qualerix.android.mobile.meeting.view.floatwindow

interface IBaseFloating {
    val layoutResId: Int

    fun show()

    fun hide()

    fun destroy()

    fun onFloatingClick()

}
