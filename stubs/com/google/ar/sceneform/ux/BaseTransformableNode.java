// Stand-in for Sceneform UX's com.google.ar.sceneform.ux.BaseTransformableNode (Sceneform is not
// served by any registry): a node its TransformationSystem can select (a tap on it selects it) and
// transform through its controllers.
package com.google.ar.sceneform.ux;

import android.view.MotionEvent;

import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Node;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTransformableNode extends Node implements Node.OnTapListener {
    private final TransformationSystem transformationSystem;
    private final List<BaseTransformationController> controllers = new ArrayList<>();

    public BaseTransformableNode(TransformationSystem transformationSystem) {
        this.transformationSystem = transformationSystem;
        setOnTapListener(this);
    }

    public TransformationSystem getTransformationSystem() {
        return transformationSystem;
    }

    public boolean isSelected() {
        return transformationSystem.getSelectedNode() == this;
    }

    /** Asks the TransformationSystem to select this node. */
    public boolean select() {
        return transformationSystem.selectNode(this);
    }

    /** True while any of its controllers is changing it. */
    public boolean isTransforming() {
        for (BaseTransformationController c : controllers) {
            if (c.isTransforming()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTap(HitTestResult hitTestResult, MotionEvent motionEvent) {
        select();
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        if (isSelected()) {
            transformationSystem.selectNode(null);
        }
    }

    protected void addTransformationController(BaseTransformationController controller) {
        controllers.add(controller);
    }
}
