// Stand-in for ARCore's com.google.ar.core.Session, which drives the camera and the native
// tracking library on a device. The stand-in keeps its Config, opens no camera, and on update()
// reports the scene StandInWorld describes: the camera pose and tracking state, the floor plane
// (when plane finding is on) and the database images placed in view. Anchors are kept until
// detached or until close().
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.FatalException;
import com.google.ar.core.exceptions.NotTrackingException;
import com.google.ar.core.exceptions.SessionPausedException;
import com.google.ar.core.exceptions.UnavailableException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Each update() builds its Frame from StandInWorld at once, while ARCore in its default blocking
 * update mode waits there for the next camera image.
 */
public class Session {
    public enum Feature { FRONT_CAMERA, SHARED_CAMERA }

    private final Context context;
    private final Set<Feature> features;
    private Config config;
    private boolean resumed;
    private boolean closed;
    private int displayRotation;
    private int viewWidth;
    private int viewHeight;
    private TrackingState cameraState = TrackingState.PAUSED;
    private Plane floor;
    private final List<AugmentedImage> images = new ArrayList<>();
    private AugmentedImageDatabase imagesOf;
    private final List<Anchor> anchors = new ArrayList<>();

    public Session(Context context) throws UnavailableException {
        this(context, EnumSet.noneOf(Feature.class));
    }

    public Session(Context context, Set<Feature> features) throws UnavailableException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // ARCore runs front-camera sessions on devices that support them; this stub refuses any
        // session that asks for one.
        if (features.contains(Feature.FRONT_CAMERA)) {
            throw new UnavailableException("front camera sessions are not supported by the stand-in");
        }
        this.context = context;
        this.features = features.isEmpty() ? EnumSet.noneOf(Feature.class) : EnumSet.copyOf(features);
        this.config = new Config(this);
    }

    /** Applies a copy of the config; later changes to the passed object need another configure. */
    public void configure(Config config) {
        checkOpen();
        this.config = config.copy();
    }

    public Config getConfig() {
        return config.copy();
    }

    /**
     * Only sets a flag and never throws CameraNotAvailableException, whereas ARCore opens the
     * camera here and throws it when the camera can't be had.
     */
    public void resume() throws CameraNotAvailableException {
        checkOpen();
        resumed = true;
    }

    public void pause() {
        resumed = false;
        if (!closed) {
            cameraState = TrackingState.PAUSED;
        }
    }

    /** Releases the session; anchors stop. Calling it again does nothing. */
    public void close() {
        if (closed) {
            return;
        }
        pause();
        closed = true;
        cameraState = TrackingState.STOPPED;
        for (Anchor a : new ArrayList<>(anchors)) {
            a.detach();
        }
        if (floor != null) {
            floor.stop();
        }
    }

    /** Size of the view the frames are shown in, for hit tests. */
    public void setDisplayGeometry(int displayRotation, int widthPx, int heightPx) {
        // The rotation is stored but never passed to the Frame, so unlike ARCore it has no effect
        // on hit tests or projection.
        this.displayRotation = displayRotation;
        this.viewWidth = widthPx;
        this.viewHeight = heightPx;
    }

    public Frame update() throws CameraNotAvailableException {
        checkOpen();
        if (!resumed) {
            throw new SessionPausedException("update() while paused");
        }
        cameraState = StandInWorld.trackingState;
        List<Trackable> updated = new ArrayList<>();
        if (cameraState == TrackingState.TRACKING) {
            updatePlanes(updated);
            updateImages(updated);
        }
        float aspect = viewHeight > 0 ? viewWidth / (float) viewHeight : 1f;
        Camera camera = new Camera(cameraState, StandInWorld.cameraPose, StandInWorld.verticalFovDegrees, aspect);
        List<Plane> planes = floor == null ? Collections.<Plane>emptyList() : Plane.tracking(Collections.singletonList(floor));
        return new Frame(this, System.nanoTime(), camera, updated, planes, viewWidth, viewHeight);
    }

    public <T extends Trackable> Collection<T> getAllTrackables(Class<T> filterType) {
        List<T> out = new ArrayList<>();
        if (floor != null && filterType.isInstance(floor)) {
            out.add(filterType.cast(floor));
        }
        for (AugmentedImage image : images) {
            if (filterType.isInstance(image)) {
                out.add(filterType.cast(image));
            }
        }
        return out;
    }

    private void updatePlanes(List<Trackable> updated) {
        // Only one upward-facing floor is ever made, so VERTICAL alone finds nothing; ARCore also
        // detects vertical planes when the mode asks for them.
        boolean finding = config.getPlaneFindingMode() == Config.PlaneFindingMode.HORIZONTAL
                || config.getPlaneFindingMode() == Config.PlaneFindingMode.HORIZONTAL_AND_VERTICAL;
        Pose center = StandInWorld.floorCenter;
        if (finding && center != null) {
            if (floor == null) {
                floor = new Plane(this, Plane.Type.HORIZONTAL_UPWARD_FACING, center,
                        StandInWorld.floorExtentX, StandInWorld.floorExtentZ);
                updated.add(floor);
            } else if (floor.update(center, StandInWorld.floorExtentX, StandInWorld.floorExtentZ)) {
                updated.add(floor);
            }
        } else if (center == null && floor != null) {
            floor.stop();
            updated.add(floor);
            floor = null;
        }
    }

    private void updateImages(List<Trackable> updated) {
        AugmentedImageDatabase db = config.getAugmentedImageDatabase();
        if (db != imagesOf) {
            images.clear();
            imagesOf = db;
        }
        if (db == null) {
            return;
        }
        for (int i = 0; i < db.getNumImages(); i++) {
            if (images.size() <= i) {
                images.add(new AugmentedImage(this, i, db.nameAt(i)));
            }
            AugmentedImage image = images.get(i);
            float[] v;
            synchronized (StandInWorld.class) {
                v = StandInWorld.imagesInView.get(image.getName());
            }
            boolean changed = v == null
                    ? image.update(false, image.getCenterPose(), image.getExtentX(), image.getExtentZ())
                    : image.update(true, new Pose(new float[] {v[0], v[1], v[2]}, new float[] {v[3], v[4], v[5], v[6]}), v[7], v[8]);
            if (changed) {
                updated.add(image);
            }
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new FatalException("session closed");
        }
    }

    // --- used by the other stand-in classes ---

    TrackingState cameraTrackingState() {
        return cameraState;
    }

    float verticalFovDegrees() {
        return StandInWorld.verticalFovDegrees;
    }

    Anchor addAnchor(Trackable trackable, Pose pose) {
        if (cameraState != TrackingState.TRACKING) {
            throw new NotTrackingException("camera is not tracking");
        }
        Anchor a = new Anchor(this, trackable, pose);
        anchors.add(a);
        return a;
    }

    void removeAnchor(Anchor anchor) {
        anchors.remove(anchor);
    }

    Collection<Anchor> anchorsOf(Trackable trackable) {
        List<Anchor> out = new ArrayList<>();
        for (Anchor a : anchors) {
            if (a.trackable() == trackable) {
                out.add(a);
            }
        }
        return out;
    }
}
