// Stand-in for Sceneform's com.google.ar.sceneform.rendering.ModelRenderable (Sceneform is not
// served by any registry): a 3D model, from a model file (builder().setSource) or a ShapeFactory
// shape. The stand-in reads the model file as plain text lines "key=value": "name", "color"
// (#RRGGBB or #AARRGGBB, the colour it is drawn with) and "size" (height in metres); any other
// content is ignored. The future is complete on return (failed if the file can't
// be read).
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class ModelRenderable extends Renderable {
    /** Stand-in only: how the renderable is drawn. */
    enum Shape { SPHERE, CYLINDER, CUBE, MODEL }

    private final Shape shape;
    private final float size;

    ModelRenderable(Shape shape, float size, Material material) {
        super(material);
        this.shape = shape;
        this.size = size;
    }

    public static Builder builder() {
        return new Builder();
    }

    public ModelRenderable makeCopy() {
        ModelRenderable copy = new ModelRenderable(shape, size, getMaterial() == null ? null : getMaterial().makeCopy());
        copy.setShadowCaster(isShadowCaster());
        copy.setShadowReceiver(isShadowReceiver());
        return copy;
    }

    @Override
    public float getStandInSize() {
        return size;
    }

    @Override
    public void drawStandIn(Canvas canvas, float x, float y, float pixelsPerMeter) {
        if (shape != Shape.MODEL) {
            super.drawStandIn(canvas, x, y, pixelsPerMeter);
            return;
        }
        // A model is drawn as a downward-pointing triangle (an arrow mark) of its size.
        float h = Math.max(6f, size * pixelsPerMeter);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getMaterial() == null ? 0xFF999999 : getMaterial().color().argb());
        Path path = new Path();
        path.moveTo(x - h / 3f, y - h / 2f);
        path.lineTo(x + h / 3f, y - h / 2f);
        path.lineTo(x, y + h / 2f);
        path.close();
        canvas.drawPath(path, paint);
    }

    public static final class Builder {
        private Context context;
        private int resourceId;

        Builder() {
        }

        /** A raw resource holding the model file. */
        public Builder setSource(Context context, int resourceId) {
            this.context = context;
            this.resourceId = resourceId;
            return this;
        }

        public CompletableFuture<ModelRenderable> build() {
            CompletableFuture<ModelRenderable> future = new CompletableFuture<>();
            if (context == null) {
                future.completeExceptionally(new IllegalStateException("ModelRenderable source not set"));
                return future;
            }
            try (InputStream in = context.getResources().openRawResource(resourceId)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                Map<String, String> props = new LinkedHashMap<>();
                for (String line : new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n")) {
                    int eq = line.indexOf('=');
                    if (!line.trim().startsWith("#") && eq > 0) {
                        props.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
                Material material = new Material();
                Color color = new Color(0.6f, 0.6f, 0.6f);
                String c = props.get("color");
                if (c != null) {
                    color = new Color(android.graphics.Color.parseColor(c));
                }
                material.setFloat4(MaterialFactory.MATERIAL_COLOR, color);
                float size = 0.2f;
                if (props.containsKey("size")) {
                    size = Float.parseFloat(props.get("size"));
                }
                future.complete(new ModelRenderable(Shape.MODEL, size, material));
            } catch (IOException | RuntimeException e) {
                future.completeExceptionally(e);
            }
            return future;
        }
    }
}
