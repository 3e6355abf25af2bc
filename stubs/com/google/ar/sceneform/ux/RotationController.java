// Stand-in for Sceneform UX's com.google.ar.sceneform.ux.RotationController (Sceneform is not
// served by any registry): turns a TransformableNode with a two-finger twist (no gestures in the
// stand-in).
package com.google.ar.sceneform.ux;

public class RotationController extends BaseTransformationController {
    public RotationController(BaseTransformableNode transformableNode) {
        super(transformableNode);
    }
}
