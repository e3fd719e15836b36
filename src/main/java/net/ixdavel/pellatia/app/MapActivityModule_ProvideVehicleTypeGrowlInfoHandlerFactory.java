/*
 * Supplies a VehicleTypeGrowlInfoHandler to the injection graph by delegating to
 * MapActivityModule. The constructor or create stores the module and five Providers. Each get()
 * call then resolves the context, vehicle config, app config, growl repository and navigation SDK
 * from those Providers, in that order. It passes them to the static
 * provideVehicleTypeGrowlInfoHandler, which calls the module method and rejects a null result.
 * Nothing is cached, so every get() runs the module method again with newly requested
 * dependencies.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.PellatiaConfig;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.navigation.info.VehicleTypeGrowlInfoHandler;

public final class MapActivityModule_ProvideVehicleTypeGrowlInfoHandlerFactory implements Factory<VehicleTypeGrowlInfoHandler> {
  /**
   * Module whose provideVehicleTypeGrowlInfoHandler does the real construction; it must be
   * non-null by the time get() runs, because the static helper calls a method on it.
   */
  private final MapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  private final Provider<PellatiaConfig> pellatiaConfigProvider;

  private final Provider<GrowlRepository> growlRepositoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public MapActivityModule_ProvideVehicleTypeGrowlInfoHandlerFactory(
      MapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<GrowlRepository> growlRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.pellatiaConfigProvider = pellatiaConfigProvider;
    this.growlRepositoryProvider = growlRepositoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public VehicleTypeGrowlInfoHandler get() {
    // Dependencies are requested here rather than at construction, so a Provider that builds fresh
    // objects hands a new one to each get() call.
    return provideVehicleTypeGrowlInfoHandler(
        module,
        contextProvider.get(),
        vehicleConfigProvider.get(),
        pellatiaConfigProvider.get(),
        growlRepositoryProvider.get(),
        navigationSdkProvider.get());
  }

  /**
   * Gives the same result as the constructor; nothing is checked at this point, so a null Provider
   * only fails once get() calls it.
   */
  public static MapActivityModule_ProvideVehicleTypeGrowlInfoHandlerFactory create(
      MapActivityModule module, Provider<ContextProvider> contextProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<PellatiaConfig> pellatiaConfigProvider,
      Provider<GrowlRepository> growlRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new MapActivityModule_ProvideVehicleTypeGrowlInfoHandlerFactory(module, contextProvider, vehicleConfigProvider, pellatiaConfigProvider, growlRepositoryProvider, navigationSdkProvider);
  }

  public static VehicleTypeGrowlInfoHandler provideVehicleTypeGrowlInfoHandler(
      MapActivityModule instance, ContextProvider contextProvider,
      VehicleConfigProvider vehicleConfigProvider, PellatiaConfig pellatiaConfig,
      GrowlRepository growlRepository, NavigationSdk navigationSdk) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideVehicleTypeGrowlInfoHandler(contextProvider, vehicleConfigProvider, pellatiaConfig, growlRepository, navigationSdk));
  }
}
