package net.ixdavel.pellatia.core.logger.connector;

import java.io.IOException;

import net.ixdavel.pellatia.core.logger.LoggingConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts each log entry to the logging service of the configuration, as text. The client it is
 * given compresses the body (GzipRequestInterceptor) and authenticates the request.
 */
@Deprecated
public class GzipBffLoggingClient implements LoggingClient {

    private static final MediaType TEXT = MediaType.get("text/plain; charset=utf-8");

    private final LoggingConfig loggingConfig;
    private final OkHttpClient okHttpClient;

    public GzipBffLoggingClient(LoggingConfig loggingConfig, OkHttpClient okHttpClient) {
        this.loggingConfig = loggingConfig;
        this.okHttpClient = okHttpClient;
    }

    /**
     * @throws IOException when the service can't be reached or does not answer with success
     */
    @Override
    public void write(String logData) throws IOException {
        String url = loggingConfig.getLoggingServiceUrl();
        if (url == null || url.isEmpty()) {
            throw new IOException("No logging service configured");
        }
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(logData, TEXT))
                .build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("Logging service answered " + response.code() + " " + response.message());
            }
        }
    }
}
