/*
 * Supplies a PreviewScreenViewModel for injection by passing a VehicleConfigProvider and a
 * NavigationSdk to AndroidAutoModule.providePreviewScreenViewModel. Each get call resolves both
 * dependencies afresh, so each call yields a separately built view model unless the module returns
 * a shared one. The constructor and create only store the module and the two Providers.
 */
package net.ixdavel.androidauto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.androidauto.preview.PreviewScreenViewModel;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.navigation.vehicle.VehicleConfigProvider;

public final class AndroidAutoModule_ProvidePreviewScreenViewModelFactory implements Factory<PreviewScreenViewModel> {
  private final AndroidAutoModule module;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public AndroidAutoModule_ProvidePreviewScreenViewModelFactory(AndroidAutoModule module,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public PreviewScreenViewModel get() {
    // Arguments are evaluated left to right, so the vehicle configuration is resolved before the
    // NavigationSdk.
    return providePreviewScreenViewModel(module, vehicleConfigProvider.get(), navigationSdkProvider.get());
  }

  public static AndroidAutoModule_ProvidePreviewScreenViewModelFactory create(
      AndroidAutoModule module, Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new AndroidAutoModule_ProvidePreviewScreenViewModelFactory(module, vehicleConfigProvider, navigationSdkProvider);
  }

  public static PreviewScreenViewModel providePreviewScreenViewModel(AndroidAutoModule instance,
      VehicleConfigProvider vehicleConfigProvider, NavigationSdk navigationSdk) {
    // A null view model from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePreviewScreenViewModel(vehicleConfigProvider, navigationSdk));
  }
}
