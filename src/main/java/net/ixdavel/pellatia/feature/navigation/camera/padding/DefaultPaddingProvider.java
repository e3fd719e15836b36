/*
 * Builds the camera padding used during navigation from the stored camera-mode preference and the
 * current window size and orientation. getPadding hands off to getNavigationPadding, which reads
 * the mode and then asks the helper methods for start and top values; nothing is cached, so each
 * call reflects the current orientation. In portrait the start value is 0; in landscape it is 40%
 * of the screen width. The top value is 0 in MODE_2D_NORTH; in every other mode it is 40%
 * (landscape) or 50% (portrait) of the screen height.
 */
package net.ixdavel.pellatia.feature.navigation.camera.padding;

import android.content.Context;

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraMode;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.feature.navigation.R;

public class DefaultPaddingProvider implements PaddingProvider {
    private static final float NAVIGATION_PADDING_LANDSCAPE = 0.4F;
    private static final float NAVIGATION_PADDING_PORTRAIT = 0.5F;
    private final Context context;

    public DefaultPaddingProvider(Context context) {
        this.context = context;
    }

    @Override
    public CameraUpdate.Padding getPadding() {
        return getNavigationPadding();
    }

    private CameraUpdate.Padding getNavigationPadding() {
        CameraMode cameraMode = this.getCameraMode();

        switch (cameraMode) {
            case MODE_2D_NORTH:
                // North-up 2D keeps the top value at 0, so only the landscape start value can be
                // non-zero here.
                return new CameraUpdate.Padding(getPaddingStart(), 0, 0, 0);
            default:
                return new CameraUpdate.Padding(getPaddingStart(), getPaddingTop(), 0, 0);
        }
    }

    private CameraMode getCameraMode() {
        String cameraModeString = PreferenceManager.getString(
                ResourceUtils.getString(context, R.string.key_settings_camera_mode)
        );
        return CameraMode.getValueByString(cameraModeString);
    }

    private int getPaddingTop() {
        float correctHeightRatio = getCorrectHeightRatio();
        // The cast truncates toward zero, e.g. a 2001 px tall portrait screen gives 2001 * 0.5 =
        // 1000.5, which becomes 1000.
        return (int) (WindowUtils.getScreenHeight(context) * correctHeightRatio);
    }

    private int getPaddingStart() {
        // This landscape width ratio is a literal, separate from the height constants, e.g. a 2400
        // px wide landscape screen gives 960.
        return WindowUtils.isLandscape(context)
                ? (int) (WindowUtils.getScreenWidth(context) * 0.4)
                : 0;
    }

    private float getCorrectHeightRatio() {
        return WindowUtils.isLandscape(context)
               ? NAVIGATION_PADDING_LANDSCAPE
               : NAVIGATION_PADDING_PORTRAIT;
    }
}
