/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): one named style property,
 * holding either a plain value or an expression. */
package com.mapbox.mapboxsdk.style.layers;

import android.graphics.Color;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class PropertyValue<T> {
    private final String name;
    private final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public boolean isNull() {
        return value == null;
    }

    public boolean isExpression() {
        return value instanceof Expression;
    }

    public boolean isValue() {
        return value != null && !isExpression();
    }

    public Expression getExpression() {
        return isExpression() ? (Expression) value : null;
    }

    public T getValue() {
        return isValue() ? value : null;
    }

    /**
     * A color value as an int, read from its "rgba(r, g, b, a)" or "#rrggbb" form; null for other values.
     */
    public Integer getColorInt() {
        if (!(value instanceof String)) return null;
        String color = ((String) value).trim();
        try {
            if (color.startsWith("rgba(") && color.endsWith(")")) {
                String[] parts = color.substring(5, color.length() - 1).split(",");
                return Color.argb(Math.round(Float.parseFloat(parts[3].trim()) * 255),
                        Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
