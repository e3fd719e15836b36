/*
 * Three camera modes; getValueByString matches a name exactly and falls back to MODE_3D.
 */
package net.ixdavel.pellatia.core.map.infrastructure.camera;

public enum CameraMode {
    MODE_2D, MODE_2D_NORTH, MODE_3D;

    public static CameraMode getValueByString(String name) {
        for (CameraMode cameraMode : CameraMode.values()) {
            if (cameraMode.name().equals(name)) {
                return cameraMode;
            }
        }
        // A null, unknown or differently cased name, e.g. "mode_2d", ends here as MODE_3D.
        return MODE_3D;
    }
}
