/*
 * Target type that Gson fills from the geocoding JSON response. Gson matches the field names to
 * the JSON keys, so renaming a field silently leaves it unset. The shown geocoder reads only
 * status and each entry's place_id and formatted_address.
 */
package net.ixdavel.pellatia.core.common.geocoding.google;

public class ReverseGeoCodingResultDto {

	ReverseGeoCodingResultDto.Entry[] results;
	String status;

    public class Entry {
		ReverseGeoCodingResultDto.Entry.AddressComponent[] address_components;
		String formatted_address;
		ReverseGeoCodingResultDto.Entry.Geometry geometry;
		String place_id;
		String[] types;

        public class Geometry {
			ReverseGeoCodingResultDto.Entry.Geometry.Location location;
			String location_type;

            public class Location {
				double lat;
				double lng;
			}

		}

        public class AddressComponent {
			String long_name;
			String short_name;
			String[] types;
		}
	}
}
