package net.ixdavel.pellatia.core.logger.connector;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Compresses each request body with gzip and says so in the Content-Encoding header. Requests
 * without a body, or whose body is already encoded, pass unchanged.
 */
public class GzipRequestInterceptor implements Interceptor {

    static final String CONTENT_ENCODING = "Content-Encoding";
    static final String GZIP = "gzip";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.body() == null || request.header(CONTENT_ENCODING) != null) {
            return chain.proceed(request);
        }
        Request compressedRequest = request.newBuilder()
                .header(CONTENT_ENCODING, GZIP)
                .method(request.method(), gzip(request.body()))
                .build();
        return chain.proceed(compressedRequest);
    }

    /**
     * The length of the compressed body is not known beforehand, so it is sent chunked.
     */
    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
