/*
 * Holds one switch per AR scene feature and pushes it to an ArSceneView or a
 * FootprintSelectionVisualizer when its apply method runs. Sunlight, Shadows and Planes write the
 * flag straight into the view. Selection builds a new disc each time it is applied while enabled.
 * Reticle and PointCloud create their scene node on the first initAndApplyTo call, attach it to
 * the scene, and after that only toggle it. Their shapes come from asynchronous material futures,
 * so until a future completes the node draws nothing.
 */
package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import com.google.ar.core.Plane
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.ArSceneView
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.ux.FootprintSelectionVisualizer

/**
 * Look of the AR scene, one switch each: sunlight, shadows, the detected planes, the selection
 * footprint, a reticle where the view's centre meets a surface, and the feature points. Set a
 * switch, then apply it again.
 */
class Settings(context: Context) {
    /**
     * The application context is kept rather than the one passed in; the material factories in
     * Selection, Reticle and PointCloud use it.
     */
    private val context: Context = context.applicationContext

    val sunlight = Sunlight()
    val shadows = Shadows()
    val planes = Planes()
    val selection = Selection()
    val reticle = Reticle()
    val pointCloud = PointCloud()

    /**
     * Each subclass sets its default through this constructor: true for sunlight, shadows, planes
     * and selection, false for the reticle and the point cloud.
     */
    abstract class Setting(var isEnabled: Boolean)

    /** The scene's directional light. */
    class Sunlight : Setting(true) {
        fun applyTo(view: ArSceneView) {
            // If the scene has no sunlight node, nothing is changed.
            view.scene.sunlight?.isEnabled = isEnabled
        }
    }

    /** Shadows on the planes (marks cast theirs, see Nodes). */
    class Shadows : Setting(true) {
        fun applyTo(view: ArSceneView) {
            view.planeRenderer.isShadowReceiver = isEnabled
        }
    }

    /** The detected planes drawn over the camera image. */
    class Planes : Setting(true) {
        fun applyTo(view: ArSceneView) {
            view.planeRenderer.isEnabled = isEnabled
        }
    }

    /** A white disc under the selected mark. */
    inner class Selection : Setting(true) {
        fun applyTo(visualizer: FootprintSelectionVisualizer) {
            if (!isEnabled) {
                // Clearing the renderable is how the disc is hidden; the enabled branch below
                // rebuilds it.
                visualizer.footprintRenderable = null
                return
            }
            // Half-transparent white; the 0.15 m radius, 0.002 m tall cylinder is set only once
            // the material future completes, so the disc appears a moment after the call.
            MaterialFactory.makeTransparentWithColor(context, Color(0x80FFFFFF.toInt()))
                .thenAccept { visualizer.footprintRenderable = ShapeFactory.makeCylinder(0.15f, 0.002f, Vector3.zero(), it) }
        }
    }

    /** A small ring where the view's centre meets a surface. */
    inner class Reticle : Setting(false) {
        /**
         * Once set, later calls reuse this node instead of adding a second reticle to the scene.
         */
        private var node: Node? = null

        fun initAndApplyTo(view: ArSceneView) {
            val reticle = node ?: object : Node() {
                private var ring: ModelRenderable? = null

                init {
                    name = "Reticle"
                    MaterialFactory.makeTransparentWithColor(context, Color(0xB0FFFFFF.toInt()))
                        .thenAccept { ring = ShapeFactory.makeCylinder(0.03f, 0.001f, Vector3.zero(), it) }
                }

                override fun onUpdate(frameTime: FrameTime?) {
                    val frame = view.arFrame
                    // The hit test runs only while the camera is tracking, from the view's centre,
                    // and keeps the first hit that lies inside a plane's polygon. Point hits and
                    // hits outside the polygon are ignored.
                    val hit = frame?.takeIf { it.camera.trackingState == TrackingState.TRACKING }
                        ?.hitTest(view.width / 2f, view.height / 2f)
                        ?.firstOrNull { (it.trackable as? Plane)?.isPoseInPolygon(it.hitPose) == true }
                    if (hit == null) {
                        // Hides the ring on frames with no usable hit.
                        renderable = null
                    } else {
                        val t = hit.hitPose.translation
                        worldPosition = Vector3(t[0], t[1], t[2])
                        // ring stays null until its material is ready, so the reticle can be
                        // invisible for the first frames.
                        renderable = ring
                    }
                }
            }.also {
                node = it
                it.setParent(view.scene)
            }
            // Runs on every call, for a new or a reused node alike.
            reticle.isEnabled = isEnabled
        }
    }

    /** The feature points ARCore found, as small dots (at most MAX_POINTS). */
    inner class PointCloud : Setting(false) {
        private var node: Node? = null

        fun initAndApplyTo(view: ArSceneView) {
            val cloud = node ?: object : Node() {
                private var dot: ModelRenderable? = null

                init {
                    name = "PointCloud"
                    MaterialFactory.makeOpaqueWithColor(context, Color(0xFFFFEB3B.toInt()))
                        .thenAccept { dot = ShapeFactory.makeSphere(0.01f, Vector3.zero(), it) }
                }

                override fun onUpdate(frameTime: FrameTime?) {
                    val frame = view.arFrame ?: return
                    val positions = ArrayList<Vector3>()
                    // The buffer holds four floats per point, and the fourth is read and dropped.
                    // Reading stops at MAX_POINTS or when fewer than four floats remain, and use
                    // releases the point cloud afterwards.
                    frame.acquirePointCloud().use { cloud ->
                        val points = cloud.points
                        while (points.remaining() >= 4 && positions.size < MAX_POINTS) {
                            positions.add(Vector3(points.get(), points.get(), points.get()))
                            points.get()
                        }
                    }
                    // Child nodes are reused by index: child i gets point i, missing children are
                    // created, and surplus ones are detached from the last down. For example, 150
                    // children and 120 points leave children 0 to 119 and remove 149 down to 120.
                    val dots = children
                    for (i in positions.indices) {
                        val child = dots.getOrNull(i) ?: Node().also { it.setParent(this) }
                        child.worldPosition = positions[i]
                        // dot may still be null, which leaves the children invisible until the
                        // sphere is built.
                        child.renderable = dot
                    }
                    for (i in dots.size - 1 downTo positions.size) {
                        dots[i].setParent(null)
                    }
                }
            }.also {
                node = it
                it.setParent(view.scene)
            }
            cloud.isEnabled = isEnabled
        }
    }

    companion object {
        /**
         * Caps the dots per frame, so at most 200 child nodes exist.
         */
        private const val MAX_POINTS = 200
    }
}
