/*
 * Supplies the LocationRepository to the Dagger graph by handing the NavigationSdk, resolved from
 * its provider inside get(), to NavigationModule.provideLocationRepository. The static helper lets
 * callers that already hold an SDK get the same null-checked result without a provider.
 */
package net.ixdavel.pellatia.feature.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;

public final class NavigationModule_ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
  private final NavigationModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public NavigationModule_ProvideLocationRepositoryFactory(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public LocationRepository get() {
    // The SDK is resolved on each call; the factory caches nothing.
    return provideLocationRepository(module, navigationSdkProvider.get());
  }

  public static NavigationModule_ProvideLocationRepositoryFactory create(NavigationModule module,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new NavigationModule_ProvideLocationRepositoryFactory(module, navigationSdkProvider);
  }

  public static LocationRepository provideLocationRepository(NavigationModule instance,
      NavigationSdk navigationSdk) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationRepository(navigationSdk));
  }
}
