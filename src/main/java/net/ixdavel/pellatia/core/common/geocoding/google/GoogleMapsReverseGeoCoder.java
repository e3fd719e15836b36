/*
 * Reverse geocodes a coordinate through the Google Geocoding web service. It builds a GET URL
 * carrying the key, the device language, the street_address result type and the "lat,lng" pair,
 * and runs it synchronously on the supplied OkHttpClient. Gson parses the body into
 * ReverseGeoCodingResultDto, and checkStatus turns the status into exceptions:
 * NoPlacesFoundException for ZERO_RESULTS and a plain Exception for any other status other than
 * OK. Only after that check does convert map each result entry to a Place, keyed by place_id,
 * labelled by formatted_address, and carrying the queried coordinate.
 */
package net.ixdavel.pellatia.core.common.geocoding.google;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.ixdavel.multiplatform.core.logging.GMLog;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.common.Place;
import net.ixdavel.pellatia.core.common.geocoding.ReverseGeoCoder;
import net.ixdavel.pellatia.core.utils.StringUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GoogleMapsReverseGeoCoder implements ReverseGeoCoder {
	public final static String PARAM_KEY = "key";
	public final static String PARAM_LOCATION = "latlng";
	private static final String LANGUAGE = "language";
	private static final String PARAM_RESULT_TYPE = "result_type";
	public static final String STREET_ADDRESS = "street_address";
	private static final String URL = "https://maps.googleapis.com/maps/api/geocode/json";
	private static final String STATUS_OK = "OK";
	private static final String STATUS_ZERO_RESULTS = "ZERO_RESULTS";

	private final String apiKey;
	private final OkHttpClient client;

	public GoogleMapsReverseGeoCoder(OkHttpClient client, String apiKey) {
		this.client = client;
		this.apiKey = apiKey;
	}

	@Override
	public List<Place> reverseGeoCode(LatLng location) throws Exception {
		// The parameters are added as already-encoded values, and the location is joined from the
		// raw doubles: latitude 52.5 and longitude 13.4 become latlng=52.5,13.4.
		HttpUrl.Builder reverseGeoCodingRequestBuilder = HttpUrl.parse(URL).newBuilder()
				.addEncodedQueryParameter(PARAM_KEY, apiKey)
				.addEncodedQueryParameter(LANGUAGE, Locale.getDefault().getLanguage())
				.addEncodedQueryParameter(PARAM_RESULT_TYPE, STREET_ADDRESS)
				.addEncodedQueryParameter(PARAM_LOCATION, location.getLatitude() + "," + location.getLongitude());

		Request reverseGeoCodingRequest = new Request.Builder().url(reverseGeoCodingRequestBuilder.build()).get().build();

		// Blocks the calling thread until the whole body has been read into a string.
		String json = client.newCall(reverseGeoCodingRequest).execute().body().string();

		return convertToPlaces(json, location);
	}

	private List<Place> convertToPlaces(String json, LatLng location) throws Exception {
		ReverseGeoCodingResultDto result = new Gson().fromJson(json, ReverseGeoCodingResultDto.class);

		// The status is checked before any result entry is read, so convert only sees OK
		// responses.
		checkStatus(result);

		return convert(result, location);
	}

	private List<Place> convert(ReverseGeoCodingResultDto result, LatLng location) {
		ArrayList<Place> places = new ArrayList<>();
		for (ReverseGeoCodingResultDto.Entry resultEntry : result.results) {
			// Each entry is converted on its own, so an entry that fails is logged and skipped
			// while the others are still returned.
			try {
				places.add(new Place(
								resultEntry.place_id,
								resultEntry.formatted_address,
								location)
				);

			} catch (Exception e) {
				GMLog.INSTANCE.e("Could not convert: " + resultEntry.formatted_address);
			}

		}
		return places;
	}


	private void checkStatus(ReverseGeoCodingResultDto result) throws Exception {
		String status = result.status;

		// ZERO_RESULTS is tested first so that an empty answer raises its own exception type
		// rather than the generic error below.
		if (StringUtils.equals(status, STATUS_ZERO_RESULTS)) {
			throw new NoPlacesFoundException();
		}

		if (!StringUtils.equals(status, STATUS_OK)) {
			throw new Exception("Errors: " + status);
		}
	}
}
