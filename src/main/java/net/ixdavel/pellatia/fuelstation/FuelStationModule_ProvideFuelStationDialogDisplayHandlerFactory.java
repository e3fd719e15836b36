/*
 * Dagger factory that builds the fuel-station dialog display handler by calling FuelStationModule
 * with a ContextProvider and a NavigationSdk taken from their providers. get() resolves both
 * providers at call time and passes them to the static provide method, which delegates to the
 * module and rejects a null result.
 */
package net.ixdavel.pellatia.fuelstation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.fuelstation.dialog.FuelStationDialogDisplayHandler;

public final class FuelStationModule_ProvideFuelStationDialogDisplayHandlerFactory implements Factory<FuelStationDialogDisplayHandler> {
  private final FuelStationModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public FuelStationModule_ProvideFuelStationDialogDisplayHandlerFactory(FuelStationModule module,
      Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public FuelStationDialogDisplayHandler get() {
    // This class keeps no instance, so every get() asks both providers again and calls the module
    // method anew; any reuse of one handler depends on how those providers and the component are
    // scoped.
    return provideFuelStationDialogDisplayHandler(module, contextProvider.get(), navigationSdkProvider.get());
  }

  public static FuelStationModule_ProvideFuelStationDialogDisplayHandlerFactory create(
      FuelStationModule module, Provider<ContextProvider> contextProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new FuelStationModule_ProvideFuelStationDialogDisplayHandlerFactory(module, contextProvider, navigationSdkProvider);
  }

  public static FuelStationDialogDisplayHandler provideFuelStationDialogDisplayHandler(
      FuelStationModule instance, ContextProvider contextProvider,
      NavigationSdk navigationSdk) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive null from here.
    return Preconditions.<FuelStationDialogDisplayHandler>checkNotNullFromProvides(instance.provideFuelStationDialogDisplayHandler(contextProvider, navigationSdk));
  }
}
