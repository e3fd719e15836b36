/*
 * Supplies a StartPreviewUseCase for Dagger from the app-level screen navigator plus the vehicle
 * config and route options providers, forwarding them to PreviewModule INSTANCE. The constructor
 * and create only keep the providers. get() resolves them in the order navigator, vehicle config,
 * route options on every call, and the returned use case passes Dagger's null check.
 */
package net.ixdavel.pellatia.feature.preview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.pellatia.core.navigation.stack.StackNavigator;
import net.ixdavel.pellatia.core.navigation.target.AppScreenNavigationTarget;
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.feature.preview.domain.usecase.StartPreviewUseCase;

public final class PreviewModule_ProvideStartPreviewUseCaseFactory implements Factory<StartPreviewUseCase> {
  /**
   * Typed to AppScreenNavigationTarget, unlike the event screens' navigator, so a navigator over
   * event targets cannot be injected here.
   */
  private final Provider<StackNavigator<AppScreenNavigationTarget>> appNavigatorProvider;

  /**
   * These field names lack the Provider suffix; calling get() on them yields the
   * VehicleConfigProvider and RouteOptionsProvider objects themselves.
   */
  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<RouteOptionsProvider> routeOptionsProvider;

  public PreviewModule_ProvideStartPreviewUseCaseFactory(
      Provider<StackNavigator<AppScreenNavigationTarget>> appNavigatorProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider) {
    this.appNavigatorProvider = appNavigatorProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.routeOptionsProvider = routeOptionsProvider;
  }

  @Override
  public StartPreviewUseCase get() {
    return provideStartPreviewUseCase(appNavigatorProvider.get(), vehicleConfigProvider.get(), routeOptionsProvider.get());
  }

  public static PreviewModule_ProvideStartPreviewUseCaseFactory create(
      Provider<StackNavigator<AppScreenNavigationTarget>> appNavigatorProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider) {
    return new PreviewModule_ProvideStartPreviewUseCaseFactory(appNavigatorProvider, vehicleConfigProvider, routeOptionsProvider);
  }

  /**
   * A null from the module method raises a NullPointerException here, so callers of get() never
   * receive a null use case.
   */
  public static StartPreviewUseCase provideStartPreviewUseCase(
      StackNavigator<AppScreenNavigationTarget> appNavigator,
      VehicleConfigProvider vehicleConfigProvider, RouteOptionsProvider routeOptionsProvider) {
    return Preconditions.checkNotNullFromProvides(PreviewModule.INSTANCE.provideStartPreviewUseCase(appNavigator, vehicleConfigProvider, routeOptionsProvider));
  }
}
