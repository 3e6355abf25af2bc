// Stand-in for Sceneform UX's com.google.ar.sceneform.ux.BaseTransformationController (Sceneform is
// not served by any registry): one kind of gesture-driven change of a TransformableNode, which can
// be switched off. With no gestures in the stand-in it never transforms.
package com.google.ar.sceneform.ux;

public abstract class BaseTransformationController {
    private final BaseTransformableNode transformableNode;
    private boolean enabled = true;

    BaseTransformationController(BaseTransformableNode transformableNode) {
        this.transformableNode = transformableNode;
    }

    public BaseTransformableNode getTransformableNode() {
        return transformableNode;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isTransforming() {
        return false;
    }
}
