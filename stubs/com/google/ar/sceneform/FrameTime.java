// Stand-in for Sceneform's com.google.ar.sceneform.FrameTime (Sceneform is not served by any
// registry): time of the current frame, given to update listeners and Node.onUpdate.
package com.google.ar.sceneform;

public class FrameTime {
    private long frameNanos;
    private long deltaNanos;

    void update(long frameNanos) {
        deltaNanos = this.frameNanos == 0 ? 0 : Math.max(0, frameNanos - this.frameNanos);
        this.frameNanos = frameNanos;
    }

    /** Seconds since the previous frame (0 on the first). */
    public float getDeltaSeconds() {
        return deltaNanos / 1e9f;
    }

    /** When the current frame started, in seconds of the frame clock. */
    public float getStartSeconds() {
        return frameNanos / 1e9f;
    }
}
