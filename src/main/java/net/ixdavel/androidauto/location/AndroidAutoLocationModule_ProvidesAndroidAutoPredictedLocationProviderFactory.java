/*
 * Supplies a LocationProvider through
 * AndroidAutoLocationModule.providesAndroidAutoPredictedLocationProvider, giving it an Executor, a
 * NavigationSdk, a Duration and a RouteDetachStateProvider. get() pulls each value from its
 * provider in that order and routes them through the static helper, where the module's result is
 * null-checked. The factory holds only the module and the providers, so it keeps no state between
 * calls.
 */
package net.ixdavel.androidauto.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.Executor;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.core.units.Duration;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;

public final class AndroidAutoLocationModule_ProvidesAndroidAutoPredictedLocationProviderFactory implements Factory<LocationProvider> {
  private final AndroidAutoLocationModule module;

  /**
   * This is the project's core Executor type, the same one the location simulator factory uses,
   * not the JDK interface.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * The module receives this value as its simulationDuration parameter. The field name does not
   * say so, so follow the module method when tracing where the value is used.
   */
  private final Provider<Duration> durationProvider;

  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  public AndroidAutoLocationModule_ProvidesAndroidAutoPredictedLocationProviderFactory(
      AndroidAutoLocationModule module, Provider<Executor> executorProvider,
      Provider<NavigationSdk> navigationSdkProvider, Provider<Duration> durationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.durationProvider = durationProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
  }

  @Override
  public LocationProvider get() {
    return providesAndroidAutoPredictedLocationProvider(module, executorProvider.get(), navigationSdkProvider.get(), durationProvider.get(), routeDetachStateProvider.get());
  }

  public static AndroidAutoLocationModule_ProvidesAndroidAutoPredictedLocationProviderFactory create(
      AndroidAutoLocationModule module, Provider<Executor> executorProvider,
      Provider<NavigationSdk> navigationSdkProvider, Provider<Duration> durationProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    return new AndroidAutoLocationModule_ProvidesAndroidAutoPredictedLocationProviderFactory(module, executorProvider, navigationSdkProvider, durationProvider, routeDetachStateProvider);
  }

  public static LocationProvider providesAndroidAutoPredictedLocationProvider(
      AndroidAutoLocationModule instance, Executor executor, NavigationSdk navigationSdk,
      Duration simulationDuration, RouteDetachStateProvider routeDetachStateProvider) {
    // A NullPointerException thrown here means the module method returned null. The inputs
    // themselves pass through unchecked.
    return Preconditions.checkNotNullFromProvides(instance.providesAndroidAutoPredictedLocationProvider(executor, navigationSdk, simulationDuration, routeDetachStateProvider));
  }
}
