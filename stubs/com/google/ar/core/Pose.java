// Stand-in for ARCore's com.google.ar.core.Pose: a rigid transform (translation in metres and a
// rotation quaternion x, y, z, w) from an object's local frame to the world frame.
package com.google.ar.core;

import java.util.Locale;

/**
 * Covers only part of ARCore's Pose: methods ARCore offers, such as extractRotation,
 * extractTranslation, getXAxis and makeInterpolated, are not provided here.
 */
public class Pose {
    public static final Pose IDENTITY = new Pose(new float[] {0f, 0f, 0f}, new float[] {0f, 0f, 0f, 1f});

    private final float tx, ty, tz;
    private final float qx, qy, qz, qw;

    public Pose(float[] translation, float[] rotation) {
        tx = translation[0];
        ty = translation[1];
        tz = translation[2];
        // Normalised so compose/transformPoint stay rigid.
        float n = (float) Math.sqrt(rotation[0] * rotation[0] + rotation[1] * rotation[1]
                + rotation[2] * rotation[2] + rotation[3] * rotation[3]);
        if (n == 0f) {
            qx = 0f; qy = 0f; qz = 0f; qw = 1f;
        } else {
            qx = rotation[0] / n; qy = rotation[1] / n; qz = rotation[2] / n; qw = rotation[3] / n;
        }
    }

    public static Pose makeTranslation(float tx, float ty, float tz) {
        return new Pose(new float[] {tx, ty, tz}, new float[] {0f, 0f, 0f, 1f});
    }

    public static Pose makeTranslation(float[] translation) {
        return makeTranslation(translation[0], translation[1], translation[2]);
    }

    public static Pose makeRotation(float x, float y, float z, float w) {
        return new Pose(new float[] {0f, 0f, 0f}, new float[] {x, y, z, w});
    }

    public float tx() { return tx; }
    public float ty() { return ty; }
    public float tz() { return tz; }
    public float qx() { return qx; }
    public float qy() { return qy; }
    public float qz() { return qz; }
    public float qw() { return qw; }

    public float[] getTranslation() {
        return new float[] {tx, ty, tz};
    }

    public float[] getRotationQuaternion() {
        return new float[] {qx, qy, qz, qw};
    }

    /** Rotates a vector by this pose's rotation only. */
    public float[] rotateVector(float[] v) {
        // v' = q * v * q^-1, expanded.
        float ix = qw * v[0] + qy * v[2] - qz * v[1];
        float iy = qw * v[1] + qz * v[0] - qx * v[2];
        float iz = qw * v[2] + qx * v[1] - qy * v[0];
        float iw = -qx * v[0] - qy * v[1] - qz * v[2];
        return new float[] {
                ix * qw + iw * -qx + iy * -qz - iz * -qy,
                iy * qw + iw * -qy + iz * -qx - ix * -qz,
                iz * qw + iw * -qz + ix * -qy - iy * -qx
        };
    }

    /** Maps a point of the local frame to the world frame. */
    public float[] transformPoint(float[] p) {
        float[] r = rotateVector(p);
        return new float[] {r[0] + tx, r[1] + ty, r[2] + tz};
    }

    /** this * rhs: rhs applied first, then this. */
    public Pose compose(Pose rhs) {
        float[] t = transformPoint(rhs.getTranslation());
        float x = qw * rhs.qx + qx * rhs.qw + qy * rhs.qz - qz * rhs.qy;
        float y = qw * rhs.qy - qx * rhs.qz + qy * rhs.qw + qz * rhs.qx;
        float z = qw * rhs.qz + qx * rhs.qy - qy * rhs.qx + qz * rhs.qw;
        float w = qw * rhs.qw - qx * rhs.qx - qy * rhs.qy - qz * rhs.qz;
        return new Pose(t, new float[] {x, y, z, w});
    }

    public Pose inverse() {
        Pose r = makeRotation(-qx, -qy, -qz, qw);
        float[] t = r.rotateVector(new float[] {-tx, -ty, -tz});
        return new Pose(t, r.getRotationQuaternion());
    }

    /** Column-major 4x4 matrix, as OpenGL takes it. */
    public void toMatrix(float[] dest, int offset) {
        float xx = qx * qx, yy = qy * qy, zz = qz * qz;
        float xy = qx * qy, xz = qx * qz, yz = qy * qz;
        float wx = qw * qx, wy = qw * qy, wz = qw * qz;
        dest[offset] = 1f - 2f * (yy + zz);
        dest[offset + 1] = 2f * (xy + wz);
        dest[offset + 2] = 2f * (xz - wy);
        dest[offset + 3] = 0f;
        dest[offset + 4] = 2f * (xy - wz);
        dest[offset + 5] = 1f - 2f * (xx + zz);
        dest[offset + 6] = 2f * (yz + wx);
        dest[offset + 7] = 0f;
        dest[offset + 8] = 2f * (xz + wy);
        dest[offset + 9] = 2f * (yz - wx);
        dest[offset + 10] = 1f - 2f * (xx + yy);
        dest[offset + 11] = 0f;
        dest[offset + 12] = tx;
        dest[offset + 13] = ty;
        dest[offset + 14] = tz;
        dest[offset + 15] = 1f;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "t:[x:%.3f, y:%.3f, z:%.3f], q:[x:%.2f, y:%.2f, z:%.2f, w:%.2f]",
                tx, ty, tz, qx, qy, qz, qw);
    }
}
