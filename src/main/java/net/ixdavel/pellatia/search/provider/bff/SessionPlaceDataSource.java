/*
 * Serves place autocomplete and place lookup through a PlaceClient, tying the calls together with
 * one session token. The first searchPlaces after construction or after a lookup creates a random
 * UUID token. Every later search reuses that token until getPlace sends it and then clears it, so
 * a run of searches followed by one lookup forms one session. Searches are biased by the default
 * locale's language and by the device's last location, with a fixed coordinate used when no
 * location is available.
 */
package net.ixdavel.pellatia.search.provider.bff;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.ixdavel.multiplatform.core.location.Location;
import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.common.Place;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.search.provider.bff.infrastructure.PlaceClient;

/**
 * Implementation of a Place DataSource based on the Bff Search API.
 * A session token is shared by search requests and cleared once a place has been fetched.
 */
public class SessionPlaceDataSource implements PlaceDataSource {

    private final PlaceClient placeClient;
    private final LocationRepository locationRepository;

    /**
     * Lazily created by getSessionToken and reset to null by clearSessionToken, so null means the
     * next request starts a new session.
     */
    private String sessionToken;

    public SessionPlaceDataSource(
            PlaceClient placeClient,
            LocationRepository locationRepository
    ) {
        this.placeClient = placeClient;
        this.locationRepository = locationRepository;
    }

    /**
     * The lookup reuses the token of the preceding searches and only then clears it. If
     * placeClient.getPlace throws, the clear step is skipped and the old token carries over to the
     * next search.
     */
    @Override
    public Place getPlace(String likelyResultId) throws Exception {
        Place place = placeClient.getPlace(likelyResultId, getSessionToken());
        clearSessionToken();
        return place;
    }

    private void clearSessionToken() {
        this.sessionToken = null;
    }

    @Override
    public List<AutoCompleteResult> searchPlaces(String searchString) throws Exception {
        // Only the language part of the default locale is sent, so "de_DE" and "de_AT" both become
        // "de".
        String languageIdentifier = Locale.getDefault().getLanguage();
        LatLng currentPosition = getCurrentPosition();
        return convert(placeClient.searchPlaces(
            searchString,
            languageIdentifier,
            currentPosition,
            getSessionToken()
        ));
    }

    /**
     * Creates a token only when none is held, so repeated searches send the same value, for
     * example the same UUID across the queries "Ha", "Han" and "Hann".
     */
    private String getSessionToken() {
        if (this.sessionToken == null) {
            this.sessionToken = UUID.randomUUID().toString();
        }
        return this.sessionToken;
    }

    /**
     * Falls back to a fixed coordinate when the repository has no location, so the client always
     * receives a position.
     */
    private LatLng getCurrentPosition() {
        Location location = locationRepository.getLocation();
        if (location != null) {
            return location.getLatLng();
        } else {
            return new LatLng(52.0, 9.0);
        }
    }

    /**
     * Copies each client result into an AutoCompleteResult in the same order. An empty input gives
     * an empty list.
     */
    private List<AutoCompleteResult> convert(List<PlaceClient.Result> resultList) {
        List<AutoCompleteResult> convertedResults = new ArrayList<>();

        for (PlaceClient.Result result : resultList) {
            convertedResults.add(new AutoCompleteResult(
                    result.getId(),
                    result.getLabel(),
                    result.getLatLng(),
                    result.getDistance(),
                    result.getDestinationStreetName()
            ));
        }

        return convertedResults;
    }
}
