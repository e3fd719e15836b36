/*
 * Looks up street addresses for a coordinate with the platform Geocoder and turns each result into
 * a Place. Every Place gets the coordinate's string form as its id, the address lines joined with
 * ", " as its label, and the queried coordinate itself, so all entries in one result share id and
 * position.
 */
package net.ixdavel.pellatia.core.common.geocoding.android;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.common.Place;
import net.ixdavel.pellatia.core.common.geocoding.ReverseGeoCoder;

import org.apache.commons.lang3.StringUtils;

public class AndroidGeoCoder implements ReverseGeoCoder {

    private final Geocoder geocoder;

    public AndroidGeoCoder(Context context) {
        geocoder = new Geocoder(context);
    }

    @Override
    public List<Place> reverseGeoCode(LatLng location) throws Exception {
        // Asks for at most 10 addresses; any exception from the platform lookup is passed to the
        // caller unchanged.
        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10);

        return convertToPlaces(location, addresses);
    }

    private List<Place> convertToPlaces(LatLng location, List<Address> addresses) {
        List<Place> places = new ArrayList<>();

        // A null result from the lookup is treated as no matches and yields an empty list.
        if (addresses == null) {
            return places;
        }

        for (Address address : addresses) {
            Place place = new Place(location.toString(), createLabel(address), location);

            places.add(place);
        }

        return places;
    }

    private static String createLabel(Address address) {
        // getMaxAddressLineIndex is the highest line index, so the array needs one more slot:
        // index 2 gives three lines, and -1 for an address without lines gives an empty array and
        // an empty label.
        String[] addressLines = new String[address.getMaxAddressLineIndex() + 1];

        for (int i = 0; i < addressLines.length; i++) {
            addressLines[i] = address.getAddressLine(i);
        }

        return StringUtils.join(addressLines, ", ");
    }
}
