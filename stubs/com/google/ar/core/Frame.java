// Stand-in for ARCore's com.google.ar.core.Frame: what Session.update() captured, with the camera
// state, the trackables that changed and screen hit tests against the stand-in's planes.
package com.google.ar.core;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Frame {
    private final Session session;
    private final long timestamp;
    private final Camera camera;
    private final List<Trackable> updated;
    private final List<Plane> planes;
    private final int viewWidth;
    private final int viewHeight;

    Frame(Session session, long timestamp, Camera camera, List<Trackable> updated, List<Plane> planes,
          int viewWidth, int viewHeight) {
        this.session = session;
        this.timestamp = timestamp;
        this.camera = camera;
        this.updated = updated;
        this.planes = planes;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Camera getCamera() {
        return camera;
    }

    /** The trackables of the given type that changed in this frame. */
    public <T extends Trackable> Collection<T> getUpdatedTrackables(Class<T> filterType) {
        List<T> out = new ArrayList<>();
        for (Trackable t : updated) {
            if (filterType.isInstance(t)) {
                out.add(filterType.cast(t));
            }
        }
        return out;
    }

    public List<HitResult> hitTest(MotionEvent motionEvent) {
        return hitTest(motionEvent.getX(), motionEvent.getY());
    }

    /**
     * Casts a ray through the view pixel (display geometry from Session.setDisplayGeometry) and
     * returns the planes it meets inside their rectangles, nearest first. Empty while not tracking
     * or before the display size is known.
     */
    public List<HitResult> hitTest(float xPx, float yPx) {
        if (camera.getTrackingState() != TrackingState.TRACKING || viewWidth <= 0 || viewHeight <= 0) {
            return Collections.emptyList();
        }
        float[] dir = rayDirection(xPx, yPx);
        float[] origin = camera.getPose().getTranslation();
        List<HitResult> hits = new ArrayList<>();
        for (Plane plane : planes) {
            float t = plane.intersect(origin, dir);
            if (t > 0f) {
                Pose pose = new Pose(new float[] {origin[0] + dir[0] * t, origin[1] + dir[1] * t, origin[2] + dir[2] * t},
                        plane.getCenterPose().getRotationQuaternion());
                hits.add(new HitResult(session, plane, pose, t));
            }
        }
        Collections.sort(hits, new Comparator<HitResult>() {
            @Override
            public int compare(HitResult a, HitResult b) {
                return Float.compare(a.getDistance(), b.getDistance());
            }
        });
        return hits;
    }

    /** Feature points: a 1 m grid on each plane. Release (or close) it after use. */
    public PointCloud acquirePointCloud() {
        List<Float> xyzc = new ArrayList<>();
        if (camera.getTrackingState() == TrackingState.TRACKING) {
            for (Plane plane : planes) {
                int nx = (int) Math.floor(plane.getExtentX() / 2f);
                int nz = (int) Math.floor(plane.getExtentZ() / 2f);
                for (int i = -nx; i <= nx; i++) {
                    for (int j = -nz; j <= nz; j++) {
                        float[] p = plane.getCenterPose().transformPoint(new float[] {i, 0f, j});
                        xyzc.add(p[0]);
                        xyzc.add(p[1]);
                        xyzc.add(p[2]);
                        xyzc.add(0.9f);
                    }
                }
            }
        }
        float[] a = new float[xyzc.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = xyzc.get(i);
        }
        return new PointCloud(a, timestamp);
    }

    /** Unit ray direction in world space through a view pixel. */
    private float[] rayDirection(float xPx, float yPx) {
        float aspect = viewWidth / (float) viewHeight;
        float tanHalf = (float) Math.tan(Math.toRadians(session.verticalFovDegrees()) / 2.0);
        float ndcX = 2f * xPx / viewWidth - 1f;
        float ndcY = 1f - 2f * yPx / viewHeight;
        float[] d = camera.getPose().rotateVector(new float[] {ndcX * tanHalf * aspect, ndcY * tanHalf, -1f});
        float len = (float) Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
        return new float[] {d[0] / len, d[1] / len, d[2] / len};
    }
}
