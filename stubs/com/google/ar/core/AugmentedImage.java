// Stand-in for ARCore's com.google.ar.core.AugmentedImage: an image of the session's
// AugmentedImageDatabase found in the camera view. In the stand-in an image is "seen" when
// StandInWorld.imagesInView holds it.
package com.google.ar.core;

import java.util.Collection;

public class AugmentedImage implements Trackable {
    private final Session session;
    private final int index;
    private final String name;
    private Pose centerPose;
    private float extentX;
    private float extentZ;
    private boolean inView;

    AugmentedImage(Session session, int index, String name) {
        this.session = session;
        this.index = index;
        this.name = name;
        this.centerPose = Pose.IDENTITY;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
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

    @Override
    public Anchor createAnchor(Pose pose) {
        return session.addAnchor(this, pose);
    }

    /** PAUSED until first seen, then TRACKING while in view, PAUSED again when out of view. */
    @Override
    public TrackingState getTrackingState() {
        TrackingState camera = session.cameraTrackingState();
        if (camera != TrackingState.TRACKING) {
            return camera;
        }
        return inView ? TrackingState.TRACKING : TrackingState.PAUSED;
    }

    @Override
    public Collection<Anchor> getAnchors() {
        return session.anchorsOf(this);
    }

    /** Returns true if something changed. */
    boolean update(boolean inView, Pose centerPose, float extentX, float extentZ) {
        boolean changed = this.inView != inView || this.extentX != extentX || this.extentZ != extentZ
                || !this.centerPose.toString().equals(centerPose.toString());
        this.inView = inView;
        this.centerPose = centerPose;
        this.extentX = extentX;
        this.extentZ = extentZ;
        return changed;
    }
}
