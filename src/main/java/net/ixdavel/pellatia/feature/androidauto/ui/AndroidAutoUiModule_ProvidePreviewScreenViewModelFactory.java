/*
 * Turns AndroidAutoUiModule's preview screen view model method into a Factory. Four providers are
 * captured at construction, and get() resolves them and passes the results to
 * providePreviewScreenViewModel, which calls the module's shared INSTANCE and fails on a null
 * result. That static method also serves callers that already hold the SDK, start delegate,
 * vehicle config and route options.
 */
package net.ixdavel.pellatia.feature.androidauto.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.feature.androidauto.ui.preview.PreviewScreenViewModel;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;

public final class AndroidAutoUiModule_ProvidePreviewScreenViewModelFactory implements Factory<PreviewScreenViewModel> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<RouteOptionsProvider> routeOptionsProvider;

  public AndroidAutoUiModule_ProvidePreviewScreenViewModelFactory(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.navigationStartDelegateProvider = navigationStartDelegateProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.routeOptionsProvider = routeOptionsProvider;
  }

  @Override
  public PreviewScreenViewModel get() {
    // Each call asks all four providers again, left to right, so a provider that throws stops the
    // later ones from being asked and no view model is built.
    return providePreviewScreenViewModel(navigationSdkProvider.get(), navigationStartDelegateProvider.get(), vehicleConfigProvider.get(), routeOptionsProvider.get());
  }

  public static AndroidAutoUiModule_ProvidePreviewScreenViewModelFactory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider) {
    return new AndroidAutoUiModule_ProvidePreviewScreenViewModelFactory(navigationSdkProvider, navigationStartDelegateProvider, vehicleConfigProvider, routeOptionsProvider);
  }

  public static PreviewScreenViewModel providePreviewScreenViewModel(NavigationSdk sdk,
      NavigationStartDelegate delegate, VehicleConfigProvider vehicleConfigProvider,
      RouteOptionsProvider routeOptionsProvider) {
    // A null from the module method raises a NullPointerException here instead of handing null to
    // whatever injects the preview view model.
    return Preconditions.checkNotNullFromProvides(AndroidAutoUiModule.INSTANCE.providePreviewScreenViewModel(sdk, delegate, vehicleConfigProvider, routeOptionsProvider));
  }
}
