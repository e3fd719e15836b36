/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): a LineLayer of the style.
 * Getters read back what PropertyFactory values set. */
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public LineLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public LineLayer withFilter(Expression filter) {
        setFilter(filter);
        return this;
    }

    public LineLayer withSourceLayer(String sourceLayer) {
        setSourceLayer(sourceLayer);
        return this;
    }

    /**
     * Unset, this gives a null value here, where the SDK reports the style's default line width of
     * 1.
     */
    public PropertyValue<Float> getLineWidth() {
        return getProperty("line-width");
    }

    public PropertyValue<Float> getLineOffset() {
        return getProperty("line-offset");
    }

    public PropertyValue<Float> getLineOpacity() {
        return getProperty("line-opacity");
    }

    public PropertyValue<String> getLineCap() {
        return getProperty("line-cap");
    }

    public PropertyValue<String> getLineJoin() {
        return getProperty("line-join");
    }

    public PropertyValue<String> getLineColor() {
        return getProperty("line-color");
    }

    public PropertyValue<Float[]> getLineDasharray() {
        return getProperty("line-dasharray");
    }
}
