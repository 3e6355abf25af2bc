package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import com.google.ar.core.HitResult
import com.google.ar.core.Plane
import com.google.ar.core.Point
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.math.Vector3

/**
 * A doodle stroke in space: anchored where it starts, on the surface under the first screen point;
 * every further screen point that lands on a surface at least MIN_STEP from the last adds a small
 * sphere of the stroke's material. A stroke of a single point is removed by deleteIfEmpty.
 */
class Drawing private constructor(
    private val context: Context,
    private val properties: MaterialProperties,
    private val sceneView: ArSceneView,
    coordinator: Coordinator,
    settings: Settings,
) : Nodes("Drawing", coordinator, settings) {

    private val points = ArrayList<Vector3>()

    /** Number of points of the stroke. */
    val size: Int
        get() = points.size

    companion object {
        /** Metres between two stroke points, at least. */
        private const val MIN_STEP = 0.01f

        /**
         * Starts a stroke at view point (x, y). Null when there is no frame, the camera is not
         * tracking or no surface is under the point. local strokes (drawn on this device) become
         * the focused mark.
         */
        fun create(
            x: Float,
            y: Float,
            local: Boolean,
            properties: MaterialProperties,
            sceneView: ArSceneView,
            coordinator: Coordinator,
            settings: Settings,
        ): Drawing? {
            val hit = surfaceHit(sceneView, x, y) ?: return null
            val drawing = Drawing(sceneView.context, properties, sceneView, coordinator, settings)
            drawing.attach(hit.createAnchor(), sceneView.scene, local)
            drawing.addPoint(Vector3.zero())
            return drawing
        }

        private fun surfaceHit(sceneView: ArSceneView, x: Float, y: Float): HitResult? {
            val frame = sceneView.arFrame ?: return null
            if (frame.camera.trackingState != TrackingState.TRACKING) {
                return null
            }
            return frame.hitTest(x, y).firstOrNull {
                val trackable = it.trackable
                (trackable is Plane && trackable.isPoseInPolygon(it.hitPose)) || trackable is Point
            }
        }
    }

    /** Continues the stroke to view point (x, y); points off every surface are skipped. */
    fun extend(x: Float, y: Float) {
        val anchor = anchorNode ?: return
        val hit = surfaceHit(sceneView, x, y) ?: return
        val t = hit.hitPose.translation
        val local = anchor.worldToLocalPoint(Vector3(t[0], t[1], t[2]))
        if (points.isNotEmpty() && Vector3.subtract(local, points.last()).length() < MIN_STEP) {
            return
        }
        addPoint(local)
    }

    /** Removes the stroke if it never got past its first point. */
    fun deleteIfEmpty() {
        if (points.size < 2) {
            detach()
        }
    }

    /** Takes the stroke out of the scene and releases its anchor. Calling it again does nothing. */
    fun detach() {
        val anchor = anchorNode?.anchor
        setParent(null)
        anchor?.detach()
    }

    private fun addPoint(local: Vector3) {
        points.add(local)
        val sphere = Sphere(context, properties, coordinator, settings)
        sphere.localPosition = local
        sphere.setParent(this)
    }
}
