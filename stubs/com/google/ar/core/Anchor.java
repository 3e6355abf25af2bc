// Stand-in for ARCore's com.google.ar.core.Anchor: a fixed pose in the world, tracked while its
// session tracks, until detach().
package com.google.ar.core;

public class Anchor {
    private final Session session;
    private final Trackable trackable;
    private final Pose pose;
    private boolean detached;

    Anchor(Session session, Trackable trackable, Pose pose) {
        this.session = session;
        this.trackable = trackable;
        this.pose = pose;
    }

    /** The stand-in's world does not move, so the pose is the one the anchor was made at. */
    public Pose getPose() {
        return pose;
    }

    /** STOPPED once detached or once its trackable stops; otherwise the camera's state. */
    public TrackingState getTrackingState() {
        if (detached || (trackable != null && trackable.getTrackingState() == TrackingState.STOPPED)) {
            return TrackingState.STOPPED;
        }
        return session.cameraTrackingState();
    }

    /** Stops tracking this anchor for good; a second call does nothing. */
    public void detach() {
        if (detached) {
            return;
        }
        detached = true;
        session.removeAnchor(this);
    }

    Trackable trackable() {
        return trackable;
    }
}
