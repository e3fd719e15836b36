/*
 * Supplies the RouteLayer by resolving an Executor, the navigation SDK, a location provider and
 * the route detach state. These go to AndroidAutoMapModule.provideRouteLayer. get does the
 * resolving and delegates to the static provideRouteLayer, which rejects a null result. Nothing is
 * cached here, so every get call reaches the module again.
 */
package net.ixdavel.androidauto.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.androidauto.map.layer.RouteLayer;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;

public final class AndroidAutoMapModule_ProvideRouteLayerFactory implements Factory<RouteLayer> {
  private final AndroidAutoMapModule module;

  /**
   * The executor is only forwarded to the module; this factory runs nothing on it.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LocationProvider> mapLocationProvider;

  private final Provider<RouteDetachStateProvider> detachStateProvider;

  /**
   * Stores the providers without checking them; a null one fails only when get dereferences it.
   */
  public AndroidAutoMapModule_ProvideRouteLayerFactory(AndroidAutoMapModule module,
      Provider<Executor> executorProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> mapLocationProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.mapLocationProvider = mapLocationProvider;
    this.detachStateProvider = detachStateProvider;
  }

  @Override
  public RouteLayer get() {
    // Evaluation is left to right: executor, SDK, location, detach state. An exception from any
    // provider aborts before the module runs.
    return provideRouteLayer(module, executorProvider.get(), navigationSdkProvider.get(), mapLocationProvider.get(), detachStateProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static AndroidAutoMapModule_ProvideRouteLayerFactory create(AndroidAutoMapModule module,
      Provider<Executor> executorProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationProvider> mapLocationProvider,
      Provider<RouteDetachStateProvider> detachStateProvider) {
    return new AndroidAutoMapModule_ProvideRouteLayerFactory(module, executorProvider, navigationSdkProvider, mapLocationProvider, detachStateProvider);
  }

  public static RouteLayer provideRouteLayer(AndroidAutoMapModule instance, Executor executor,
      NavigationSdk sdk, LocationProvider mapLocationProvider,
      RouteDetachStateProvider detachStateProvider) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so a
    // RouteLayer is always returned.
    return Preconditions.checkNotNullFromProvides(instance.provideRouteLayer(executor, sdk, mapLocationProvider, detachStateProvider));
  }
}
