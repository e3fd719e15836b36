/*
 * Supplies the Ktor HttpClient to the Dagger graph by combining a RoutingConfig and an
 * OkHttpClient in NavigationModule.provideHttpClient. Both dependencies come from providers
 * resolved inside get(), so they are fetched when a client is requested rather than at
 * construction.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingConfig;

import okhttp3.OkHttpClient;

public final class NavigationModule_ProvideHttpClientFactory implements Factory<HttpClient> {
  private final NavigationModule module;

  private final Provider<RoutingConfig> routingConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NavigationModule_ProvideHttpClientFactory(NavigationModule module,
      Provider<RoutingConfig> routingConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.routingConfigProvider = routingConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public HttpClient get() {
    // RoutingConfig is resolved before the OkHttpClient, and each call goes through the module
    // again; this factory keeps no client.
    return provideHttpClient(module, routingConfigProvider.get(), okHttpClientProvider.get());
  }

  public static NavigationModule_ProvideHttpClientFactory create(NavigationModule module,
      Provider<RoutingConfig> routingConfigProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NavigationModule_ProvideHttpClientFactory(module, routingConfigProvider, okHttpClientProvider);
  }

  public static HttpClient provideHttpClient(NavigationModule instance, RoutingConfig routingConfig,
      OkHttpClient okHttpClient) {
    // A null client from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(routingConfig, okHttpClient));
  }
}
