// Stand-in for Sceneform's com.google.ar.sceneform.rendering.Renderable (Sceneform is not served by
// any registry): what a Node shows. The stand-in draws each renderable as a flat 2D figure of its
// size (see SceneView), coloured by its material.
package com.google.ar.sceneform.rendering;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Renderable {
    private Material material;
    private boolean shadowCaster = true;
    private boolean shadowReceiver = true;

    Renderable(Material material) {
        this.material = material;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public boolean isShadowCaster() {
        return shadowCaster;
    }

    public void setShadowCaster(boolean castsShadows) {
        shadowCaster = castsShadows;
    }

    public boolean isShadowReceiver() {
        return shadowReceiver;
    }

    public void setShadowReceiver(boolean receivesShadows) {
        shadowReceiver = receivesShadows;
    }

    /** Stand-in only: the renderable's height in metres, used for drawing and touch tests. */
    public abstract float getStandInSize();

    /**
     * Stand-in only: draws the renderable centred at (x, y) view pixels, pixelsPerMeter at its
     * distance. The base draws a disc in the material's colour.
     */
    public void drawStandIn(Canvas canvas, float x, float y, float pixelsPerMeter) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(material == null ? 0xFF999999 : material.color().argb());
        canvas.drawCircle(x, y, Math.max(2f, getStandInSize() * pixelsPerMeter / 2f), paint);
    }
}
