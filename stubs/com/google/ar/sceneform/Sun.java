// Stand-in for Sceneform's com.google.ar.sceneform.Sun (Sceneform is not served by any registry):
// the scene's directional light, a node that can be switched off with setEnabled(false).
package com.google.ar.sceneform;

public class Sun extends Node {
    Sun() {
        setName("Sunlight");
    }
}
