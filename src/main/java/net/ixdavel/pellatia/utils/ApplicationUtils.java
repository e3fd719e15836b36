package net.ixdavel.pellatia.utils;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

import net.ixdavel.pellatia.core.utils.ResourceUtils;
import net.ixdavel.pellatia.core.utils.WindowUtils;

/**
 * Window and theme helpers for the app's dialogs and views.
 */
public class ApplicationUtils {

    private ApplicationUtils() {
    }

    /**
     * Does nothing without an activity or focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        WindowUtils.hideSoftKeyboard(activity);
    }

    @ColorInt
    public static int getColorByReference(Context context, @AttrRes int attribute, @ColorInt int defaultColor) {
        return ResourceUtils.getColorByReference(context, attribute, defaultColor);
    }
}
