package com.qualerix.android.meeting.slam.sceneform

import com.google.ar.sceneform.rendering.Renderable

/**
 * A mark drawn with a material: every renderable it gets has its material set from properties.
 */
open class MaterialNode(
    name: String,
    val properties: MaterialProperties,
    coordinator: Coordinator,
    settings: Settings,
) : Nodes(name, coordinator, settings) {

    override fun setRenderable(renderable: Renderable?) {
        renderable?.material?.let { properties.update(it) }
        super.setRenderable(renderable)
    }
}
