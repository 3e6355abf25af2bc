// Stand-in for Sceneform's com.google.ar.sceneform.rendering.ViewSizer (Sceneform is not served by
// any registry): how big, in metres, a ViewRenderable shows its view.
package com.google.ar.sceneform.rendering;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

public interface ViewSizer {
    Vector3 getSize(View view);
}
