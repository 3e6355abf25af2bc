// Stand-in for Sceneform's com.google.ar.sceneform.Node (Sceneform is not served by any registry):
// an object of the scene graph with a parent, children, a position and an optional renderable.
// Rotation and scale are not modelled. A node is active while it is in a scene and it and its
// ancestors are enabled; active nodes get onUpdate each frame and touch events.
package com.google.ar.sceneform;

import android.view.MotionEvent;

import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Renderable;

public class Node extends NodeParent {
    public interface OnTapListener {
        void onTap(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    public interface OnTouchListener {
        boolean onTouch(HitTestResult hitTestResult, MotionEvent motionEvent);
    }

    private NodeParent parent;
    private Renderable renderable;
    private final Vector3 localPosition = new Vector3();
    private String name = "Node";
    private boolean enabled = true;
    private boolean active;
    private OnTapListener onTapListener;
    private OnTouchListener onTouchListener;

    public Node() {
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Moves the node under parent (a Node or the Scene), or out of the graph for null. The node's
     * local position is kept.
     */
    public void setParent(NodeParent parent) {
        if (parent == this.parent) {
            return;
        }
        for (NodeParent p = parent; p instanceof Node; p = ((Node) p).parent) {
            if (p == this) {
                throw new IllegalArgumentException("a node can't be its own ancestor");
            }
        }
        if (this.parent != null) {
            this.parent.removeChildInternal(this);
        }
        this.parent = parent;
        if (parent != null) {
            parent.addChildInternal(this);
        }
        updateActive();
    }

    /** The parent node, or null when the parent is the Scene or there is none. */
    public final Node getParent() {
        return parent instanceof Node ? (Node) parent : null;
    }

    /** The scene this node is in, or null. */
    public final Scene getScene() {
        if (parent instanceof Scene) {
            return (Scene) parent;
        }
        return parent instanceof Node ? ((Node) parent).getScene() : null;
    }

    public Renderable getRenderable() {
        return renderable;
    }

    public void setRenderable(Renderable renderable) {
        this.renderable = renderable;
    }

    public Vector3 getLocalPosition() {
        return new Vector3(localPosition);
    }

    public void setLocalPosition(Vector3 position) {
        localPosition.set(position);
    }

    /** The parent's world position plus the local position. */
    public Vector3 getWorldPosition() {
        Node p = getParent();
        if (p == null) {
            return getLocalPosition();
        }
        return Vector3.add(p.getWorldPosition(), localPosition);
    }

    public void setWorldPosition(Vector3 position) {
        Node p = getParent();
        setLocalPosition(p == null ? position : Vector3.subtract(position, p.getWorldPosition()));
    }

    /** A world point in this node's space (the world point less the world position). */
    public Vector3 worldToLocalPoint(Vector3 point) {
        return Vector3.subtract(point, getWorldPosition());
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            updateActive();
        }
    }

    /** In a scene, and this node and all its ancestors enabled. */
    public final boolean isActive() {
        return active;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.onTapListener = listener;
    }

    public void setOnTouchListener(OnTouchListener listener) {
        this.onTouchListener = listener;
    }

    /** Called every frame while active. */
    public void onUpdate(FrameTime frameTime) {
    }

    /** Called when the node becomes active. */
    public void onActivate() {
    }

    /** Called when the node stops being active. */
    public void onDeactivate() {
    }

    /** Touch listener first, then onTouchEvent, then the parent node. */
    public boolean dispatchTouchEvent(HitTestResult hitTestResult, MotionEvent motionEvent) {
        if (!active) {
            return false;
        }
        if (onTouchListener != null && onTouchListener.onTouch(hitTestResult, motionEvent)) {
            return true;
        }
        if (onTouchEvent(hitTestResult, motionEvent)) {
            return true;
        }
        Node p = getParent();
        return p != null && p.dispatchTouchEvent(hitTestResult, motionEvent);
    }

    public boolean onTouchEvent(HitTestResult hitTestResult, MotionEvent motionEvent) {
        return false;
    }

    /** Runs the tap listener of this node or of the nearest ancestor that has one. */
    boolean dispatchTap(HitTestResult hitTestResult, MotionEvent motionEvent) {
        for (Node n = this; n != null; n = n.getParent()) {
            if (n.onTapListener != null && n.active) {
                n.onTapListener.onTap(hitTestResult, motionEvent);
                return true;
            }
        }
        return false;
    }

    void dispatchUpdate(FrameTime frameTime) {
        if (!active) {
            return;
        }
        onUpdate(frameTime);
        for (Node child : getChildren()) {
            child.dispatchUpdate(frameTime);
        }
    }

    private void updateActive() {
        boolean shouldBeActive = enabled && (parent instanceof Scene || (parent instanceof Node && ((Node) parent).active));
        if (shouldBeActive != active) {
            active = shouldBeActive;
            if (active) {
                onActivate();
            } else {
                onDeactivate();
            }
        }
        for (Node child : getChildren()) {
            child.updateActive();
        }
    }
}
