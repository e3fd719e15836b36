/* Stand-in for the map SDK (com.mapbox.mapboxsdk, not served by any registry): the HTTP client the map
 * would load styles and tiles with. The stand-in keeps it and loads nothing. */
package com.mapbox.mapboxsdk.module.http;

import okhttp3.OkHttpClient;

public final class HttpRequestUtil {
    private static OkHttpClient client;

    private HttpRequestUtil() {
    }

    public static void setOkHttpClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
