/*
 * Supplies a RouteProvider assembled by NavigationModule.provideRouteProvider from four
 * dependencies: a RoutingConfig, a Ktor HttpClient, a RouteDtoConverter and a list of
 * RoutingParamProvider instances. The factory stores the module and four Providers. On get() it
 * resolves each Provider in field order and passes the values to the static helper. The helper
 * throws NullPointerException if the module returns null. Nothing is kept between calls.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import java.util.List;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.routing.route.provider.RouteProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingConfig;
import net.ixdavel.multiplatform.navigation.routing.route.provider.RoutingParamProvider;
import net.ixdavel.multiplatform.navigation.routing.route.provider.dto.RouteDtoConverter;

public final class NavigationModule_ProvideRouteProviderFactory implements Factory<RouteProvider> {
  private final NavigationModule module;

  private final Provider<RoutingConfig> routingConfigProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<RouteDtoConverter> routeDtoConverterProvider;

  /**
   * The whole list is one dependency, fetched by a single get(). The factory neither knows nor
   * checks how many param providers the list holds, and an empty list is passed through unchanged.
   */
  private final Provider<List<RoutingParamProvider>> routingParamProvidersProvider;

  public NavigationModule_ProvideRouteProviderFactory(NavigationModule module,
      Provider<RoutingConfig> routingConfigProvider, Provider<HttpClient> httpClientProvider,
      Provider<RouteDtoConverter> routeDtoConverterProvider,
      Provider<List<RoutingParamProvider>> routingParamProvidersProvider) {
    this.module = module;
    this.routingConfigProvider = routingConfigProvider;
    this.httpClientProvider = httpClientProvider;
    this.routeDtoConverterProvider = routeDtoConverterProvider;
    this.routingParamProvidersProvider = routingParamProvidersProvider;
  }

  @Override
  public RouteProvider get() {
    // Arguments are evaluated left to right, so the routing config, HTTP client, converter and
    // param list are resolved in that order. An exception from an earlier Provider stops the later
    // ones from being resolved.
    return provideRouteProvider(module, routingConfigProvider.get(), httpClientProvider.get(), routeDtoConverterProvider.get(), routingParamProvidersProvider.get());
  }

  /**
   * Same as the constructor. The Providers are stored, not resolved, so creation does no work on
   * the dependencies.
   */
  public static NavigationModule_ProvideRouteProviderFactory create(NavigationModule module,
      Provider<RoutingConfig> routingConfigProvider, Provider<HttpClient> httpClientProvider,
      Provider<RouteDtoConverter> routeDtoConverterProvider,
      Provider<List<RoutingParamProvider>> routingParamProvidersProvider) {
    return new NavigationModule_ProvideRouteProviderFactory(module, routingConfigProvider, httpClientProvider, routeDtoConverterProvider, routingParamProvidersProvider);
  }

  /**
   * Passes the resolved values straight to the module, making no copy of or check on the list.
   * Only the return value is checked, and a null result raises NullPointerException.
   */
  public static RouteProvider provideRouteProvider(NavigationModule instance,
      RoutingConfig routingConfig, HttpClient httpClient, RouteDtoConverter routeDtoConverter,
      List<RoutingParamProvider> routingParamProviders) {
    return Preconditions.checkNotNullFromProvides(instance.provideRouteProvider(routingConfig, httpClient, routeDtoConverter, routingParamProviders));
  }
}
