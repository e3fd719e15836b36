/*
 * Supplies BeaconGrowlHandler values by passing a navigation SDK and a growl repository to
 * MapActivityModule.provideBeaconGrowlHandler. Both providers are resolved only inside get(), in
 * that order, and the static method rejects a null from the module. Each get() repeats resolution
 * and construction because nothing is stored.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.infrastructure.growls.GrowlRepository;
import net.ixdavel.pellatia.beacon.BeaconGrowlHandler;

public final class MapActivityModule_ProvideBeaconGrowlHandlerFactory implements Factory<BeaconGrowlHandler> {
  private final MapActivityModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<GrowlRepository> growlRepositoryProvider;

  public MapActivityModule_ProvideBeaconGrowlHandlerFactory(MapActivityModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<GrowlRepository> growlRepositoryProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.growlRepositoryProvider = growlRepositoryProvider;
  }

  @Override
  public BeaconGrowlHandler get() {
    // The navigation SDK provider is asked before the growl repository provider; if the first
    // throws, the repository is never requested.
    return provideBeaconGrowlHandler(module, navigationSdkProvider.get(), growlRepositoryProvider.get());
  }

  public static MapActivityModule_ProvideBeaconGrowlHandlerFactory create(MapActivityModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<GrowlRepository> growlRepositoryProvider) {
    return new MapActivityModule_ProvideBeaconGrowlHandlerFactory(module, navigationSdkProvider, growlRepositoryProvider);
  }

  /**
   * Direct route to the module for resolved values. A null result raises a NullPointerException
   * rather than being returned.
   */
  public static BeaconGrowlHandler provideBeaconGrowlHandler(MapActivityModule instance,
      NavigationSdk navigationSdk, GrowlRepository growlRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideBeaconGrowlHandler(navigationSdk, growlRepository));
  }
}
