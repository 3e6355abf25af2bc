// Stand-in for ARCore's com.google.ar.core.Point: a tracked feature point. The stand-in's frame
// hit test reports plane hits only, so points appear only as the type the caller checks for.
package com.google.ar.core;

import java.util.Collection;

public class Point implements Trackable {
    private final Session session;
    private final Pose pose;

    Point(Session session, Pose pose) {
        this.session = session;
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    @Override
    public Anchor createAnchor(Pose pose) {
        return session.addAnchor(this, pose);
    }

    @Override
    public TrackingState getTrackingState() {
        return session.cameraTrackingState();
    }

    @Override
    public Collection<Anchor> getAnchors() {
        return session.anchorsOf(this);
    }
}
