package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import android.view.View

/** Built-in icon mark: the icon's view as a 0.3 m panel. */
class LocalLayout(
    context: Context,
    coordinator: Coordinator,
    settings: Settings,
    view: View,
) : Layout(context, coordinator, settings, view, 0.3f, "LocalLayout")
