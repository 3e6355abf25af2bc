// Stand-in for Sceneform's com.google.ar.sceneform.FrameTime (Sceneform is not served by any
// registry): time of the current frame, given to update listeners and Node.onUpdate. Nothing reads
// it, so the stand-in carries no time.
package com.google.ar.sceneform;

public class FrameTime {
}
