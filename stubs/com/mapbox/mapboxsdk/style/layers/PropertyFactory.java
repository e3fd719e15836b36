/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): the style properties this
 * project sets, each named as in the style specification. Colors given as ints are kept in their
 * "rgba(r, g, b, a)" form. */
package com.mapbox.mapboxsdk.style.layers;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.types.Formatted;
import com.mapbox.mapboxsdk.style.types.FormattedSection;

import java.util.Locale;

/**
 * Every factory here builds a plain PropertyValue that only holds the name and value. The SDK
 * builds PaintPropertyValue or LayoutPropertyValue objects, which a layer applies to the renderer.
 */
public final class PropertyFactory {
    private PropertyFactory() {
    }

    public static PropertyValue<String> visibility(String value) {
        return new PropertyValue<>("visibility", value);
    }

    public static PropertyValue<Expression> iconAllowOverlap(Expression value) {
        return new PropertyValue<>("icon-allow-overlap", value);
    }

    public static PropertyValue<Boolean> iconAllowOverlap(Boolean value) {
        return new PropertyValue<>("icon-allow-overlap", value);
    }

    public static PropertyValue<Expression> iconIgnorePlacement(Expression value) {
        return new PropertyValue<>("icon-ignore-placement", value);
    }

    public static PropertyValue<Boolean> iconIgnorePlacement(Boolean value) {
        return new PropertyValue<>("icon-ignore-placement", value);
    }

    public static PropertyValue<Expression> iconImage(Expression value) {
        return new PropertyValue<>("icon-image", value);
    }

    public static PropertyValue<String> iconImage(String value) {
        return new PropertyValue<>("icon-image", value);
    }

    public static PropertyValue<Expression> iconSize(Expression value) {
        return new PropertyValue<>("icon-size", value);
    }

    public static PropertyValue<Float> iconSize(Float value) {
        return new PropertyValue<>("icon-size", value);
    }

    public static PropertyValue<Expression> iconAnchor(Expression value) {
        return new PropertyValue<>("icon-anchor", value);
    }

    public static PropertyValue<String> iconAnchor(String value) {
        return new PropertyValue<>("icon-anchor", value);
    }

    public static PropertyValue<Expression> iconOpacity(Expression value) {
        return new PropertyValue<>("icon-opacity", value);
    }

    public static PropertyValue<Float> iconOpacity(Float value) {
        return new PropertyValue<>("icon-opacity", value);
    }

    public static PropertyValue<Expression> iconPadding(Expression value) {
        return new PropertyValue<>("icon-padding", value);
    }

    public static PropertyValue<Float> iconPadding(Float value) {
        return new PropertyValue<>("icon-padding", value);
    }

    public static PropertyValue<Expression> iconRotate(Expression value) {
        return new PropertyValue<>("icon-rotate", value);
    }

    public static PropertyValue<Float> iconRotate(Float value) {
        return new PropertyValue<>("icon-rotate", value);
    }

    public static PropertyValue<Expression> iconRotationAlignment(Expression value) {
        return new PropertyValue<>("icon-rotation-alignment", value);
    }

    public static PropertyValue<String> iconRotationAlignment(String value) {
        return new PropertyValue<>("icon-rotation-alignment", value);
    }

    public static PropertyValue<Expression> iconTextFit(Expression value) {
        return new PropertyValue<>("icon-text-fit", value);
    }

    public static PropertyValue<String> iconTextFit(String value) {
        return new PropertyValue<>("icon-text-fit", value);
    }

    public static PropertyValue<Expression> iconTextFitPadding(Expression value) {
        return new PropertyValue<>("icon-text-fit-padding", value);
    }

    public static PropertyValue<Float[]> iconTextFitPadding(Float[] value) {
        return new PropertyValue<>("icon-text-fit-padding", value);
    }

    public static PropertyValue<Expression> textColor(Expression value) {
        return new PropertyValue<>("text-color", value);
    }

    public static PropertyValue<String> textColor(@ColorInt int value) {
        return new PropertyValue<>("text-color", colorToRgbaString(value));
    }

    public static PropertyValue<String> textColor(String value) {
        return new PropertyValue<>("text-color", value);
    }

    public static PropertyValue<Expression> textField(Expression value) {
        return new PropertyValue<>("text-field", value);
    }

    public static PropertyValue<Formatted> textField(String value) {
        return new PropertyValue<>("text-field", new Formatted(new FormattedSection(value)));
    }

    public static PropertyValue<Formatted> textField(Formatted value) {
        return new PropertyValue<>("text-field", value);
    }

    public static PropertyValue<Expression> textAllowOverlap(Expression value) {
        return new PropertyValue<>("text-allow-overlap", value);
    }

    public static PropertyValue<Boolean> textAllowOverlap(Boolean value) {
        return new PropertyValue<>("text-allow-overlap", value);
    }

    public static PropertyValue<Expression> textSize(Expression value) {
        return new PropertyValue<>("text-size", value);
    }

    public static PropertyValue<Float> textSize(Float value) {
        return new PropertyValue<>("text-size", value);
    }

    public static PropertyValue<Expression> textOpacity(Expression value) {
        return new PropertyValue<>("text-opacity", value);
    }

    public static PropertyValue<Float> textOpacity(Float value) {
        return new PropertyValue<>("text-opacity", value);
    }

    public static PropertyValue<Expression> textOffset(Expression value) {
        return new PropertyValue<>("text-offset", value);
    }

    public static PropertyValue<Float[]> textOffset(Float[] value) {
        return new PropertyValue<>("text-offset", value);
    }

    public static PropertyValue<Expression> textAnchor(Expression value) {
        return new PropertyValue<>("text-anchor", value);
    }

    public static PropertyValue<String> textAnchor(String value) {
        return new PropertyValue<>("text-anchor", value);
    }

    public static PropertyValue<Expression> textHaloWidth(Expression value) {
        return new PropertyValue<>("text-halo-width", value);
    }

    public static PropertyValue<Float> textHaloWidth(Float value) {
        return new PropertyValue<>("text-halo-width", value);
    }

    public static PropertyValue<Expression> textHaloColor(Expression value) {
        return new PropertyValue<>("text-halo-color", value);
    }

    public static PropertyValue<String> textHaloColor(@ColorInt int value) {
        return new PropertyValue<>("text-halo-color", colorToRgbaString(value));
    }

    public static PropertyValue<String> textHaloColor(String value) {
        return new PropertyValue<>("text-halo-color", value);
    }

    public static PropertyValue<Expression> textFont(Expression value) {
        return new PropertyValue<>("text-font", value);
    }

    public static PropertyValue<String[]> textFont(String[] value) {
        return new PropertyValue<>("text-font", value);
    }

    public static PropertyValue<Expression> textPadding(Expression value) {
        return new PropertyValue<>("text-padding", value);
    }

    public static PropertyValue<Float> textPadding(Float value) {
        return new PropertyValue<>("text-padding", value);
    }

    public static PropertyValue<Expression> textLineHeight(Expression value) {
        return new PropertyValue<>("text-line-height", value);
    }

    public static PropertyValue<Float> textLineHeight(Float value) {
        return new PropertyValue<>("text-line-height", value);
    }

    public static PropertyValue<Expression> textLetterSpacing(Expression value) {
        return new PropertyValue<>("text-letter-spacing", value);
    }

    public static PropertyValue<Float> textLetterSpacing(Float value) {
        return new PropertyValue<>("text-letter-spacing", value);
    }

    public static PropertyValue<Expression> textRotationAlignment(Expression value) {
        return new PropertyValue<>("text-rotation-alignment", value);
    }

    public static PropertyValue<String> textRotationAlignment(String value) {
        return new PropertyValue<>("text-rotation-alignment", value);
    }

    public static PropertyValue<Expression> textOptional(Expression value) {
        return new PropertyValue<>("text-optional", value);
    }

    public static PropertyValue<Boolean> textOptional(Boolean value) {
        return new PropertyValue<>("text-optional", value);
    }

    public static PropertyValue<Expression> lineColor(Expression value) {
        return new PropertyValue<>("line-color", value);
    }

    public static PropertyValue<String> lineColor(@ColorInt int value) {
        return new PropertyValue<>("line-color", colorToRgbaString(value));
    }

    public static PropertyValue<String> lineColor(String value) {
        return new PropertyValue<>("line-color", value);
    }

    public static PropertyValue<Expression> lineWidth(Expression value) {
        return new PropertyValue<>("line-width", value);
    }

    public static PropertyValue<Float> lineWidth(Float value) {
        return new PropertyValue<>("line-width", value);
    }

    public static PropertyValue<Expression> lineCap(Expression value) {
        return new PropertyValue<>("line-cap", value);
    }

    public static PropertyValue<String> lineCap(String value) {
        return new PropertyValue<>("line-cap", value);
    }

    public static PropertyValue<Expression> lineJoin(Expression value) {
        return new PropertyValue<>("line-join", value);
    }

    public static PropertyValue<String> lineJoin(String value) {
        return new PropertyValue<>("line-join", value);
    }

    public static PropertyValue<Expression> lineOpacity(Expression value) {
        return new PropertyValue<>("line-opacity", value);
    }

    public static PropertyValue<Float> lineOpacity(Float value) {
        return new PropertyValue<>("line-opacity", value);
    }

    public static PropertyValue<Expression> lineDasharray(Expression value) {
        return new PropertyValue<>("line-dasharray", value);
    }

    public static PropertyValue<Float[]> lineDasharray(Float[] value) {
        return new PropertyValue<>("line-dasharray", value);
    }

    public static PropertyValue<Expression> lineOffset(Expression value) {
        return new PropertyValue<>("line-offset", value);
    }

    public static PropertyValue<Float> lineOffset(Float value) {
        return new PropertyValue<>("line-offset", value);
    }

    public static PropertyValue<Expression> circleColor(Expression value) {
        return new PropertyValue<>("circle-color", value);
    }

    public static PropertyValue<String> circleColor(@ColorInt int value) {
        return new PropertyValue<>("circle-color", colorToRgbaString(value));
    }

    public static PropertyValue<String> circleColor(String value) {
        return new PropertyValue<>("circle-color", value);
    }

    public static PropertyValue<Expression> circleRadius(Expression value) {
        return new PropertyValue<>("circle-radius", value);
    }

    public static PropertyValue<Float> circleRadius(Float value) {
        return new PropertyValue<>("circle-radius", value);
    }

    public static PropertyValue<Expression> circleOpacity(Expression value) {
        return new PropertyValue<>("circle-opacity", value);
    }

    public static PropertyValue<Float> circleOpacity(Float value) {
        return new PropertyValue<>("circle-opacity", value);
    }

    public static PropertyValue<Expression> circlePitchAlignment(Expression value) {
        return new PropertyValue<>("circle-pitch-alignment", value);
    }

    public static PropertyValue<String> circlePitchAlignment(String value) {
        return new PropertyValue<>("circle-pitch-alignment", value);
    }

    public static PropertyValue<Expression> circleStrokeColor(Expression value) {
        return new PropertyValue<>("circle-stroke-color", value);
    }

    public static PropertyValue<String> circleStrokeColor(@ColorInt int value) {
        return new PropertyValue<>("circle-stroke-color", colorToRgbaString(value));
    }

    public static PropertyValue<String> circleStrokeColor(String value) {
        return new PropertyValue<>("circle-stroke-color", value);
    }

    public static PropertyValue<Expression> circleStrokeWidth(Expression value) {
        return new PropertyValue<>("circle-stroke-width", value);
    }

    public static PropertyValue<Float> circleStrokeWidth(Float value) {
        return new PropertyValue<>("circle-stroke-width", value);
    }

    public static PropertyValue<Expression> circleStrokeOpacity(Expression value) {
        return new PropertyValue<>("circle-stroke-opacity", value);
    }

    public static PropertyValue<Float> circleStrokeOpacity(Float value) {
        return new PropertyValue<>("circle-stroke-opacity", value);
    }

    public static PropertyValue<Expression> symbolSpacing(Expression value) {
        return new PropertyValue<>("symbol-spacing", value);
    }

    public static PropertyValue<Float> symbolSpacing(Float value) {
        return new PropertyValue<>("symbol-spacing", value);
    }

    public static PropertyValue<Expression> symbolPlacement(Expression value) {
        return new PropertyValue<>("symbol-placement", value);
    }

    public static PropertyValue<String> symbolPlacement(String value) {
        return new PropertyValue<>("symbol-placement", value);
    }

    public static PropertyValue<Expression> symbolAvoidEdges(Expression value) {
        return new PropertyValue<>("symbol-avoid-edges", value);
    }

    public static PropertyValue<Boolean> symbolAvoidEdges(Boolean value) {
        return new PropertyValue<>("symbol-avoid-edges", value);
    }

    public static String colorToRgbaString(@ColorInt int color) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", Color.red(color), Color.green(color), Color.blue(color),
                Float.toString(Color.alpha(color) / 255f));
    }
}
