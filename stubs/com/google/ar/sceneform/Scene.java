// Stand-in for Sceneform's com.google.ar.sceneform.Scene (Sceneform is not served by any
// registry): the root of a SceneView's node graph (its first children are the Camera and the Sun).
// It sends each frame to the update listeners and the active nodes, and each touch of the view to
// the peek listeners, then to the node under the finger (taps to the node's tap listener) or, if
// none, to the scene's touch listener.
package com.google.ar.sceneform;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

import java.util.ArrayList;
import java.util.List;

public class Scene extends NodeParent {
    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    public interface OnPeekTouchListener {
        void onPeekTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    public interface OnTouchListener {
        boolean onSceneTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private final SceneView view;
    private final Camera camera;
    private final Sun sunlight;
    private final List<OnUpdateListener> updateListeners = new ArrayList<>();
    private final List<OnPeekTouchListener> peekTouchListeners = new ArrayList<>();
    private OnTouchListener onTouchListener;
    private Node downNode;
    private float downX;
    private float downY;

    public Scene(SceneView view) {
        this.view = view;
        this.camera = new Camera(view);
        this.sunlight = new Sun();
        camera.setParent(this);
        sunlight.setParent(this);
    }

    public SceneView getView() {
        return view;
    }

    public Camera getCamera() {
        return camera;
    }

    public Node getSunlight() {
        return sunlight;
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        if (!updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public void addOnPeekTouchListener(OnPeekTouchListener listener) {
        if (!peekTouchListeners.contains(listener)) {
            peekTouchListeners.add(listener);
        }
    }

    public void setOnTouchListener(OnTouchListener listener) {
        this.onTouchListener = listener;
    }

    /**
     * The nearest active node with a renderable whose drawn area (as SceneView draws it) contains
     * the touch point; the result's node is null if none does.
     */
    public HitTestResult hitTest(MotionEvent motionEvent) {
        HitTestResult result = new HitTestResult();
        hitTest(this, motionEvent.getX(), motionEvent.getY(), result);
        return result;
    }

    private void hitTest(NodeParent parent, float x, float y, HitTestResult result) {
        for (Node node : parent.getChildren()) {
            if (!node.isActive()) {
                continue;
            }
            Renderable r = node.getRenderable();
            if (r != null && node != camera) {
                Vector3 world = node.getWorldPosition();
                Vector3 screen = camera.worldToScreenPoint(world);
                float ppm = camera.pixelsPerMeterAt(screen.z);
                float radius = Math.max(r.getStandInSize() * ppm / 2f, 8f);
                float dx = x - screen.x;
                float dy = y - screen.y;
                if (screen.z > 0f && dx * dx + dy * dy <= radius * radius && screen.z < result.getDistance()) {
                    result.setNode(node);
                    result.setDistance(screen.z);
                    result.setPoint(world);
                }
            }
            hitTest(node, x, y, result);
        }
    }

    /** Called by SceneView for each touch event of the view. */
    boolean onTouchEvent(MotionEvent motionEvent) {
        HitTestResult hit = hitTest(motionEvent);
        for (OnPeekTouchListener l : new ArrayList<>(peekTouchListeners)) {
            l.onPeekTouch(hit, motionEvent);
        }
        Node node = hit.getNode();
        boolean handled = false;
        if (node != null) {
            handled = node.dispatchTouchEvent(hit, motionEvent);
        } else if (onTouchListener != null) {
            handled = onTouchListener.onSceneTouch(hit, motionEvent);
        }
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downNode = node;
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (node != null && node == downNode
                        && Math.abs(motionEvent.getX() - downX) <= slop && Math.abs(motionEvent.getY() - downY) <= slop) {
                    handled |= node.dispatchTap(hit, motionEvent);
                }
                downNode = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                downNode = null;
                break;
            default:
                break;
        }
        return handled;
    }

    /** Called by SceneView once per frame. */
    void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener l : new ArrayList<>(updateListeners)) {
            l.onUpdate(frameTime);
        }
        for (Node node : getChildren()) {
            node.dispatchUpdate(frameTime);
        }
    }
}
