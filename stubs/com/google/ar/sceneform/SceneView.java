// Stand-in for Sceneform's com.google.ar.sceneform.SceneView (Sceneform is not served by any
// registry; the real one is a SurfaceView drawn by its Filament renderer). Here it is a plain View:
// while resumed it runs a frame loop on the main looper, one frame every 16 ms of SystemClock
// uptime (scene update listeners, Node.onUpdate),
// draws the scene in software (a dark backdrop, then each active node's renderable as a flat
// figure at its projected position, far to near), passes touches to the Scene, and mirrors each
// frame into the surfaces given to startMirroringToSurface (drawn with lockCanvas when the surface
// allows it; otherwise the mirror is only recorded).
package com.google.ar.sceneform;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SceneView extends View {
    private static final int BACKDROP = 0xFF263238;
    private static final long FRAME_MILLIS = 16;

    private final Scene scene;
    private final FrameTime frameTime = new FrameTime();
    private final List<Mirror> mirrors = new ArrayList<>();
    private boolean resumed;
    private boolean destroyed;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameCallback = new Runnable() {
        @Override
        public void run() {
            doFrame(SystemClock.uptimeMillis() * 1_000_000L);
        }
    };

    public SceneView(Context context) {
        this(context, null);
    }

    public SceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scene = new Scene(this);
        setWillNotDraw(false);
    }

    public Scene getScene() {
        return scene;
    }

    /** Starts the frame loop. */
    public void resume() throws CameraNotAvailableException {
        if (destroyed || resumed) {
            return;
        }
        resumed = true;
        handler.postDelayed(frameCallback, FRAME_MILLIS);
    }

    /** Stops the frame loop. */
    public void pause() {
        resumed = false;
        handler.removeCallbacks(frameCallback);
    }

    /** Stops for good and forgets the mirrors. */
    public void destroy() {
        pause();
        destroyed = true;
        mirrors.clear();
    }

    /**
     * Each frame is also drawn into the surface, in the rectangle whose lower-left corner is
     * (left, bottom) and size width x height (surface pixels, origin at the bottom).
     */
    public void startMirroringToSurface(Surface surface, int left, int bottom, int width, int height) {
        stopMirroringToSurface(surface);
        mirrors.add(new Mirror(surface, left, bottom, width, height));
    }

    public void stopMirroringToSurface(Surface surface) {
        for (int i = mirrors.size() - 1; i >= 0; i--) {
            if (mirrors.get(i).surface == surface) {
                mirrors.remove(i);
            }
        }
    }

    /**
     * One frame: onBeginFrame, the scene update, a redraw and the mirrors. Runs from the frame loop
     * while resumed; may also be called directly.
     */
    public void doFrame(long frameTimeNanos) {
        if (destroyed) {
            return;
        }
        if (onBeginFrame(frameTimeNanos)) {
            scene.dispatchUpdate(frameTime);
            invalidate();
            drawMirrors();
        }
        if (resumed) {
            handler.removeCallbacks(frameCallback);
            handler.postDelayed(frameCallback, FRAME_MILLIS);
        }
    }

    /** Return false to skip this frame. */
    protected boolean onBeginFrame(long frameTimeNanos) {
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scene.getCamera().onViewSizeChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scene.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(BACKDROP);
        onDrawBackdrop(canvas);
        drawNodes(canvas);
    }

    /** What the camera would show, drawn before the nodes. */
    protected void onDrawBackdrop(Canvas canvas) {
    }

    private void drawNodes(Canvas canvas) {
        final Camera camera = scene.getCamera();
        List<Node> nodes = new ArrayList<>();
        collect(scene, nodes);
        final List<Vector3> screen = new ArrayList<>();
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            screen.add(camera.worldToScreenPoint(nodes.get(i).getWorldPosition()));
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(screen.get(b).z, screen.get(a).z);
            }
        });
        for (int i : order) {
            Vector3 p = screen.get(i);
            if (p.z <= 0f) {
                continue;
            }
            Node node = nodes.get(i);
            Renderable r = node.getRenderable();
            float ppm = camera.pixelsPerMeterAt(p.z);
            r.drawStandIn(canvas, p.x, p.y, ppm);
        }
    }

    private void collect(NodeParent parent, List<Node> out) {
        for (Node node : parent.getChildren()) {
            if (!node.isActive()) {
                continue;
            }
            if (node.getRenderable() != null && node != scene.getCamera()) {
                out.add(node);
            }
            collect(node, out);
        }
    }

    private void drawMirrors() {
        if (mirrors.isEmpty() || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        for (Mirror m : new ArrayList<>(mirrors)) {
            if (!m.drawable) {
                continue;
            }
            try {
                Canvas canvas = m.surface.lockCanvas(null);
                try {
                    int save = canvas.save();
                    int top = canvas.getHeight() > 0 ? canvas.getHeight() - m.bottom - m.height : 0;
                    canvas.translate(m.left, top);
                    canvas.scale(m.width / (float) getWidth(), m.height / (float) getHeight());
                    draw(canvas);
                    canvas.restoreToCount(save);
                } finally {
                    m.surface.unlockCanvasAndPost(canvas);
                }
                m.frames++;
            } catch (Throwable t) {
                // Surfaces that can't be drawn by the CPU (or no longer exist) are only recorded.
                m.drawable = false;
            }
        }
    }

    private static final class Mirror {
        final Surface surface;
        final int left;
        final int bottom;
        final int width;
        final int height;
        boolean drawable = true;
        long frames;

        Mirror(Surface surface, int left, int bottom, int width, int height) {
            this.surface = surface;
            this.left = left;
            this.bottom = bottom;
            this.width = width;
            this.height = height;
        }
    }
}
