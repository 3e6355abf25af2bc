// Stand-in for ARCore's com.google.ar.core.TrackingState (the ARCore SDK needs a device and its
// native library; see StandInWorld).
package com.google.ar.core;

/** Whether ARCore is tracking a camera, plane, image or anchor. */
public enum TrackingState {
    TRACKING,
    PAUSED,
    STOPPED
}
