/* Stand-in for the map SDK (com.mapbox.maps, not served by any registry): holds the map telemetry, which the
 * project replaces by reflection. The stand-in sends no telemetry. */
package com.mapbox.maps;

import com.mapbox.maps.module.MapTelemetry;

public final class MapProvider {
    private static MapTelemetry mapTelemetry;

    private MapProvider() {
    }
}
