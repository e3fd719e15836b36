package net.ixdavel.pellatia.core.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import net.ixdavel.multiplatform.core.units.Speed;

/**
 * Colour arithmetic and the speed colour scale of the map and its legend.
 */
public class ColorUtils {

    /**
     * Speed in km/h at which the scale reaches its last colour.
     */
    public static final int MAXIMUM_SCALE_SPEED = 200;

    /**
     * Hue of the fastest speed: the scale runs from red (0) over yellow and green to blue (240).
     */
    private static final float MAXIMUM_SCALE_HUE = 240f;

    private ColorUtils() {
    }

    /**
     * The colour as "#RRGGBB"; alpha is dropped.
     */
    public static String getColorString(@ColorInt int color) {
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Multiplies each of red, green and blue by factor (below 1 darkens) and keeps alpha.
     */
    @ColorInt
    public static int darkenColor(@ColorInt int color, float factor) {
        return Color.argb(Color.alpha(color),
                clamp(Math.round(Color.red(color) * factor)),
                clamp(Math.round(Color.green(color) * factor)),
                clamp(Math.round(Color.blue(color) * factor)));
    }

    /**
     * The scale colour of a speed in km/h: red when standing, blue from MAXIMUM_SCALE_SPEED on.
     * Negative speeds count as 0.
     */
    @ColorInt
    public static int speedToColor(int speedKmh) {
        int speed = Math.max(0, Math.min(MAXIMUM_SCALE_SPEED, speedKmh));
        float hue = MAXIMUM_SCALE_HUE * speed / MAXIMUM_SCALE_SPEED;
        return Color.HSVToColor(new float[]{hue, 1f, 1f});
    }

    /**
     * The scale colour of the speed, rounded to whole km/h.
     */
    @ColorInt
    public static int convertSpeed(Speed speed) {
        return speedToColor((int) Math.round(speed.inKmh()));
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
