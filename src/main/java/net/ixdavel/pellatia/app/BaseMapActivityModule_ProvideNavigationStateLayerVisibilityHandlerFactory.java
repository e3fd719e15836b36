/*
 * Dagger factory for NavigationStateLayerVisibilityHandler. It resolves a MapViewProvider and the
 * NavigationSdk and passes them to
 * BaseMapActivityModule.provideNavigationStateLayerVisibilityHandler. That method also registers
 * the handler for map readiness and for navigation start and stop, so every get() call produces
 * one more wired handler.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.layer.NavigationStateLayerVisibilityHandler;

public final class BaseMapActivityModule_ProvideNavigationStateLayerVisibilityHandlerFactory implements Factory<NavigationStateLayerVisibilityHandler> {
  private final BaseMapActivityModule module;

  private final Provider<MapViewProvider> mapViewProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public BaseMapActivityModule_ProvideNavigationStateLayerVisibilityHandlerFactory(
      BaseMapActivityModule module, Provider<MapViewProvider> mapViewProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.mapViewProvider = mapViewProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public NavigationStateLayerVisibilityHandler get() {
    // Both providers are queried on every call, in the order mapViewProvider then
    // navigationSdkProvider.
    return provideNavigationStateLayerVisibilityHandler(module, mapViewProvider.get(), navigationSdkProvider.get());
  }

  public static BaseMapActivityModule_ProvideNavigationStateLayerVisibilityHandlerFactory create(
      BaseMapActivityModule module, Provider<MapViewProvider> mapViewProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new BaseMapActivityModule_ProvideNavigationStateLayerVisibilityHandlerFactory(module, mapViewProvider, navigationSdkProvider);
  }

  /**
   * Takes values that are already resolved, for callers that hold no Provider objects.
   */
  public static NavigationStateLayerVisibilityHandler provideNavigationStateLayerVisibilityHandler(
      BaseMapActivityModule instance, MapViewProvider mapViewProvider,
      NavigationSdk navigationSdk) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationStateLayerVisibilityHandler(mapViewProvider, navigationSdk));
  }
}
