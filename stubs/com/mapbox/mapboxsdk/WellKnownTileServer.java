/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry). */
package com.mapbox.mapboxsdk;

public enum WellKnownTileServer {
    MapLibre
}
