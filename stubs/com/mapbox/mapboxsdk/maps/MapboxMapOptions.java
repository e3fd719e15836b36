/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): the options a map view is
 * created with. The stand-in draws no compass, logo or attribution button, and uses the camera. */
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.camera.CameraPosition;

public class MapboxMapOptions {
    private boolean compassEnabled = true;
    private boolean logoEnabled = true;
    private boolean attributionEnabled = true;
    private boolean tiltGesturesEnabled = true;
    private CameraPosition camera;

    public MapboxMapOptions compassEnabled(boolean enabled) {
        compassEnabled = enabled;
        return this;
    }

    public MapboxMapOptions logoEnabled(boolean enabled) {
        logoEnabled = enabled;
        return this;
    }

    public MapboxMapOptions attributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
        return this;
    }

    public MapboxMapOptions tiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        return this;
    }

    public MapboxMapOptions camera(CameraPosition cameraPosition) {
        camera = cameraPosition;
        return this;
    }

    public boolean getCompassEnabled() {
        return compassEnabled;
    }

    public boolean getLogoEnabled() {
        return logoEnabled;
    }

    public boolean getAttributionEnabled() {
        return attributionEnabled;
    }

    public boolean getTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public CameraPosition getCamera() {
        return camera;
    }
}
