/*
 * Toggles the visibility of Mapbox style layers and finds the rendered features under a geographic
 * point. The show and hide methods set a layer's visibility property to "visible" or "none". They
 * act either on a layer the caller already holds or on one looked up by id in the map's current
 * style, and they ignore a null map, style or layer. The queries convert the app's LatLng to the
 * Mapbox type, project it to a screen point and ask the map for features rendered there in the
 * named layers.
 */
package net.ixdavel.pellatia.core.map.mapbox.layer;

import com.mapbox.geojson.Feature;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

import java.util.Collections;
import java.util.List;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.core.map.mapbox.MapboxEntityConverter;

public class LayerUtils {

    public static void showLayer(Layer layer) {
        if(layer != null) {
            layer.setProperties(PropertyFactory.visibility("visible"));
        }
    }

    public static void hideLayer(Layer layer) {
        if(layer != null) {
            layer.setProperties(PropertyFactory.visibility("none"));
        }
    }

    /**
     * Looks the layer up in the style on each call, so it acts on whatever style is loaded now; an
     * unknown id does nothing.
     */
    public static void showLayer(MapboxMap mapboxMap, String layerId){
        if(mapboxMap != null && mapboxMap.getStyle() != null) {
            Layer layer = mapboxMap.getStyle().getLayer(layerId);
            if (layer != null) {
                layer.setProperties(PropertyFactory.visibility("visible"));
            }
        }
    }

    public static void hideLayer(MapboxMap mapboxMap, String layerId){
        if(mapboxMap != null && mapboxMap.getStyle() != null) {
            Layer layer = mapboxMap.getStyle().getLayer(layerId);
            if (layer != null) {
                layer.setProperties(PropertyFactory.visibility("none"));
            }
        }
    }

    /**
     * Returns an immutable empty list when the map is null, so callers must not add to the result.
     */
    public static List<Feature> queryFeatures(MapboxMap mapboxMap, String layerId, LatLng latLng){
        if(mapboxMap != null) {
            return mapboxMap.queryRenderedFeatures(
                    mapboxMap.getProjection().toScreenLocation(
                            MapboxEntityConverter.convert(latLng)),
                    layerId);
        }
        return Collections.emptyList();
    }

    public static List<Feature> queryFeatures(MapboxMap mapboxMap, LatLng latLng, String... layerId){
        if(mapboxMap != null) {
            return mapboxMap.queryRenderedFeatures(
                    mapboxMap.getProjection().toScreenLocation(
                            MapboxEntityConverter.convert(latLng)),
                    layerId);
        }
        return Collections.emptyList();
    }

}
