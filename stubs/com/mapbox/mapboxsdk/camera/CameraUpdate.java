/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): a camera change, resolved
 * against the map's current camera. */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {
    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
