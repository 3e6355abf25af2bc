// Stand-in for the physical scene in front of the device camera, which ARCore's real Session
// senses through the camera and its native library. Not an ARCore class: it describes what the
// stand-in Session reports.
//
// Default scene: the camera stands at the origin, 1.4 m above a 10 m x 10 m floor that starts at
// its feet and runs 10 m ahead (-Z), and looks 30 degrees down with a 60 degree vertical field of
// view. Taps on the lower ~85 % of the view land on the floor; taps near the top edge look over
// its far end and find nothing. Tracking is on. Tests may change any of this (call reset() after).
package com.google.ar.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInWorld {
    private StandInWorld() {
    }

    /** The camera's pose in the world. */
    public static volatile Pose cameraPose;
    public static volatile float verticalFovDegrees;
    /** What Camera.getTrackingState() reports while the session runs. */
    public static volatile TrackingState trackingState;
    /** The floor: its centre pose (Y up) and size; null for no floor. */
    public static volatile Pose floorCenter;
    public static volatile float floorExtentX;
    public static volatile float floorExtentZ;
    /** Images of the session's database that are in view, by name: their centre pose and size. */
    public static final Map<String, float[]> imagesInView = new LinkedHashMap<>();

    static {
        reset();
    }

    public static synchronized void reset() {
        double half = Math.toRadians(-30.0) / 2.0;
        cameraPose = Pose.makeRotation((float) Math.sin(half), 0f, 0f, (float) Math.cos(half));
        verticalFovDegrees = 60f;
        trackingState = TrackingState.TRACKING;
        floorCenter = Pose.makeTranslation(0f, -1.4f, -5f);
        floorExtentX = 10f;
        floorExtentZ = 10f;
        imagesInView.clear();
    }
}
