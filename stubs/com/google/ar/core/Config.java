// Stand-in for ARCore's com.google.ar.core.Config: the settings a Session runs with. The stand-in
// keeps plane finding, which decides whether planes are found, and the image database, which images
// can be found; the others are taken and not used.
package com.google.ar.core;

public class Config {
    public enum LightEstimationMode { DISABLED, AMBIENT_INTENSITY, ENVIRONMENTAL_HDR }

    public enum PlaneFindingMode { DISABLED, HORIZONTAL, VERTICAL, HORIZONTAL_AND_VERTICAL }

    public enum UpdateMode { BLOCKING, LATEST_CAMERA_IMAGE }

    public enum CloudAnchorMode { DISABLED, ENABLED }

    public enum AugmentedFaceMode { DISABLED, MESH3D }

    public enum FocusMode { FIXED, AUTO }

    private final Session session;
    private PlaneFindingMode planeFindingMode = PlaneFindingMode.HORIZONTAL;
    private AugmentedImageDatabase augmentedImageDatabase;

    /** ARCore's defaults; the session may be null (the settings are then only kept). */
    public Config(Session session) {
        this.session = session;
        this.augmentedImageDatabase = new AugmentedImageDatabase(session);
    }

    Config copy() {
        Config c = new Config(session);
        c.planeFindingMode = planeFindingMode;
        c.augmentedImageDatabase = augmentedImageDatabase;
        return c;
    }

    public Config setLightEstimationMode(LightEstimationMode mode) { return this; }

    public PlaneFindingMode getPlaneFindingMode() { return planeFindingMode; }

    public Config setPlaneFindingMode(PlaneFindingMode mode) { planeFindingMode = mode; return this; }

    public Config setUpdateMode(UpdateMode mode) { return this; }

    public Config setCloudAnchorMode(CloudAnchorMode mode) { return this; }

    public Config setAugmentedFaceMode(AugmentedFaceMode mode) { return this; }

    public Config setFocusMode(FocusMode mode) { return this; }

    public AugmentedImageDatabase getAugmentedImageDatabase() { return augmentedImageDatabase; }

    public Config setAugmentedImageDatabase(AugmentedImageDatabase database) {
        augmentedImageDatabase = database;
        return this;
    }
}
