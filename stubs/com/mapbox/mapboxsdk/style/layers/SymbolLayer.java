/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): a SymbolLayer of the style.
 * Getters read back what PropertyFactory values set. */
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.types.Formatted;

/**
 * Builds a symbol layer by passing properties, filter and source layer on to Layer and returning
 * itself so calls chain, and each getter looks up one property by its style specification name
 * through Layer's getProperty.
 */
public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public SymbolLayer withFilter(Expression filter) {
        setFilter(filter);
        return this;
    }

    public SymbolLayer withSourceLayer(String sourceLayer) {
        setSourceLayer(sourceLayer);
        return this;
    }

    public PropertyValue<String> getIconAnchor() {
        return getProperty("icon-anchor");
    }

    public PropertyValue<Float> getIconPadding() {
        return getProperty("icon-padding");
    }

    public PropertyValue<Float> getIconOpacity() {
        return getProperty("icon-opacity");
    }

    public PropertyValue<String> getIconImage() {
        return getProperty("icon-image");
    }

    public PropertyValue<Float> getIconSize() {
        return getProperty("icon-size");
    }

    public PropertyValue<String> getIconRotationAlignment() {
        return getProperty("icon-rotation-alignment");
    }

    public PropertyValue<Boolean> getIconIgnorePlacement() {
        return getProperty("icon-ignore-placement");
    }

    public PropertyValue<Boolean> getIconAllowOverlap() {
        return getProperty("icon-allow-overlap");
    }

    public PropertyValue<Float> getIconRotate() {
        return getProperty("icon-rotate");
    }

    public PropertyValue<String> getIconTextFit() {
        return getProperty("icon-text-fit");
    }

    public PropertyValue<Float[]> getIconTextFitPadding() {
        return getProperty("icon-text-fit-padding");
    }

    public PropertyValue<String> getSymbolPlacement() {
        return getProperty("symbol-placement");
    }

    public PropertyValue<Float> getSymbolSpacing() {
        return getProperty("symbol-spacing");
    }

    public PropertyValue<Boolean> getSymbolAvoidEdges() {
        return getProperty("symbol-avoid-edges");
    }

    public PropertyValue<String> getTextAnchor() {
        return getProperty("text-anchor");
    }

    public PropertyValue<String> getTextRotationAlignment() {
        return getProperty("text-rotation-alignment");
    }

    public PropertyValue<Formatted> getTextField() {
        return getProperty("text-field");
    }

    public PropertyValue<String> getTextColor() {
        return getProperty("text-color");
    }

    public PropertyValue<String> getTextHaloColor() {
        return getProperty("text-halo-color");
    }

    public PropertyValue<String[]> getTextFont() {
        return getProperty("text-font");
    }

    public PropertyValue<Float> getTextHaloWidth() {
        return getProperty("text-halo-width");
    }

    public PropertyValue<Float[]> getTextOffset() {
        return getProperty("text-offset");
    }

    public PropertyValue<Float> getTextOpacity() {
        return getProperty("text-opacity");
    }

    public PropertyValue<Float> getTextSize() {
        return getProperty("text-size");
    }
}
