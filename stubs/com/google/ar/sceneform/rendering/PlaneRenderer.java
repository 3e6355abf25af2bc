// Stand-in for Sceneform's com.google.ar.sceneform.rendering.PlaneRenderer (Sceneform is not served
// by any registry): whether an ArSceneView shows the detected planes and lets them receive
// shadows. The stand-in's ArSceneView draws the planes as a translucent area while enabled and
// visible.
package com.google.ar.sceneform.rendering;

public class PlaneRenderer {
    private boolean enabled = true;
    private boolean visible = true;
    private boolean shadowReceiver = true;

    public PlaneRenderer() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isShadowReceiver() {
        return shadowReceiver;
    }

    public void setShadowReceiver(boolean shadowReceiver) {
        this.shadowReceiver = shadowReceiver;
    }
}
