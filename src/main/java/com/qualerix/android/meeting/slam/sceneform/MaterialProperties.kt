package com.qualerix.android.meeting.slam.sceneform

import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory

/**
 * Look of a drawn mark: an ARGB colour and metallic, roughness and reflectance in percent
 * (0..100), e.g. MaterialProperties(color, 0, 0, 20) for a matt, slightly reflective stroke.
 */
class MaterialProperties(
    val color: Int,
    val metallic: Int,
    val roughness: Int,
    val reflectance: Int,
) {
    /** Writes these properties into the material. */
    fun update(material: Material) {
        material.setFloat3(MaterialFactory.MATERIAL_COLOR, color.toArColor())
        material.setFloat(MaterialFactory.MATERIAL_METALLIC, metallic / 100f)
        material.setFloat(MaterialFactory.MATERIAL_ROUGHNESS, roughness / 100f)
        material.setFloat(MaterialFactory.MATERIAL_REFLECTANCE, reflectance / 100f)
    }
}

/** This ARGB colour as a Sceneform colour. */
fun Int.toArColor(): Color = Color(this)
