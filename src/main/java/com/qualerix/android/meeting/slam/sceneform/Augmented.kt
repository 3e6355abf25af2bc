package com.qualerix.android.meeting.slam.sceneform

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.ar.core.AugmentedImage
import com.google.ar.core.TrackingState
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ShapeFactory
import java.io.IOException
import java.util.Collections
import java.util.WeakHashMap

/**
 * Frame shown over a recognised target image: a thin translucent blue slab of the image's size,
 * anchored at the image's centre.
 */
class Augmented private constructor(
    context: Context,
    image: AugmentedImage,
    coordinator: Coordinator,
    settings: Settings,
) : Nodes("Augmented", coordinator, settings) {

    init {
        MaterialFactory.makeTransparentWithColor(context.applicationContext, Color(0x6019AEFD))
            .thenAccept { material ->
                renderable = ShapeFactory.makeCube(
                    Vector3(image.extentX, 0.002f, image.extentZ), Vector3.zero(), material
                )
            }
    }

    companion object {
        /** The target image, looked up in the app's assets. */
        private const val TARGET_ASSET = "augmented.png"

        /** Images a frame was made for, so each gets one (kept while the image object lives). */
        private val attached: MutableSet<AugmentedImage> = Collections.newSetFromMap(WeakHashMap())

        /**
         * A new frame for image the first time it is tracked, else null. An image whose tracking
         * stopped may get a frame again.
         */
        @Synchronized
        fun update(
            context: Context,
            image: AugmentedImage,
            coordinator: Coordinator,
            settings: Settings,
        ): Augmented? {
            return when (image.trackingState) {
                TrackingState.TRACKING ->
                    if (attached.add(image)) Augmented(context, image, coordinator, settings) else null
                TrackingState.STOPPED -> {
                    attached.remove(image)
                    null
                }
                else -> null
            }
        }

        /** The image to look for (assets/augmented.png), or null when the app ships none. */
        fun target(context: Context): Bitmap? {
            return try {
                context.assets.open(TARGET_ASSET).use { BitmapFactory.decodeStream(it) }
            } catch (e: IOException) {
                null
            }
        }
    }
}
