// Stand-in for ARCore's com.google.ar.core.Config: the settings a Session runs with. The stand-in
// keeps them; plane finding decides whether planes are found, the image database which images
// can be found; the others are only kept.
package com.google.ar.core;

public class Config {
    public enum LightEstimationMode { DISABLED, AMBIENT_INTENSITY, ENVIRONMENTAL_HDR }

    public enum PlaneFindingMode { DISABLED, HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL }

    public enum UpdateMode { BLOCKING, LATEST_CAMERA_IMAGE }

    public enum CloudAnchorMode { DISABLED, ENABLED }

    public enum AugmentedFaceMode { DISABLED, MESH3D }

    public enum FocusMode { FIXED, AUTO }

    private final Session session;
    private LightEstimationMode lightEstimationMode = LightEstimationMode.AMBIENT_INTENSITY;
    private PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;
    private UpdateMode updateMode = UpdateMode.BLOCKING;
    private CloudAnchorMode cloudAnchorMode = CloudAnchorMode.DISABLED;
    private AugmentedFaceMode augmentedFaceMode = AugmentedFaceMode.DISABLED;
    private FocusMode focusMode = FocusMode.FIXED;
    private AugmentedImageDatabase augmentedImageDatabase;

    /** ARCore's defaults; the session may be null (the settings are then only kept). */
    public Config(Session session) {
        this.session = session;
        this.augmentedImageDatabase = new AugmentedImageDatabase(session);
    }

    Config copy() {
        Config c = new Config(session);
        c.lightEstimationMode = lightEstimationMode;
        c.planeFindingMode = planeFindingMode;
        c.updateMode = updateMode;
        c.cloudAnchorMode = cloudAnchorMode;
        c.augmentedFaceMode = augmentedFaceMode;
        c.focusMode = focusMode;
        c.augmentedImageDatabase = augmentedImageDatabase;
        return c;
    }

    public LightEstimationMode getLightEstimationMode() { return lightEstimationMode; }

    public Config setLightEstimationMode(LightEstimationMode mode) { lightEstimationMode = mode; return this; }

    public PlaneFindingMode getPlaneFindingMode() { return planeFindingMode; }

    public Config setPlaneFindingMode(PlaneFindingMode mode) { planeFindingMode = mode; return this; }

    public UpdateMode getUpdateMode() { return updateMode; }

    public Config setUpdateMode(UpdateMode mode) { updateMode = mode; return this; }

    public CloudAnchorMode getCloudAnchorMode() { return cloudAnchorMode; }

    public Config setCloudAnchorMode(CloudAnchorMode mode) { cloudAnchorMode = mode; return this; }

    public AugmentedFaceMode getAugmentedFaceMode() { return augmentedFaceMode; }

    public Config setAugmentedFaceMode(AugmentedFaceMode mode) { augmentedFaceMode = mode; return this; }

    public FocusMode getFocusMode() { return focusMode; }

    public Config setFocusMode(FocusMode mode) { focusMode = mode; return this; }

    public AugmentedImageDatabase getAugmentedImageDatabase() { return augmentedImageDatabase; }

    public Config setAugmentedImageDatabase(AugmentedImageDatabase database) {
        augmentedImageDatabase = database;
        return this;
    }
}
