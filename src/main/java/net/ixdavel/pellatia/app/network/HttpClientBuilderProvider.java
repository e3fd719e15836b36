/*
 * Supplies OkHttp client builders, with or without access-token authentication.
 */
package net.ixdavel.pellatia.app.network;

import okhttp3.OkHttpClient;

public interface HttpClientBuilderProvider {

    OkHttpClient.Builder getDefaultBuilder();

    OkHttpClient.Builder getAccessTokenClientBuilder();
}
