// Stand-in for Sceneform's com.google.ar.sceneform.AnchorNode (Sceneform is not served by any
// registry): a node that sits where its ARCore anchor is, while the anchor tracks.
package com.google.ar.sceneform;

import com.google.ar.core.Anchor;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.math.Vector3;

public class AnchorNode extends Node {
    private Anchor anchor;

    public AnchorNode() {
    }

    public AnchorNode(Anchor anchor) {
        setAnchor(anchor);
    }

    public Anchor getAnchor() {
        return anchor;
    }

    public void setAnchor(Anchor anchor) {
        this.anchor = anchor;
        follow();
    }

    public boolean isTracking() {
        return anchor != null && anchor.getTrackingState() == TrackingState.TRACKING;
    }

    @Override
    public void onUpdate(FrameTime frameTime) {
        follow();
    }

    private void follow() {
        if (anchor != null && anchor.getTrackingState() != TrackingState.STOPPED) {
            float[] t = anchor.getPose().getTranslation();
            setWorldPosition(new Vector3(t[0], t[1], t[2]));
        }
    }
}
