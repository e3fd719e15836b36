/*
 * Fetches an image over HTTP from the configured service's shared-files endpoint and decodes the
 * response body into a Bitmap. The requested path is sent as a query parameter. Width and height
 * are added only when options are given and both values are non-negative. The request runs
 * synchronously on the injected OkHttpClient, so the calling thread blocks until the response
 * arrives.
 */
package net.ixdavel.pellatia.core.common.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import net.ixdavel.pellatia.core.infrastructure.BffConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BffImageProvider implements ImageProvider {

    private static final String IMAGE_PATH = "path";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String PATH = "/v1/files/shared";

    private final BffConfig config;
    private final OkHttpClient client;

    public BffImageProvider(BffConfig config, OkHttpClient client) {
        this.config = config;
        this.client = client;
    }

    @Nullable
    @Override
    public Bitmap getImage(String path) throws IOException {
        return getImage(path, null);
    }

    @Override
    public Bitmap getImage(String path, @Nullable Options options) throws IOException {
        if (path == null) {
            throw new IllegalArgumentException("Path must not be null");
        }

        HttpUrl.Builder builder = HttpUrl.parse(config.getServiceUrl() + PATH).newBuilder()
                .addQueryParameter(IMAGE_PATH, path);

        attachOptions(options, builder);

        Request request = new Request.Builder()
                .url(builder.build())
                .build();

        // Try-with-resources closes the response only after decodeStream has read the body.
        // BitmapFactory returns null when the bytes cannot be decoded, so callers can receive null
        // without an exception.
        try (Response response = client.newCall(request).execute()) {
            return BitmapFactory.decodeStream(response.body().byteStream());
        }
    }

    @NonNull
    @Override
    public Source getSource() {
        return Source.ONLINE;
    }

    private void attachOptions(@Nullable Options options, HttpUrl.Builder builder) {
        // Options built from sources alone carry 0 by 0, which passes this check and is sent as
        // width=0 and height=0. A value of -1 in either dimension leaves both parameters out, so
        // only the path is sent.
        if ((options != null) && (options.getHeight() >= 0) && (options.getWidth() >= 0)) {
            builder.addEncodedQueryParameter(WIDTH, String.valueOf(options.getWidth()));
            builder.addEncodedQueryParameter(HEIGHT, String.valueOf(options.getHeight()));
        }
    }

}
