// Stand-in for Sceneform's com.google.ar.sceneform.rendering.FixedHeightViewSizer (Sceneform is not
// served by any registry): a ViewRenderable this many metres high, its width from the view's
// aspect ratio.
package com.google.ar.sceneform.rendering;

import android.view.View;

import com.google.ar.sceneform.math.Vector3;

public class FixedHeightViewSizer implements ViewSizer {
    private final float heightMeters;

    public FixedHeightViewSizer(float heightMeters) {
        if (heightMeters <= 0f) {
            throw new IllegalArgumentException("heightMeters must be greater than zero");
        }
        this.heightMeters = heightMeters;
    }

    public float getHeight() {
        return heightMeters;
    }

    @Override
    public Vector3 getSize(View view) {
        float aspect = view.getHeight() > 0 ? view.getWidth() / (float) view.getHeight() : 1f;
        return new Vector3(heightMeters * aspect, heightMeters, 0f);
    }
}
