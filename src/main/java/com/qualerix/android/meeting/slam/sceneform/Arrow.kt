package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import com.google.ar.sceneform.rendering.ModelRenderable
import com.qualerix.logger.RKLogger

/**
 * Arrow mark: the 3D model in the raw resource model (one per colour). The model loads
 * asynchronously; the node shows nothing until it has, or if it can't be loaded.
 */
class Arrow(
    context: Context,
    coordinator: Coordinator,
    settings: Settings,
    model: Int,
) : Nodes("Arrow", coordinator, settings) {

    init {
        ModelRenderable.builder()
            .setSource(context.applicationContext, model)
            .build()
            .thenAccept { renderable = it }
            .exceptionally {
                RKLogger.e("arrow model $model can't be loaded: $it")
                null
            }
    }
}
