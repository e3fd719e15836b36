package net.ixdavel.pellatia.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

/**
 * Bitmaps from drawables and files, and simple shapes.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The drawable at its intrinsic size (1 px where it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return drawableToBitmapWithMargin(drawable, 0);
    }

    /**
     * The drawable at its intrinsic size, with margin pixels of transparent space on each side.
     */
    public static Bitmap drawableToBitmapWithMargin(Drawable drawable, int margin) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width + 2 * margin, height + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(margin, margin, margin + width, margin + height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The largest centred circle of the bitmap, transparent outside.
     */
    public static Bitmap circleCropBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float dx = (size - bitmap.getWidth()) / 2f;
        float dy = (size - bitmap.getHeight()) / 2f;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(dx, dy);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }

    /**
     * The image file at path, or null when there is none or it can't be read.
     */
    public static Bitmap loadBitmapFromLocation(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * A shape (GradientDrawable.OVAL, RECTANGLE, ...) filled with a gradient of the three colours,
     * drawn from top to bottom, with an outline of strokeWidth pixels in the end colour and the
     * corner radius for rectangles.
     */
    public static GradientDrawable generateShape(@ColorInt int startColor, @ColorInt int centerColor,
                                                 @ColorInt int endColor, int strokeWidth, float cornerRadius,
                                                 int shape) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, centerColor, endColor});
        drawable.setShape(shape);
        drawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, endColor);
        }
        return drawable;
    }
}
