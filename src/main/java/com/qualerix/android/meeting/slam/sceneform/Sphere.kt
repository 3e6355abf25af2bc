/*
 * Makes a node showing an opaque sphere, 0.05 units in radius, in the color from its properties.
 * The material is built asynchronously, so renderable stays unset until the future completes.
 */
package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ShapeFactory

class Sphere (
    context: Context,
    properties: MaterialProperties,
    coordinator: Coordinator,
    settings: Settings
) : MaterialNode("Sphere", properties, coordinator, settings) {

    companion object {
        private const val RADIUS = 0.05f

        /**
         * Raising the center by one radius puts the sphere's lowest point at the node's origin, so
         * it rests on whatever the node is placed at.
         */
        private val CENTER = Vector3(0f, RADIUS, 0f)
    }
    init {
        val color: Color = properties.color.toArColor()
        // The application context is used so the callback does not hold the caller's context.
        MaterialFactory.makeOpaqueWithColor(context.applicationContext, color)
                .thenAccept { material ->
                    renderable = ShapeFactory.makeSphere(
                            RADIUS,
                            CENTER,
                            material
                    )
                }
    }
}
