/* Stand-in for the map SDK's common library (com.mapbox.common, not served by any registry): holds the
 * telemetry service, which the project clears by reflection. The stand-in sends no telemetry. */
package com.mapbox.common;

public final class MapboxSDKCommon {
    private static Object telemetryService = new Object();

    private MapboxSDKCommon() {
    }
}
