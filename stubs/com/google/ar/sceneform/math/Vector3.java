// Stand-in for Sceneform's com.google.ar.sceneform.math.Vector3 (Sceneform is not served by any
// registry): a 3D vector of floats, in metres for positions.
package com.google.ar.sceneform.math;

import java.util.Locale;

public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector3(Vector3 v) {
        this(v.x, v.y, v.z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Vector3 v) {
        set(v.x, v.y, v.z);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public static Vector3 add(Vector3 a, Vector3 b) {
        return new Vector3(a.x + b.x, a.y + b.y, a.z + b.z);
    }

    public static Vector3 subtract(Vector3 a, Vector3 b) {
        return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z);
    }

    public static float dot(Vector3 a, Vector3 b) {
        return a.x * b.x + a.y * b.y + a.z * b.z;
    }

    public static boolean equals(Vector3 a, Vector3 b) {
        return Math.abs(a.x - b.x) < 1e-6f && Math.abs(a.y - b.y) < 1e-6f && Math.abs(a.z - b.z) < 1e-6f;
    }

    public static Vector3 zero() {
        return new Vector3();
    }

    public static Vector3 up() {
        return new Vector3(0f, 1f, 0f);
    }

    public static Vector3 forward() {
        return new Vector3(0f, 0f, -1f);
    }

    @Override
    public String toString() {
        // Each part is rounded to three decimals here, unlike Sceneform, which prints the full
        // float values in the same "[x=…, y=…, z=…]" form.
        return String.format(Locale.ROOT, "[x=%.3f, y=%.3f, z=%.3f]", x, y, z);
    }
}
