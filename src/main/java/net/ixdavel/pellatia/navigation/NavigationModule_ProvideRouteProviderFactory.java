/*
 * Wraps NavigationModule.provideRouteProvider as a Factory. The five dependencies are held as
 * Providers and resolved in declaration order on every get(), then passed through the static
 * helper to the module, which builds a new Retrofit instance and route provider each time. The
 * parameter providers come as one List from a single Provider, not as one Provider per element.
 */
package net.ixdavel.pellatia.navigation;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.route.provider.RetrofitRouteProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingConfig;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter;

import okhttp3.OkHttpClient;

public final class NavigationModule_ProvideRouteProviderFactory implements Factory<RetrofitRouteProvider> {
  private final NavigationModule module;

  private final Provider<RoutingConfig> routingConfigProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RouteDtoConverter> routeDtoConverterProvider;

  /**
   * The list arrives as a single value, and its contents are whatever the component binds for
   * List<RoutingParamProvider>.
   */
  private final Provider<List<RoutingParamProvider>> routingParamProvidersProvider;

  public NavigationModule_ProvideRouteProviderFactory(NavigationModule module,
      Provider<RoutingConfig> routingConfigProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider, Provider<RouteDtoConverter> routeDtoConverterProvider,
      Provider<List<RoutingParamProvider>> routingParamProvidersProvider) {
    this.module = module;
    this.routingConfigProvider = routingConfigProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.routeDtoConverterProvider = routeDtoConverterProvider;
    this.routingParamProvidersProvider = routingParamProvidersProvider;
  }

  @Override
  public RetrofitRouteProvider get() {
    // Each call repeats the module's Retrofit setup, since nothing is cached at this level.
    return provideRouteProvider(module, routingConfigProvider.get(), okHttpClientProvider.get(), gsonProvider.get(), routeDtoConverterProvider.get(), routingParamProvidersProvider.get());
  }

  public static NavigationModule_ProvideRouteProviderFactory create(NavigationModule module,
      Provider<RoutingConfig> routingConfigProvider, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider, Provider<RouteDtoConverter> routeDtoConverterProvider,
      Provider<List<RoutingParamProvider>> routingParamProvidersProvider) {
    return new NavigationModule_ProvideRouteProviderFactory(module, routingConfigProvider, okHttpClientProvider, gsonProvider, routeDtoConverterProvider, routingParamProvidersProvider);
  }

  public static RetrofitRouteProvider provideRouteProvider(NavigationModule instance,
      RoutingConfig routingConfig, OkHttpClient okHttpClient, Gson gson,
      RouteDtoConverter routeDtoConverter,
      List<RoutingParamProvider> routingParamProvider) {
    // A null module result is rejected with a NullPointerException, while exceptions from
    // Retrofit's builder, such as one for a bad base URL, pass through unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideRouteProvider(routingConfig, okHttpClient, gson, routeDtoConverter, routingParamProvider));
  }
}
