package net.ixdavel.pellatia.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.Random;

/**
 * Static access to the app's resources through a given context.
 */
public class ResourceUtils {

    private static final Random RANDOM = new Random();

    private ResourceUtils() {
    }

    public static String getString(Context context, @StringRes int id) {
        return context.getString(id);
    }

    /**
     * The format arguments are string resources too; each is resolved before formatting.
     */
    public static String getStringFormatted(Context context, @StringRes int formatId, @StringRes int... argumentIds) {
        Object[] arguments = new Object[argumentIds.length];
        for (int i = 0; i < argumentIds.length; i++) {
            arguments[i] = context.getString(argumentIds[i]);
        }
        return context.getString(formatId, arguments);
    }

    public static String getRandomStringFromArray(Context context, @ArrayRes int id) {
        String[] strings = context.getResources().getStringArray(id);
        return strings[RANDOM.nextInt(strings.length)];
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * The colour as "#RRGGBB", the form map styles take; alpha is dropped.
     */
    public static String getColorString(Context context, @ColorRes int id) {
        return ColorUtils.getColorString(getColor(context, id));
    }

    /**
     * The colour a theme attribute of the context points at, or defaultColor when the theme does
     * not set it.
     */
    @ColorInt
    public static int getColorByReference(Context context, @AttrRes int attribute, @ColorInt int defaultColor) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attribute});
        try {
            return typedArray.getColor(0, defaultColor);
        } finally {
            typedArray.recycle();
        }
    }

    public static float getFloat(Context context, @DimenRes int id) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(id, value, true);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return value.getDimension(context.getResources().getDisplayMetrics());
        }
        return value.getFloat();
    }

    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * The bitmap as a drawable at the context's density.
     */
    public static Drawable getDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * 0 when the app has no drawable of that name.
     */
    @DrawableRes
    public static int getDrawableResIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static Drawable createFromPath(String path) {
        return Drawable.createFromPath(path);
    }

    /**
     * Draws the drawable at its intrinsic size (1 px where it has none) into a new bitmap.
     */
    public static Bitmap getBitmapFromDrawableResource(Context context, @DrawableRes int id) {
        Drawable drawable = getDrawable(context, id);
        if (drawable == null) {
            throw new Resources.NotFoundException("Drawable " + id);
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
