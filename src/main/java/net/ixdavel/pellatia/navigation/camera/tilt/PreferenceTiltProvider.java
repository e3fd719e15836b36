/*
 * Overrides tilt with 0 when the stored camera mode is north-up or plain 2D, and otherwise returns
 * the wrapped provider's tilt. The mode is read from preferences on each getTilt call, so a
 * setting change applies on the next call.
 */
package net.ixdavel.pellatia.navigation.camera.tilt;

import net.ixdavel.multiplatform.navigation.ui.camera.tilt.TiltProvider;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraMode;
import net.ixdavel.pellatia.navigation.R;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;

public class PreferenceTiltProvider implements TiltProvider {

    private static final int TILT_2D = 0;

    private final TiltProvider tiltProvider;

    public PreferenceTiltProvider(TiltProvider tiltProvider) {
        this.tiltProvider = tiltProvider;
    }

    @Override
    public double getTilt() {
        return getNavigationTilt();
    }

    private double getNavigationTilt() {
        CameraMode cameraMode = getCameraMode();

        switch (cameraMode) {
            case MODE_2D_NORTH:
            case MODE_2D:
                return TILT_2D;

            default:
                return tiltProvider.getTilt();
        }
    }

    private CameraMode getCameraMode() {
        // Unlike the padding provider, this reads the key by resource id directly, without a
        // context.
        String cameraModeValue = PreferenceManager.getString(R.string.key_settings_camera_mode);
        return CameraMode.getValueByString(cameraModeValue);
    }
}
