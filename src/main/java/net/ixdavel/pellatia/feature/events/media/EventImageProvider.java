/*
 * Downloads event images from the backend's event media endpoint over OkHttp and decodes them into
 * Bitmaps. Each call builds the URL from the configured service URL plus the media path, adds the
 * media id and, when the options are valid, a width and height. The call then runs synchronously
 * on the calling thread. The response is always closed after decoding, and the provider reports
 * itself as an online source.
 */
package net.ixdavel.pellatia.feature.events.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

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
        // Passing null options means no width or height is sent, so the server picks the size.
        return getImage(mediaId, null);
    }

    @Override
    public Bitmap getImage(String mediaId, Options options) throws IOException {
        if (mediaId == null) {
            throw new IllegalArgumentException("MediaId cannot be null");
        }
        // For example, a service URL with mediaId "abc" becomes ".../v2/events/media?mediaId=abc";
        // the id is query-encoded by addQueryParameter.
        final HttpUrl.Builder urlBuilder = HttpUrl.parse(config.getServiceUrl() + PATH).newBuilder()
                .addQueryParameter(MEDIA_ID, mediaId);

        attachOptions(options, urlBuilder);

        Request request = new Request.Builder().url(urlBuilder.build()).build();

        // execute() blocks until the response arrives, so this method must not run on the main
        // thread.
        Response response = client.newCall(request).execute();
        try {
            // BitmapFactory returns null when the body cannot be decoded, so callers must handle a
            // null Bitmap as well as an IOException.
            return BitmapFactory.decodeStream(response.body().byteStream());
        } finally {
            response.close();
        }
    }

    @Override
    public Source getSource() {
        return Source.ONLINE;
    }

    private void attachOptions(Options options, HttpUrl.Builder urlBuilder) {
        if (options == null) {
            return;
        }

        // If either size is negative, neither is sent; for example, width 200 and height 100 add
        // "&width=200&height=100".
        if (options.getHeight() < 0 || options.getWidth() < 0) {
            return;
        }

        urlBuilder.addEncodedQueryParameter(WIDTH, String.valueOf(options.getWidth()));
        urlBuilder.addEncodedQueryParameter(HEIGHT, String.valueOf(options.getHeight()));
    }
}
