package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Builds the basic-auth OkHttpClient through NetworkModule.provideBasicAuthClient. Each get()
 * produces a new client from the module.
 */
public final class NetworkModule_ProvideBasicAuthClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpClientBuilderProvider> httpClientBuilderProvider;

  public NetworkModule_ProvideBasicAuthClientFactory(NetworkModule module,
      Provider<HttpClientBuilderProvider> httpClientBuilderProvider) {
    this.module = module;
    this.httpClientBuilderProvider = httpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    // The builder provider is resolved on every call.
    return provideBasicAuthClient(module, httpClientBuilderProvider.get());
  }

  public static NetworkModule_ProvideBasicAuthClientFactory create(NetworkModule module,
      Provider<HttpClientBuilderProvider> httpClientBuilderProvider) {
    return new NetworkModule_ProvideBasicAuthClientFactory(module, httpClientBuilderProvider);
  }

  public static OkHttpClient provideBasicAuthClient(NetworkModule instance,
      HttpClientBuilderProvider httpClientBuilderProvider) {
    // A null client from the module method throws here.
    return Preconditions.checkNotNullFromProvides(instance.provideBasicAuthClient(httpClientBuilderProvider));
  }
}
