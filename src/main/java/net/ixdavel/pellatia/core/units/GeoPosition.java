/*
 * Holds a mutable latitude and longitude as plain doubles with no range checks, so any value given
 * to the constructor or a setter is kept as is; it is serializable and prints both numbers in
 * order.
 */
package net.ixdavel.pellatia.core.units;

import java.io.Serializable;

/**
 * A position on the earth in degrees, latitude before longitude.
 */
@Deprecated
public class GeoPosition implements Serializable {
    private double latitude;
    private double longitude;

    /**
     * Leaves both coordinates at 0.0 until the setters run.
     */
    public GeoPosition() {
    }

    public GeoPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "GeoPosition{" + latitude + ", " + longitude + '}';
    }
}
