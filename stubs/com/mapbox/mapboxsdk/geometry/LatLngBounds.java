/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): the box that holds a set
 * of positions. */
package com.mapbox.mapboxsdk.geometry;

public class LatLngBounds {
    private final double latNorth;
    private final double lonEast;
    private final double latSouth;
    private final double lonWest;

    LatLngBounds(double latNorth, double lonEast, double latSouth, double lonWest) {
        this.latNorth = latNorth;
        this.lonEast = lonEast;
        this.latSouth = latSouth;
        this.lonWest = lonWest;
    }

    public double getLatNorth() {
        return latNorth;
    }

    public double getLatSouth() {
        return latSouth;
    }

    public double getLonEast() {
        return lonEast;
    }

    public double getLonWest() {
        return lonWest;
    }

    public LatLng getNorthEast() {
        return new LatLng(latNorth, lonEast);
    }

    public LatLng getNorthWest() {
        return new LatLng(latNorth, lonWest);
    }

    public LatLng getSouthEast() {
        return new LatLng(latSouth, lonEast);
    }

    public LatLng getSouthWest() {
        return new LatLng(latSouth, lonWest);
    }

    public static final class Builder {
        private double latNorth = -90;
        private double latSouth = 90;
        private double lonEast = -180;
        private double lonWest = 180;
        private int count;

        public Builder include(LatLng latLng) {
            latNorth = Math.max(latNorth, latLng.getLatitude());
            latSouth = Math.min(latSouth, latLng.getLatitude());
            lonEast = Math.max(lonEast, latLng.getLongitude());
            lonWest = Math.min(lonWest, latLng.getLongitude());
            count++;
            return this;
        }

        /**
         * Throws when no position was included: there is no box around nothing.
         */
        public LatLngBounds build() {
            // A single position gives a box of no size here, while the SDK's builder throws
            // InvalidLatLngBoundsException for fewer than two positions.
            if (count == 0) {
                throw new IllegalStateException("Cannot create a LatLngBounds from no positions");
            }
            return new LatLngBounds(latNorth, lonEast, latSouth, lonWest);
        }
    }
}
