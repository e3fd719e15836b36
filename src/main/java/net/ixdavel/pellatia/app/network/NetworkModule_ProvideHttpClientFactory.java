/*
 * Supplies a Ktor HttpClient by taking a RoutingConfig and an OkHttpClient from their providers
 * and passing both to NetworkModule.INSTANCE.provideHttpClient. get() does both lookups on every
 * call. The static provideHttpClient lets a caller that already holds both values skip the
 * providers.
 */
package net.ixdavel.pellatia.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingConfig;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideHttpClientFactory implements Factory<HttpClient> {
  private final Provider<RoutingConfig> routingConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideHttpClientFactory(Provider<RoutingConfig> routingConfigProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.routingConfigProvider = routingConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public HttpClient get() {
    // Java evaluates arguments left to right, so the routing config is resolved before the OkHttp
    // client on each call.
    return provideHttpClient(routingConfigProvider.get(), okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideHttpClientFactory create(
      Provider<RoutingConfig> routingConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideHttpClientFactory(routingConfigProvider, okHttpClientProvider);
  }

  public static HttpClient provideHttpClient(RoutingConfig routingConfig, OkHttpClient okHttpClient) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException,
    // so dependents never receive null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHttpClient(routingConfig, okHttpClient));
  }
}
