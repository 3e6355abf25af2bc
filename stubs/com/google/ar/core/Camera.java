// Stand-in for ARCore's com.google.ar.core.Camera: the device camera of one Frame, with its pose,
// view and projection matrices and tracking state.
package com.google.ar.core;

public class Camera {
    private final TrackingState trackingState;
    private final Pose pose;
    private final float verticalFovDegrees;
    private final float aspect;

    Camera(TrackingState trackingState, Pose pose, float verticalFovDegrees, float aspect) {
        this.trackingState = trackingState;
        this.pose = pose;
        this.verticalFovDegrees = verticalFovDegrees;
        this.aspect = aspect;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }

    public Pose getPose() {
        return pose;
    }

    /** The inverse of the camera pose, column-major. */
    public void getViewMatrix(float[] viewMatrix, int offset) {
        pose.inverse().toMatrix(viewMatrix, offset);
    }

    /** A perspective projection for the display geometry, column-major. */
    public void getProjectionMatrix(float[] dest, int offset, float near, float far) {
        float f = (float) (1.0 / Math.tan(Math.toRadians(verticalFovDegrees) / 2.0));
        for (int i = 0; i < 16; i++) {
            dest[offset + i] = 0f;
        }
        dest[offset] = f / aspect;
        dest[offset + 5] = f;
        dest[offset + 10] = (far + near) / (near - far);
        dest[offset + 11] = -1f;
        dest[offset + 14] = 2f * far * near / (near - far);
    }
}
