/*
 * Dagger factory for the access-token OkHttpClient. It fetches a HttpClientBuilderProvider and
 * lets NetworkModule turn it into a finished client.
 */
package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideAccessTokenHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpClientBuilderProvider> httpClientBuilderProvider;

  public NetworkModule_ProvideAccessTokenHttpClientFactory(NetworkModule module,
      Provider<HttpClientBuilderProvider> httpClientBuilderProvider) {
    this.module = module;
    this.httpClientBuilderProvider = httpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder provider is resolved each time, so every call asks the module for a client
    // again.
    return provideAccessTokenHttpClient(module, httpClientBuilderProvider.get());
  }

  public static NetworkModule_ProvideAccessTokenHttpClientFactory create(NetworkModule module,
      Provider<HttpClientBuilderProvider> httpClientBuilderProvider) {
    return new NetworkModule_ProvideAccessTokenHttpClientFactory(module, httpClientBuilderProvider);
  }

  public static OkHttpClient provideAccessTokenHttpClient(NetworkModule instance,
      HttpClientBuilderProvider httpClientBuilderProvider) {
    // A null client from the module fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAccessTokenHttpClient(httpClientBuilderProvider));
  }
}
