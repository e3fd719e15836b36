/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry). */
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {
    void onMapReady(MapboxMap mapboxMap);
}
