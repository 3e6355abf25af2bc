// Stand-in for ARCore's com.google.ar.core.PointCloud: the feature points of one frame, as
// x, y, z, confidence per point. The stand-in's points lie on a 1 m grid on its planes.
package com.google.ar.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class PointCloud implements AutoCloseable {
    private final FloatBuffer points;
    private final long timestamp;
    private boolean released;

    PointCloud(float[] xyzc, long timestamp) {
        this.points = ByteBuffer.allocateDirect(xyzc.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.points.put(xyzc);
        this.points.rewind();
        this.timestamp = timestamp;
    }

    public FloatBuffer getPoints() {
        if (released) {
            throw new IllegalStateException("PointCloud released");
        }
        return points;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void release() {
        released = true;
    }

    @Override
    public void close() {
        release();
    }
}
