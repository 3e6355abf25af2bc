package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import android.view.View
import com.google.ar.sceneform.rendering.FixedHeightViewSizer
import com.google.ar.sceneform.rendering.ViewRenderable
import com.qualerix.logger.RKLogger

/**
 * A mark that shows an Android view as a panel of the given height in metres (the user's own
 * image: 0.5 m). The view must not be in a window already.
 */
open class Layout(
    context: Context,
    coordinator: Coordinator,
    settings: Settings,
    view: View,
    height: Float = 0.5f,
    name: String = "Layout",
) : Nodes(name, coordinator, settings) {

    init {
        ViewRenderable.builder()
            .setView(context, view)
            .setSizer(FixedHeightViewSizer(height))
            .build()
            .thenAccept {
                renderable = it
                renderable?.isShadowCaster = false
            }
            .exceptionally {
                RKLogger.e("$name view can't be shown: $it")
                null
            }
    }
}
