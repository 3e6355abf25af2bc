// Stand-in for Sceneform UX's com.google.ar.sceneform.ux.FootprintSelectionVisualizer (Sceneform is
// not served by any registry): marks the selected node with a footprint renderable under it (a
// child node); nothing is shown while the footprint renderable is null.
package com.google.ar.sceneform.ux;

import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.ModelRenderable;

public class FootprintSelectionVisualizer implements SelectionVisualizer {
    private final Node footprintNode = new Node();
    private ModelRenderable footprintRenderable;

    public FootprintSelectionVisualizer() {
        footprintNode.setName("Footprint");
    }

    public void setFootprintRenderable(ModelRenderable renderable) {
        footprintRenderable = renderable;
        footprintNode.setRenderable(renderable);
    }

    public ModelRenderable getFootprintRenderable() {
        return footprintRenderable;
    }

    @Override
    public void applySelectionVisual(BaseTransformableNode node) {
        footprintNode.setParent(node);
    }

    @Override
    public void removeSelectionVisual(BaseTransformableNode node) {
        if (footprintNode.getParent() == node) {
            footprintNode.setParent(null);
        }
    }
}
