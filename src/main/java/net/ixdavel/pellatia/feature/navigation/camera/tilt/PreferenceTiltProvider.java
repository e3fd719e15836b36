/*
 * Wraps another TiltProvider and rereads the camera-mode preference on each getTilt call. Both 2D
 * modes, MODE_2D_NORTH and MODE_2D, get a fixed tilt of 0; any other mode returns whatever the
 * wrapped provider reports.
 */
package net.ixdavel.pellatia.feature.navigation.camera.tilt;

import net.ixdavel.multiplatform.navigation.ui.camera.tilt.TiltProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraMode;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.feature.navigation.R;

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
        // Passes the resource id straight to PreferenceManager, whereas the padding provider first
        // resolves the key into a string through ResourceUtils.
        String cameraModeString = PreferenceManager.getString(R.string.key_settings_camera_mode);
        return CameraMode.getValueByString(cameraModeString);
    }
}
