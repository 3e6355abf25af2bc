// Stand-in for Sceneform's com.google.ar.sceneform.rendering.ShapeFactory (Sceneform is not served
// by any registry): simple shapes as ModelRenderables. The centre offset is kept only in the
// stand-in's drawing size, not its position.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.math.Vector3;

public final class ShapeFactory {
    private ShapeFactory() {
    }

    public static ModelRenderable makeSphere(float radius, Vector3 center, Material material) {
        return new ModelRenderable(ModelRenderable.Shape.SPHERE, 2f * radius, material);
    }

    public static ModelRenderable makeCylinder(float radius, float height, Vector3 center, Material material) {
        return new ModelRenderable(ModelRenderable.Shape.CYLINDER, 2f * radius, material);
    }

    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        return new ModelRenderable(ModelRenderable.Shape.CUBE, Math.max(size.x, size.z), material);
    }
}
