/*
 * Fetches an event image over HTTP and decodes it into a Bitmap. getImage builds the URL from the
 * configured service URL plus the media path and adds the media id as a query parameter. When the
 * options allow, it also adds width and height. It then runs the request synchronously on the
 * given OkHttpClient and decodes the response body stream. The one-argument form passes null
 * options, so no size parameters are sent.
 */
package net.ixdavel.pellatia.feature.events.data.provider.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
    public Bitmap getImage(String mediaId, Options options) throws IOException {
        // A null id is rejected before any URL is built, with an unchecked exception rather than
        // the declared IOException.
        if (mediaId == null) {
            throw new IllegalArgumentException("MediaId cannot be null");
        }

        HttpUrl.Builder urlBuilder = HttpUrl.parse(config.getServiceUrl() + PATH).newBuilder()
                .addQueryParameter(MEDIA_ID, mediaId);
        attachOptions(options, urlBuilder);

        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .build();

        // execute() blocks the calling thread. Try-with-resources closes the response once
        // decodeStream has read the body, and decodeStream returns null if the bytes are not a
        // decodable image.
        try (Response response = client.newCall(request).execute()) {
            InputStream byteStream = response.body().byteStream();
            return BitmapFactory.decodeStream(byteStream);
        }
    }

    @Override
    public Source getSource() {
        return ImageProvider.Source.ONLINE;
    }

    private void attachOptions(Options options, HttpUrl.Builder urlBuilder) {
        // Size is sent only when both dimensions are zero or more. For example, width 200 with
        // height -1 sends neither parameter, and null options send nothing.
        if (options == null || options.getHeight() < 0 || options.getWidth() < 0) {
            return;
        }

        // The encoded variant needs no escaping here, since a non-negative int turns into digits
        // only.
        urlBuilder.addEncodedQueryParameter(WIDTH, String.valueOf(options.getWidth()));
        urlBuilder.addEncodedQueryParameter(HEIGHT, String.valueOf(options.getHeight()));
    }
}
