/*
 * Fetches an event image over HTTP from the service's event media endpoint, decodes the response
 * body into a Bitmap and reports itself as an online image source. Both getImage overloads end in
 * one request: the configured service URL plus a fixed path, with the media id as a query
 * parameter and optional size parameters.
 */
package net.ixdavel.pellatia.events.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

import net.ixdavel.pellatia.core.common.media.ImageProvider;
import net.ixdavel.pellatia.core.infrastructure.BffConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EventImageProvider implements ImageProvider {

    private static final String PATH = "/v2/events/media";
    private static final String MEDIA_ID = "mediaId";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";

    private final BffConfig config;
    private final OkHttpClient client;

    public EventImageProvider(BffConfig config, OkHttpClient client) {
        this.config = config;
        this.client = client;
    }

    @Override
    public Bitmap getImage(String mediaId) throws IOException {
        return getImage(mediaId, null);
    }

    @Override
    public Bitmap getImage(String mediaId, @Nullable Options options) throws IOException {
        // addQueryParameter percent-encodes the media id. The width and height are added in
        // encoded form because they are plain digits.
        HttpUrl.Builder builder = HttpUrl.parse(config.getServiceUrl() + PATH).newBuilder().addQueryParameter(MEDIA_ID, mediaId);
        attachOptions(options, builder);
        Request request = new Request.Builder().url(builder.build()).build();
        // try-with-resources closes the response, and its body stream with it, once decoding
        // returns. BitmapFactory.decodeStream returns null when the bytes cannot be decoded.
        try (Response response = client.newCall(request).execute()) {
            InputStream inputStream = response.body().byteStream();
            return BitmapFactory.decodeStream(inputStream);
        }
    }

    @Override
    public Source getSource() {
        return Source.ONLINE;
    }

    /**
     * Size is sent only as a pair. Width 200 and height 120 adds both parameters; width 200 and
     * height -1 adds neither.
     */
    private void attachOptions(@Nullable Options options, HttpUrl.Builder builder) {
        if (options != null && options.getHeight() >= 0 && options.getWidth() >= 0) {
            builder.addEncodedQueryParameter(WIDTH, String.valueOf(options.getWidth()));
            builder.addEncodedQueryParameter(HEIGHT, String.valueOf(options.getHeight()));
        }
    }
}
