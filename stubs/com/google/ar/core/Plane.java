// Stand-in for ARCore's com.google.ar.core.Plane: a detected flat surface. The stand-in's planes
// are rectangles described by StandInWorld (centre pose, extents along local X and Z).
package com.google.ar.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Plane implements Trackable {
    public enum Type {
        HORIZONTAL_UPWARD_FACING,
        HORIZONTAL_DOWNWARD_FACING,
        VERTICAL
    }

    private final Session session;
    private final Type type;
    private Pose centerPose;
    private float extentX;
    private float extentZ;
    private boolean stopped;

    Plane(Session session, Type type, Pose centerPose, float extentX, float extentZ) {
        this.session = session;
        this.type = type;
        this.centerPose = centerPose;
        this.extentX = extentX;
        this.extentZ = extentZ;
    }

    public Type getType() {
        return type;
    }

    public Pose getCenterPose() {
        return centerPose;
    }

    public float getExtentX() {
        return extentX;
    }

    public float getExtentZ() {
        return extentZ;
    }

    /** True when the pose, projected on the plane, lies within the plane's rectangle. */
    public boolean isPoseInExtents(Pose pose) {
        float[] local = centerPose.inverse().transformPoint(pose.getTranslation());
        return Math.abs(local[0]) <= extentX / 2f && Math.abs(local[2]) <= extentZ / 2f;
    }

    /** The stand-in's polygon is the whole rectangle. */
    public boolean isPoseInPolygon(Pose pose) {
        return isPoseInExtents(pose);
    }

    @Override
    public Anchor createAnchor(Pose pose) {
        return session.addAnchor(this, pose);
    }

    @Override
    public TrackingState getTrackingState() {
        return stopped ? TrackingState.STOPPED : session.cameraTrackingState();
    }

    @Override
    public Collection<Anchor> getAnchors() {
        return session.anchorsOf(this);
    }

    /** Returns true if something changed. */
    boolean update(Pose centerPose, float extentX, float extentZ) {
        boolean changed = this.extentX != extentX || this.extentZ != extentZ
                || !this.centerPose.toString().equals(centerPose.toString());
        this.centerPose = centerPose;
        this.extentX = extentX;
        this.extentZ = extentZ;
        return changed;
    }

    void stop() {
        stopped = true;
    }

    /**
     * Where the ray meets this plane inside its rectangle, as the distance along the (unit) ray,
     * or -1 if it misses or the plane faces away.
     */
    float intersect(float[] origin, float[] dir) {
        float[] n = centerPose.rotateVector(new float[] {0f, 1f, 0f});
        float denom = n[0] * dir[0] + n[1] * dir[1] + n[2] * dir[2];
        if (Math.abs(denom) < 1e-6f) {
            return -1f;
        }
        float[] c = centerPose.getTranslation();
        float t = (n[0] * (c[0] - origin[0]) + n[1] * (c[1] - origin[1]) + n[2] * (c[2] - origin[2])) / denom;
        if (t <= 0f) {
            return -1f;
        }
        Pose hit = Pose.makeTranslation(origin[0] + dir[0] * t, origin[1] + dir[1] * t, origin[2] + dir[2] * t);
        return isPoseInExtents(hit) ? t : -1f;
    }

    static List<Plane> tracking(Collection<Plane> planes) {
        List<Plane> out = new ArrayList<>();
        for (Plane p : planes) {
            if (!p.stopped) {
                out.add(p);
            }
        }
        return out;
    }
}
