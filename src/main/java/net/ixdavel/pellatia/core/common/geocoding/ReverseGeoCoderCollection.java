/*
 * Reverse geocodes by trying each wrapped coder in the order given to the constructor and
 * returning the first non-empty result. A coder that throws is logged and skipped, and an empty
 * result moves on to the next coder.
 */
package net.ixdavel.pellatia.core.common.geocoding;

import java.util.List;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.common.Place;

public class ReverseGeoCoderCollection implements ReverseGeoCoder {

    private final ReverseGeoCoder[] reverseGeoCoders;

    public ReverseGeoCoderCollection(ReverseGeoCoder... reverseGeoCoders) {
        this.reverseGeoCoders = reverseGeoCoders;
    }

    @Override
    public List<Place> reverseGeoCode(LatLng latLng) throws Exception {
        for (ReverseGeoCoder reverseGeoCoder : reverseGeoCoders) {
            try {
                List<Place> places = reverseGeoCoder.reverseGeoCode(latLng);
                // An empty list is not returned to the caller; the search continues with the next
                // coder.
                if (!places.isEmpty()) {
                    return places;
                }
            } catch (Exception e) {
                // Only the exception's string form is logged, without its stack trace.
                GMLog.INSTANCE.e(e.toString());
            }
        }
        // Reached when every coder failed or returned an empty list, or when no coders were passed
        // in.
        throw new NoPlacesFoundException();
    }
}
