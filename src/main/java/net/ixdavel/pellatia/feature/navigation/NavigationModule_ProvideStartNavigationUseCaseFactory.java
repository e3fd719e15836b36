/*
 * Supplies a StartNavigationUseCase for Dagger by delegating to provideStartNavigationUseCase on
 * the NavigationModule companion object. The five providers (Android context, navigation SDK,
 * vehicle config, route options, location simulation component) are stored by the constructor or
 * create. They are only resolved in get(), in that order. The module's result passes through
 * Dagger's Preconditions null check before it is returned, so a null from the module becomes an
 * exception instead of a null dependency.
 */
package net.ixdavel.pellatia.feature.navigation;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.location.simulation.LocationSimulationComponent;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.navigation.domain.usecase.StartNavigationUseCase;
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

public final class NavigationModule_ProvideStartNavigationUseCaseFactory implements Factory<StartNavigationUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  /**
   * Holds a Dagger provider of VehicleConfigProvider. The field name lacks the usual Provider
   * suffix, so vehicleConfigProvider.get() yields the config provider object, not a vehicle
   * config.
   */
  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<RouteOptionsProvider> routeOptionsProvider;

  private final Provider<LocationSimulationComponent> locationSimulationComponentProvider;

  public NavigationModule_ProvideStartNavigationUseCaseFactory(Provider<Context> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider,
      Provider<LocationSimulationComponent> locationSimulationComponentProvider) {
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.routeOptionsProvider = routeOptionsProvider;
    this.locationSimulationComponentProvider = locationSimulationComponentProvider;
  }

  /**
   * Unlike the view model factories, this adds no caching and no new of its own. Whether each call
   * returns a new use case depends entirely on the module method.
   */
  @Override
  public StartNavigationUseCase get() {
    return provideStartNavigationUseCase(contextProvider.get(), navigationSdkProvider.get(), vehicleConfigProvider.get(), routeOptionsProvider.get(), locationSimulationComponentProvider.get());
  }

  public static NavigationModule_ProvideStartNavigationUseCaseFactory create(
      Provider<Context> contextProvider, Provider<NavigationSdk> navigationSdkProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider,
      Provider<LocationSimulationComponent> locationSimulationComponentProvider) {
    return new NavigationModule_ProvideStartNavigationUseCaseFactory(contextProvider, navigationSdkProvider, vehicleConfigProvider, routeOptionsProvider, locationSimulationComponentProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null;
   * otherwise it returns the same object unchanged.
   */
  public static StartNavigationUseCase provideStartNavigationUseCase(Context context,
      NavigationSdk navigationSdk, VehicleConfigProvider vehicleConfigProvider,
      RouteOptionsProvider routeOptionsProvider,
      LocationSimulationComponent locationSimulationComponent) {
    return Preconditions.checkNotNullFromProvides(NavigationModule.Companion.provideStartNavigationUseCase(context, navigationSdk, vehicleConfigProvider, routeOptionsProvider, locationSimulationComponent));
  }
}
