// Stand-in for Sceneform's com.google.ar.sceneform.rendering.Color (Sceneform is not served by any
// registry): a colour as floats r, g, b, a in 0..1.
package com.google.ar.sceneform.rendering;

public class Color {
    public float r;
    public float g;
    public float b;
    public float a;

    /** Opaque white. */
    public Color() {
        this(1f, 1f, 1f, 1f);
    }

    public Color(float r, float g, float b) {
        this(r, g, b, 1f);
    }

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public Color(Color color) {
        this(color.r, color.g, color.b, color.a);
    }

    /** From an Android ARGB int. */
    public Color(int argb) {
        set(argb);
    }

    public void set(int argb) {
        a = ((argb >>> 24) & 0xff) / 255f;
        r = ((argb >> 16) & 0xff) / 255f;
        g = ((argb >> 8) & 0xff) / 255f;
        b = (argb & 0xff) / 255f;
    }

    public void set(Color color) {
        r = color.r;
        g = color.g;
        b = color.b;
        a = color.a;
    }

    int argb() {
        return (Math.round(clamp(a) * 255f) << 24) | (Math.round(clamp(r) * 255f) << 16)
                | (Math.round(clamp(g) * 255f) << 8) | Math.round(clamp(b) * 255f);
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "#%08X", argb());
    }
}
