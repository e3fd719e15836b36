/*
 * Answers questions about the screen and acts on an activity's window. Each call reads the
 * context's current resources, so results follow rotation and configuration changes. The
 * orientation and tablet checks compare the configuration, the status bar height is looked up by
 * its system resource name, and the navigation bar colour and icon contrast are set on the window.
 * Keyboard hiding goes from the activity's focused view to the input method manager. A null
 * activity or view makes these calls do nothing.
 */
package net.ixdavel.pellatia.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.core.view.WindowCompat;

/**
 * Screen metrics, orientation and the window's navigation bar.
 */
public class WindowUtils {

    /**
     * Smallest screen width in dp from which a device counts as a tablet.
     */
    private static final int TABLET_SMALLEST_WIDTH_DP = 600;

    private WindowUtils() {
    }

    /**
     * Rounded to whole pixels: 16 dp at density 2.625 gives 42.
     */
    public static int pxFromDp(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        // Uses the smallest width, which is the same in both orientations, so rotating does not
        // change the result.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
    }

    /**
     * The system's status bar height, 0 where the system names none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimen resource; an id of 0 means the lookup found nothing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setNavigationBarColor(Activity activity, @ColorInt int color) {
        if (activity != null) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }

    /**
     * Light icons, for a dark navigation bar.
     */
    public static void setLightNavigationBarIcons(Activity activity) {
        // Light appearance means dark icons, so light icons need it switched off.
        setNavigationBarIconsLight(activity, false);
    }

    /**
     * Dark icons, for a light navigation bar.
     */
    public static void setDarkNavigationBarIcons(Activity activity) {
        setNavigationBarIconsLight(activity, true);
    }

    private static void setNavigationBarIconsLight(Activity activity, boolean appearanceLight) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(appearanceLight);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            // Only a focused view gives a window token to hide the keyboard from; with no focus,
            // nothing happens.
            hideSoftKeyboard(activity.getCurrentFocus());
        }
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // No flags, so the keyboard is hidden whether it was shown implicitly or explicitly.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
