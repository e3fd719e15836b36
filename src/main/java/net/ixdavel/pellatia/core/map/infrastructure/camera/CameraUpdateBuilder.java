/*
 * Fluent builder for CameraUpdate: obtain one from getNewInstance, chain setters, then call build,
 * which requires a position. Zoom, tilt and bearing stay null unless set, while duration,
 * dismissible and padding start with defaults.
 */
package net.ixdavel.pellatia.core.map.infrastructure.camera;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdate;

public class CameraUpdateBuilder {

    private boolean dismissible;
    private Double zoom;
    private Double tilt;
    private Double bearing;
    private LatLng latLng;
    private Duration duration;

    private CameraUpdate.Padding cameraPadding;

    /**
     * Defaults: a one-second duration, dismissible set to true, and a Padding from its no-argument
     * constructor.
     */
    private CameraUpdateBuilder() {
        this.duration = Duration.Companion.fromSeconds(1L);
        this.dismissible = true;
        this.cameraPadding = new CameraUpdate.Padding();
    }

    public static CameraUpdateBuilder getNewInstance() {
        return new CameraUpdateBuilder();
    }

    public CameraUpdateBuilder setPosition(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    public CameraUpdateBuilder setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public CameraUpdateBuilder setTilt(double tilt) {
        this.tilt = tilt;
        return this;
    }

    public CameraUpdateBuilder setBearing(double bearing) {
        this.bearing = bearing;
        return this;
    }

    public CameraUpdateBuilder setZoom(double zoom) {
        // Zoom is capped at 19.0, so setZoom(21) stores 19.0; lower values pass through unchanged.
        this.zoom = Math.min(19.0, zoom);
        return this;
    }

    public CameraUpdateBuilder setDuration(Duration duration) {
        this.duration = duration;
        return this;
    }

    public CameraUpdateBuilder setCameraPadding(CameraUpdate.Padding cameraPadding) {
        this.cameraPadding = cameraPadding;
        return this;
    }

    public CameraUpdate build() {
        // Position is the only required field; calling build without setPosition throws a
        // RuntimeException.
        if (latLng == null) {
            throw new RuntimeException("LatLng must not be null");
        }
        return new CameraUpdate(latLng, zoom != null ? zoom : null, tilt != null ? tilt : null, bearing != null ? bearing : null, dismissible, duration, cameraPadding);
    }
}
