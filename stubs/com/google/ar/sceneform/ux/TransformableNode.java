// Stand-in for Sceneform UX's com.google.ar.sceneform.ux.TransformableNode (Sceneform is not served
// by any registry): a selectable node with a rotation controller (the stand-in models only the
// controller the app switches).
package com.google.ar.sceneform.ux;

public class TransformableNode extends BaseTransformableNode {
    private final RotationController rotationController;

    public TransformableNode(TransformationSystem transformationSystem) {
        super(transformationSystem);
        rotationController = new RotationController(this);
        addTransformationController(rotationController);
    }

    public RotationController getRotationController() {
        return rotationController;
    }
}
