// Stand-in for Sceneform UX's com.google.ar.sceneform.ux.SelectionVisualizer (Sceneform is not
// served by any registry): shows which node is selected.
package com.google.ar.sceneform.ux;

public interface SelectionVisualizer {
    void applySelectionVisual(BaseTransformableNode node);

    void removeSelectionVisual(BaseTransformableNode node);
}
