package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import android.view.View

/** Circle mark: the ring view (ic_slam_mark_circle in the mark's colour) as a 0.4 m panel. */
class Circle(
    context: Context,
    coordinator: Coordinator,
    settings: Settings,
    view: View,
) : Layout(context, coordinator, settings, view, 0.4f, "Circle")
