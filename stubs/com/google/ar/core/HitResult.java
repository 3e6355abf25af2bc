// Stand-in for ARCore's com.google.ar.core.HitResult: where a ray from the screen met a trackable.
package com.google.ar.core;

public class HitResult {
    private final Session session;
    private final Trackable trackable;
    private final Pose hitPose;
    private final float distance;

    HitResult(Session session, Trackable trackable, Pose hitPose, float distance) {
        this.session = session;
        this.trackable = trackable;
        this.hitPose = hitPose;
        this.distance = distance;
    }

    public Trackable getTrackable() {
        return trackable;
    }

    public Pose getHitPose() {
        return hitPose;
    }

    /** Metres from the camera to the hit. */
    public float getDistance() {
        return distance;
    }

    /** An anchor at the hit pose, attached to the trackable. */
    public Anchor createAnchor() {
        return session.addAnchor(trackable, hitPose);
    }
}
