// Stand-in for Sceneform UX's com.google.ar.sceneform.ux.TransformationSystem (Sceneform is not
// served by any registry): keeps the one selected transformable node and shows it through the
// SelectionVisualizer. The real one also turns drag/pinch/twist gestures into moves, scales and
// turns; the stand-in has no gestures, so nodes never transform.
package com.google.ar.sceneform.ux;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.google.ar.sceneform.HitTestResult;

public class TransformationSystem {
    private final DisplayMetrics displayMetrics;
    private SelectionVisualizer selectionVisualizer;
    private BaseTransformableNode selectedNode;

    public TransformationSystem(DisplayMetrics displayMetrics, SelectionVisualizer selectionVisualizer) {
        this.displayMetrics = displayMetrics;
        this.selectionVisualizer = selectionVisualizer;
    }

    public SelectionVisualizer getSelectionVisualizer() {
        return selectionVisualizer;
    }

    public void setSelectionVisualizer(SelectionVisualizer selectionVisualizer) {
        if (selectedNode != null) {
            this.selectionVisualizer.removeSelectionVisual(selectedNode);
        }
        this.selectionVisualizer = selectionVisualizer;
        if (selectedNode != null) {
            selectionVisualizer.applySelectionVisual(selectedNode);
        }
    }

    public BaseTransformableNode getSelectedNode() {
        return selectedNode;
    }

    /**
     * Selects the node (null deselects). Returns false if the current selection is transforming
     * and can't be changed.
     */
    public boolean selectNode(BaseTransformableNode node) {
        if (selectedNode == node) {
            return true;
        }
        if (selectedNode != null && selectedNode.isTransforming()) {
            return false;
        }
        if (selectedNode != null) {
            selectionVisualizer.removeSelectionVisual(selectedNode);
        }
        selectedNode = node;
        if (node != null) {
            selectionVisualizer.applySelectionVisual(node);
        }
        return true;
    }

    /** Feed every scene touch here (the scene's peek touch listener). No gestures in the stand-in. */
    public void onTouch(HitTestResult hitTestResult, MotionEvent motionEvent) {
    }

    DisplayMetrics displayMetrics() {
        return displayMetrics;
    }
}
