/*
 * Contract for building a map symbol layer tied to a source, with a marker scale.
 */
package net.ixdavel.pellatia.mapbox.layer.layerFactory;

import com.mapbox.mapboxsdk.style.layers.SymbolLayer;

public interface LayerFactory {
    SymbolLayer createSymbolLayer(String layerId, String sourceId, float markerScale);
}
