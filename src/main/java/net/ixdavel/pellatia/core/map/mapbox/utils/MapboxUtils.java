/*
 * Checks that a Mapbox bounds object holds real coordinates.
 */
package net.ixdavel.pellatia.core.map.mapbox.utils;

import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public class MapboxUtils{
    /**
     * Returns false as soon as any latitude or longitude of the four corners is NaN; finite values
     * outside the usual ranges still count as valid.
     */
    public static boolean isLatLngBoundsValid(LatLngBounds latLngBounds){
        return !(Double.isNaN(latLngBounds.getNorthEast().getLatitude()) || Double.isNaN(latLngBounds.getNorthEast().getLongitude())
                || Double.isNaN(latLngBounds.getNorthWest().getLatitude()) || Double.isNaN(latLngBounds.getNorthWest().getLongitude())
                || Double.isNaN(latLngBounds.getSouthEast().getLatitude()) || Double.isNaN(latLngBounds.getSouthEast().getLongitude())
                || Double.isNaN(latLngBounds.getSouthWest().getLatitude()) || Double.isNaN(latLngBounds.getSouthWest().getLongitude()));
    }
}
