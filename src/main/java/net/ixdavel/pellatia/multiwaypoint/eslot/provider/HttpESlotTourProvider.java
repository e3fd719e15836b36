/*
 * Fetches one tour over HTTP with OkHttp and turns the JSON body into an ESlotTour. getTour builds
 * the request URL, runs the call synchronously and maps the body through ESlotTourDto with Gson.
 * Only the title and the next position's coordinates are kept. A 404 and every other non-200
 * status become exceptions.
 */
package net.ixdavel.pellatia.multiwaypoint.eslot.provider;

import com.google.gson.Gson;

import java.io.IOException;

import net.ixdavel.multiplatform.core.model.LatLng;
import net.ixdavel.pellatia.multiwaypoint.eslot.ESlotTour;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpESlotTourProvider implements ESlotTourProvider {
    private static final String URL = "https://tour-service.example";
    private static final String PART_VERSION = "v1";
    private static final String PART_TRIP = "tour";
    private final OkHttpClient okHttpClient;
    private final Gson gson;

    public HttpESlotTourProvider(OkHttpClient okHttpClient, Gson gson) {
        this.okHttpClient = okHttpClient;
        this.gson = gson;
    }

    @Override
    public ESlotTour getTour(String tourId) throws IOException {
        // Adds the path segments v1 and tour, then tourId as a query parameter; the encoded
        // variant keeps any percent escapes already in tourId. For tourId A7 the query is
        // tourId=A7.
        HttpUrl url = HttpUrl.parse(URL)
                .newBuilder()
                .addEncodedPathSegment(PART_VERSION)
                .addEncodedPathSegment(PART_TRIP)
                .addEncodedQueryParameter("tourId", tourId)
                .build();

        Request request = new Request.Builder().url(url).build();
        // try-with-resources closes the response on every branch, including those that throw.
        try (Response response = okHttpClient.newCall(request).execute()) {
            switch (response.code()) {
                case 200:
                    String responseString = response.body().string();
                    ESlotTourDto eSlotTour = gson.fromJson(responseString, ESlotTourDto.class);
                    // A missing or empty title falls back to the id. For example, title "" with
                    // tourId "A7" gives the title "A7".
                    String tourTitle = eSlotTour.title == null || eSlotTour.title.isEmpty() ? tourId : eSlotTour.title;
                    // nextPosition and its location must be present in the JSON, otherwise this
                    // line throws NullPointerException.
                    return new ESlotTour(tourId, tourTitle, new LatLng(eSlotTour.nextPosition.location.latitude, eSlotTour.nextPosition.location.longitude));
                case 404:
                    throw new TourNotFoundException();
                default:
                    // Any status other than 200 and 404 ends here, including any other 2xx code.
                    throw new IOException("Unexpected response code: " + response.code());
            }
        }
    }
}
