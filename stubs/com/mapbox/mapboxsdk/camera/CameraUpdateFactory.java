/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): the camera changes the
 * project makes. */
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return map -> position.over(map.getCameraPosition());
    }

    public static CameraUpdate zoomTo(double zoom) {
        return map -> new CameraPosition.Builder().zoom(zoom).build().over(map.getCameraPosition());
    }
}
