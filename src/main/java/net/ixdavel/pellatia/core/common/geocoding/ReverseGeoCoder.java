/*
 * Contract for turning a coordinate into a list of places; any implementation may throw, and
 * NoPlacesFoundException is available to signal that nothing matched.
 */
package net.ixdavel.pellatia.core.common.geocoding;

import java.util.List;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.common.Place;

public interface ReverseGeoCoder {

    List<Place> reverseGeoCode(LatLng latLng) throws Exception;

    class NoPlacesFoundException extends Exception {
        public NoPlacesFoundException() {
            super("No places found");
        }
    }
}
