// Stand-in for Sceneform's com.google.ar.sceneform.rendering.Material (Sceneform is not served by
// any registry): a renderable's surface, kept as named parameters (MaterialFactory.MATERIAL_*).
package com.google.ar.sceneform.rendering;

import java.util.HashMap;
import java.util.Map;

public class Material {
    private final Map<String, Object> parameters = new HashMap<>();

    Material() {
    }

    public Material makeCopy() {
        Material m = new Material();
        for (Map.Entry<String, Object> e : parameters.entrySet()) {
            Object v = e.getValue();
            m.parameters.put(e.getKey(), v instanceof Color ? new Color((Color) v) : v);
        }
        return m;
    }

    public void setFloat(String name, float x) {
        parameters.put(name, x);
    }

    public void setFloat3(String name, float x, float y, float z) {
        parameters.put(name, new Color(x, y, z));
    }

    public void setFloat3(String name, Color color) {
        parameters.put(name, new Color(color.r, color.g, color.b));
    }

    public void setFloat4(String name, Color color) {
        parameters.put(name, new Color(color));
    }

    /** The colour to draw with: the MATERIAL_COLOR parameter, or grey. */
    Color color() {
        Object c = parameters.get(MaterialFactory.MATERIAL_COLOR);
        return c instanceof Color ? (Color) c : new Color(0.6f, 0.6f, 0.6f);
    }
}
