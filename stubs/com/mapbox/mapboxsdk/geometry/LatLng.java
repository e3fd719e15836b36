/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): a geographic position. */
package com.mapbox.mapboxsdk.geometry;

import java.util.Objects;

public class LatLng {
    private final double latitude;
    private final double longitude;

    /**
     * Accepts any latitude; the SDK's LatLng throws IllegalArgumentException for one outside -90
     * to 90.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(latitude, longitude);
    }

    @Override
    public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }
}
