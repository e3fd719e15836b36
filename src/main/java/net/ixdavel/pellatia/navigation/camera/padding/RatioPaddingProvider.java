/*
 * Computes camera padding for navigation from the stored camera mode and the screen. North-up 2D
 * mode gets default padding, and every other mode gets a top value that is a fraction of screen
 * height. The fraction depends on tablet versus phone and on orientation, and only phone portrait
 * is scaled further by the injected RatioProvider. Preference and screen are read on each call, so
 * changes apply on the next getPadding.
 */
package net.ixdavel.pellatia.navigation.camera.padding;

import android.content.Context;

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider;
import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraMode;
import net.ixdavel.pellatia.navigation.R;
import net.ixdavel.pellatia.core.persistence.PreferenceManager;

public class RatioPaddingProvider implements PaddingProvider {

    private final static float NAVIGATION_PADDING_PHONE_PADDING_PORTRAIT = 0.4f;
    private final static float NAVIGATION_PADDING_PHONE_PADDING_LANDSCAPE = 0.1f;
    private final static float NAVIGATION_PADDING_TABLET_PADDING_PORTRAIT = 0.5f;
    private final static float NAVIGATION_PADDING_TABLET_PADDING_LANDSCAPE = 0.4f;

    private final Context context;

    private final RatioProvider ratioProvider;

    public RatioPaddingProvider(Context context, RatioProvider ratioProvider) {
        this.context = context;
        this.ratioProvider = ratioProvider;
    }

    @Override
    public CameraUpdate.Padding getPadding() {
        return getNavigationPadding();
    }

    private CameraUpdate.Padding getNavigationPadding() {
        CameraMode cameraMode = getCameraMode();

        switch (cameraMode) {
            case MODE_2D_NORTH:
                return new CameraUpdate.Padding();

            default:
                return new CameraUpdate.Padding(0, getPaddingTop(), 0, 0);
        }
    }

    private CameraMode getCameraMode() {
        // The preference key comes from string resources via the context, and the stored string is
        // mapped to a CameraMode.
        String cameraModeValue = PreferenceManager.getString(
                ResourceUtils.getString(context, R.string.key_settings_camera_mode));
        return CameraMode.getValueByString(cameraModeValue);
    }

    private int getPaddingTop() {
        float correctHeightRatio = getCorrectHeightRatio();

        // The int cast truncates the product toward zero. Example: a phone in portrait with a
        // screen height of 2000 and a ratio of 0.5 gives 0.4 * 0.5 * 2000 = 400.
        return (int) (WindowUtils.getScreenHeight(context) * correctHeightRatio);
    }

    private float getCorrectHeightRatio() {
        if (WindowUtils.isTablet(context)) {
            return WindowUtils.isLandscape(context)
                    ? NAVIGATION_PADDING_TABLET_PADDING_LANDSCAPE
                    : NAVIGATION_PADDING_TABLET_PADDING_PORTRAIT;
        } else {
            return WindowUtils.isLandscape(context)
                    ? NAVIGATION_PADDING_PHONE_PADDING_LANDSCAPE
                    : NAVIGATION_PADDING_PHONE_PADDING_PORTRAIT * ratioProvider.getRatio();
        }
    }

    /**
     * Supplies the multiplier applied only to the phone portrait fraction; a ratio of 1 leaves
     * that fraction at 0.4.
     */
    public interface RatioProvider {
        float getRatio();
    }
}
