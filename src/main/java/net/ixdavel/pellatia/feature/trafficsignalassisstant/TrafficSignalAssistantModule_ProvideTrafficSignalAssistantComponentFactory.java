/*
 * Dagger factory for TrafficSignalAssistantComponent. get() resolves the navigation SDK, the route
 * detach state provider and the Ktor HttpClient, in that order, then passes them to the module's
 * provider method. The factory holds no instance, so every get() calls the module again unless the
 * component scopes this binding.
 */
package net.ixdavel.pellatia.feature.trafficsignalassisstant;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.multiplatform.trafficsignals.TrafficSignalAssistantComponent;

public final class TrafficSignalAssistantModule_ProvideTrafficSignalAssistantComponentFactory implements Factory<TrafficSignalAssistantComponent> {
  private final TrafficSignalAssistantModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * This field is a Provider of RouteDetachStateProvider, and its name leaves out the extra
   * "Provider" suffix the other fields carry.
   */
  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  private final Provider<HttpClient> httpClientProvider;

  public TrafficSignalAssistantModule_ProvideTrafficSignalAssistantComponentFactory(
      TrafficSignalAssistantModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider,
      Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * If any dependency provider throws, the ones after it are not resolved and the module is not
   * called.
   */
  @Override
  public TrafficSignalAssistantComponent get() {
    return provideTrafficSignalAssistantComponent(module, navigationSdkProvider.get(), routeDetachStateProvider.get(), httpClientProvider.get());
  }

  public static TrafficSignalAssistantModule_ProvideTrafficSignalAssistantComponentFactory create(
      TrafficSignalAssistantModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider,
      Provider<HttpClient> httpClientProvider) {
    return new TrafficSignalAssistantModule_ProvideTrafficSignalAssistantComponentFactory(module, navigationSdkProvider, routeDetachStateProvider, httpClientProvider);
  }

  /**
   * checkNotNullFromProvides turns a null component from the module into a NullPointerException
   * instead of passing it on.
   */
  public static TrafficSignalAssistantComponent provideTrafficSignalAssistantComponent(
      TrafficSignalAssistantModule instance, NavigationSdk navigationSdk,
      RouteDetachStateProvider routeDetachStateProvider, HttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrafficSignalAssistantComponent(navigationSdk, routeDetachStateProvider, httpClient));
  }
}
