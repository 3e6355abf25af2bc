// Stand-in for Sceneform's com.google.ar.sceneform.rendering.MaterialFactory (Sceneform is not
// served by any registry): builds plain coloured materials. The futures are complete on return.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public final class MaterialFactory {
    public static final String MATERIAL_COLOR = "color";
    public static final String MATERIAL_METALLIC = "metallic";
    public static final String MATERIAL_ROUGHNESS = "roughness";
    public static final String MATERIAL_REFLECTANCE = "reflectance";

    private MaterialFactory() {
    }

    /**
     * The context is ignored and no material file is loaded; Sceneform builds the material from
     * its own resources through the context.
     */
    public static CompletableFuture<Material> makeOpaqueWithColor(Context context, Color color) {
        Material m = new Material();
        m.setFloat3(MATERIAL_COLOR, color);
        m.setFloat(MATERIAL_METALLIC, 0f);
        m.setFloat(MATERIAL_ROUGHNESS, 0.4f);
        m.setFloat(MATERIAL_REFLECTANCE, 0.5f);
        return CompletableFuture.completedFuture(m);
    }

    /**
     * As above, the context goes unused here.
     */
    public static CompletableFuture<Material> makeTransparentWithColor(Context context, Color color) {
        Material m = new Material();
        m.setFloat4(MATERIAL_COLOR, color);
        m.setFloat(MATERIAL_METALLIC, 0f);
        m.setFloat(MATERIAL_ROUGHNESS, 0.4f);
        m.setFloat(MATERIAL_REFLECTANCE, 0.5f);
        return CompletableFuture.completedFuture(m);
    }
}
