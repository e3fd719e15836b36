/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): options of a GeoJSON
 * source, kept by their style specification names. */
package com.mapbox.mapboxsdk.style.sources;

import java.util.HashMap;

public class GeoJsonOptions extends HashMap<String, Object> {
    public GeoJsonOptions withMinZoom(int minZoom) {
        put("minzoom", minZoom);
        return this;
    }

    public GeoJsonOptions withTolerance(float tolerance) {
        put("tolerance", tolerance);
        return this;
    }
}
