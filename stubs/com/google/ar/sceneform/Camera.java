// Stand-in for Sceneform's com.google.ar.sceneform.Camera (Sceneform is not served by any
// registry): the scene's camera node. In an ArSceneView it follows ARCore's camera; it maps world
// points to view pixels.
package com.google.ar.sceneform;

import com.google.ar.sceneform.math.Vector3;

public class Camera extends Node {
    private final SceneView view;
    private final float[] viewMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    private float verticalFovDegrees = 60f;
    private static final float NEAR = 0.01f;
    private static final float FAR = 30f;

    Camera(SceneView view) {
        this.view = view;
        setName("Camera");
        // Until ARCore says otherwise: at the origin, looking along -Z.
        for (int i = 0; i < 16; i++) {
            viewMatrix[i] = (i % 5 == 0) ? 1f : 0f;
        }
        perspective();
    }

    /** Takes ARCore's camera pose and projection for this frame. */
    public void updateTrackedPose(com.google.ar.core.Camera camera) {
        camera.getViewMatrix(viewMatrix, 0);
        camera.getProjectionMatrix(projectionMatrix, 0, NEAR, FAR);
        float[] t = camera.getPose().getTranslation();
        setWorldPosition(new Vector3(t[0], t[1], t[2]));
    }

    public float getVerticalFovDegrees() {
        return (float) Math.toDegrees(2.0 * Math.atan(1.0 / projectionMatrix[5]));
    }

    public void setVerticalFovDegrees(float verticalFov) {
        verticalFovDegrees = verticalFov;
        perspective();
    }

    /**
     * The view pixel a world point falls on (x right, y down); z is the distance in front of the
     * camera in metres, negative when the point is behind it.
     */
    public Vector3 worldToScreenPoint(Vector3 point) {
        float[] c = multiply(viewMatrix, point.x, point.y, point.z);
        float depth = -c[2];
        float[] p = multiply(projectionMatrix, c[0], c[1], c[2]);
        float w = p[3] == 0f ? 1e-6f : p[3];
        float ndcX = p[0] / w;
        float ndcY = p[1] / w;
        return new Vector3((ndcX + 1f) / 2f * view.getWidth(), (1f - ndcY) / 2f * view.getHeight(), depth);
    }

    /** How many view pixels one metre covers at the given distance in front of the camera. */
    float pixelsPerMeterAt(float depth) {
        return depth <= 0f ? 0f : projectionMatrix[5] * view.getHeight() / 2f / depth;
    }

    private void perspective() {
        float aspect = view.getHeight() > 0 ? view.getWidth() / (float) view.getHeight() : 1f;
        float f = (float) (1.0 / Math.tan(Math.toRadians(verticalFovDegrees) / 2.0));
        for (int i = 0; i < 16; i++) {
            projectionMatrix[i] = 0f;
        }
        projectionMatrix[0] = f / aspect;
        projectionMatrix[5] = f;
        projectionMatrix[10] = (FAR + NEAR) / (NEAR - FAR);
        projectionMatrix[11] = -1f;
        projectionMatrix[14] = 2f * FAR * NEAR / (NEAR - FAR);
    }

    void onViewSizeChanged() {
        perspective();
    }

    private static float[] multiply(float[] m, float x, float y, float z) {
        return new float[] {
                m[0] * x + m[4] * y + m[8] * z + m[12],
                m[1] * x + m[5] * y + m[9] * z + m[13],
                m[2] * x + m[6] * y + m[10] * z + m[14],
                m[3] * x + m[7] * y + m[11] * z + m[15]
        };
    }
}
