package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import android.widget.TextView

/**
 * Number label of an arrow or circle: the label's text view as a panel height metres high, meant
 * to be a child of its mark (a tap on it selects the mark).
 */
class DigtsLayout(
    context: Context,
    coordinator: Coordinator,
    settings: Settings,
    view: TextView,
    height: Float,
) : Layout(context, coordinator, settings, view, height, "DigtsLayout")
