/*
 * Adapts a lambda to SeekBar.OnSeekBarChangeListener, passing every progress change to it, whether
 * from the user or from code, and ignoring touch start and stop.
 */
package com.qualerix.android.meeting.slam.sceneform

import android.widget.SeekBar

class SimpleSeekBarChangeListener(val block: (Int) -> Unit) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        block(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
