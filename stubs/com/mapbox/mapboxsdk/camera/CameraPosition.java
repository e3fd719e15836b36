/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): where the camera looks.
 * A value left unset in the builder (NaN, or a null target or padding) keeps the map's current value when
 * the position is applied. */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.Arrays;
import java.util.Objects;

/**
 * Unlike the SDK's CameraPosition, which implements Parcelable, this stub cannot be written to a
 * Parcel or put in a Bundle.
 */
public final class CameraPosition {
    public static final CameraPosition DEFAULT = new CameraPosition(new LatLng(0, 0), 0, 0, 0, new double[4]);

    public final LatLng target;
    public final double zoom;
    public final double tilt;
    public final double bearing;
    /** left, top, right, bottom in pixels */
    public final double[] padding;

    public CameraPosition(LatLng target, double zoom, double tilt, double bearing, double[] padding) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
        this.padding = padding;
    }

    /**
     * This position with its unset values taken from the given one.
     */
    CameraPosition over(CameraPosition current) {
        return new CameraPosition(
                target != null ? target : current.target,
                Double.isNaN(zoom) ? current.zoom : zoom,
                Double.isNaN(tilt) ? current.tilt : tilt,
                Double.isNaN(bearing) ? current.bearing : bearing,
                padding != null ? padding : current.padding);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition other = (CameraPosition) o;
        return Objects.equals(target, other.target) && Double.compare(zoom, other.zoom) == 0
                && Double.compare(tilt, other.tilt) == 0 && Double.compare(bearing, other.bearing) == 0
                && Arrays.equals(padding, other.padding);
    }

    @Override
    public int hashCode() {
        return Objects.hash(target, zoom, tilt, bearing, Arrays.hashCode(padding));
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom:" + zoom + ", Bearing:" + bearing + ", Tilt:" + tilt
                + ", Padding:" + Arrays.toString(padding);
    }

    public static final class Builder {
        private LatLng target;
        private double zoom = Double.NaN;
        private double tilt = Double.NaN;
        private double bearing = Double.NaN;
        private double[] padding;

        public Builder() {
        }

        public Builder(CameraPosition position) {
            target = position.target;
            zoom = position.zoom;
            tilt = position.tilt;
            bearing = position.bearing;
            padding = position.padding;
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder tilt(double tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder bearing(double bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder padding(double left, double top, double right, double bottom) {
            this.padding = new double[]{left, top, right, bottom};
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing, padding);
        }
    }
}
