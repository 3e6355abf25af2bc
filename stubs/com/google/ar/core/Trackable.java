// Stand-in for ARCore's com.google.ar.core.Trackable: something ARCore tracks and anchors can be
// attached to (planes, points, augmented images).
package com.google.ar.core;

import java.util.Collection;

public interface Trackable {
    Anchor createAnchor(Pose pose);

    TrackingState getTrackingState();

    Collection<Anchor> getAnchors();
}
