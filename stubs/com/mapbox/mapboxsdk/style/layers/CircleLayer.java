/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): a CircleLayer of the style.
 * Getters read back what PropertyFactory values set. */
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class CircleLayer extends Layer {
    public CircleLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public CircleLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public CircleLayer withFilter(Expression filter) {
        setFilter(filter);
        return this;
    }

    public CircleLayer withSourceLayer(String sourceLayer) {
        setSourceLayer(sourceLayer);
        return this;
    }

    /**
     * Unset, this gives a null value here, where the SDK reports the style's default circle color.
     */
    public PropertyValue<String> getCircleColor() {
        return getProperty("circle-color");
    }

    public PropertyValue<Float> getCircleOpacity() {
        return getProperty("circle-opacity");
    }

    public PropertyValue<String> getCirclePitchAlignment() {
        return getProperty("circle-pitch-alignment");
    }

    public PropertyValue<Float> getCircleStrokeWidth() {
        return getProperty("circle-stroke-width");
    }

    public PropertyValue<String> getCircleStrokeColor() {
        return getProperty("circle-stroke-color");
    }

    public PropertyValue<Float> getCircleStrokeOpacity() {
        return getProperty("circle-stroke-opacity");
    }

    public PropertyValue<Float> getCircleRadius() {
        return getProperty("circle-radius");
    }
}
