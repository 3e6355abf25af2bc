// Stand-in for Sceneform's com.google.ar.sceneform.ArSceneView (Sceneform is not served by any
// registry): a SceneView driven by an ARCore Session. Each frame it calls Session.update(), keeps
// the Frame (getArFrame) and moves the scene camera to ARCore's camera; it tells the session its
// size for hit tests, and draws the detected planes (while the PlaneRenderer is enabled and
// visible) as a translucent area over the backdrop.
package com.google.ar.sceneform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Display;

import com.google.ar.core.Frame;
import com.google.ar.core.Plane;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.PlaneRenderer;

public class ArSceneView extends SceneView {
    private Session session;
    private Frame arFrame;
    private boolean resumed;
    private final PlaneRenderer planeRenderer = new PlaneRenderer();

    public ArSceneView(Context context) {
        super(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Uses this (configured) session from now on. */
    public void setupSession(Session session) {
        this.session = session;
        arFrame = null;
        updateDisplayGeometry();
    }

    public Session getSession() {
        return session;
    }

    /** The frame of the last update, or null before the first. */
    public Frame getArFrame() {
        return arFrame;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    /** Resumes the session and the frame loop; the first frame is taken at once. */
    @Override
    public void resume() throws CameraNotAvailableException {
        if (session != null) {
            session.resume();
            resumed = true;
            updateDisplayGeometry();
            arFrame = session.update();
            getScene().getCamera().updateTrackedPose(arFrame.getCamera());
        }
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
        resumed = false;
        if (session != null) {
            session.pause();
        }
    }

    /** Also closes the session. */
    @Override
    public void destroy() {
        super.destroy();
        resumed = false;
        if (session != null) {
            session.close();
        }
    }

    @Override
    protected boolean onBeginFrame(long frameTimeNanos) {
        if (session == null || !resumed) {
            return false;
        }
        try {
            arFrame = session.update();
        } catch (CameraNotAvailableException e) {
            return false;
        }
        getScene().getCamera().updateTrackedPose(arFrame.getCamera());
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDisplayGeometry();
        if (session != null && resumed) {
            // A new frame, so hit tests use the new size at once.
            try {
                arFrame = session.update();
                getScene().getCamera().updateTrackedPose(arFrame.getCamera());
            } catch (CameraNotAvailableException ignored) {
                // keeps the previous frame
            }
        }
    }

    @Override
    protected void onDrawBackdrop(Canvas canvas) {
        Frame frame = arFrame;
        if (frame == null || !planeRenderer.isEnabled() || !planeRenderer.isVisible()
                || frame.getCamera().getTrackingState() != TrackingState.TRACKING) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x40FFFFFF);
        Camera camera = getScene().getCamera();
        for (Plane plane : session.getAllTrackables(Plane.class)) {
            if (plane.getTrackingState() != TrackingState.TRACKING) {
                continue;
            }
            // The rectangle, cut into strips so the part behind the camera is left out.
            float hx = plane.getExtentX() / 2f;
            float hz = plane.getExtentZ() / 2f;
            int strips = 20;
            for (int i = 0; i < strips; i++) {
                float z0 = -hz + 2f * hz * i / strips;
                float z1 = -hz + 2f * hz * (i + 1) / strips;
                Vector3[] corners = {
                        screen(camera, plane, -hx, z0), screen(camera, plane, hx, z0),
                        screen(camera, plane, hx, z1), screen(camera, plane, -hx, z1)};
                boolean visible = true;
                for (Vector3 c : corners) {
                    visible &= c.z > 0.05f;
                }
                if (!visible) {
                    continue;
                }
                Path path = new Path();
                path.moveTo(corners[0].x, corners[0].y);
                for (int k = 1; k < 4; k++) {
                    path.lineTo(corners[k].x, corners[k].y);
                }
                path.close();
                canvas.drawPath(path, paint);
            }
        }
    }

    private static Vector3 screen(Camera camera, Plane plane, float x, float z) {
        float[] w = plane.getCenterPose().transformPoint(new float[] {x, 0f, z});
        return camera.worldToScreenPoint(new Vector3(w[0], w[1], w[2]));
    }

    private void updateDisplayGeometry() {
        if (session == null) {
            return;
        }
        Display display = getDisplay();
        int rotation = display == null ? 0 : display.getRotation();
        session.setDisplayGeometry(rotation, getWidth(), getHeight());
    }
}
