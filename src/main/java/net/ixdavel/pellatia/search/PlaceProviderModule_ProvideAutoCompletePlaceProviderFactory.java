/*
 * Dagger factory for the PlaceDataSource binding declared in PlaceProviderModule. get() pulls a
 * PlaceClient and a LocationRepository from their providers. It then calls the module's method
 * through the static helper, which also checks that the result is not null. The factory itself
 * caches nothing, so each get() calls the module method again.
 */
package net.ixdavel.pellatia.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.core.common.infrastructure.PlaceDataSource;
import net.ixdavel.pellatia.search.provider.bff.infrastructure.PlaceClient;

public final class PlaceProviderModule_ProvideAutoCompletePlaceProviderFactory implements Factory<PlaceDataSource> {
  /**
   * The module instance is kept because provideAutoCompletePlaceProvider is an instance method,
   * not a static one.
   */
  private final PlaceProviderModule module;

  private final Provider<PlaceClient> placeClientProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  public PlaceProviderModule_ProvideAutoCompletePlaceProviderFactory(PlaceProviderModule module,
      Provider<PlaceClient> placeClientProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.module = module;
    this.placeClientProvider = placeClientProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public PlaceDataSource get() {
    return provideAutoCompletePlaceProvider(module, placeClientProvider.get(), locationRepositoryProvider.get());
  }

  public static PlaceProviderModule_ProvideAutoCompletePlaceProviderFactory create(
      PlaceProviderModule module, Provider<PlaceClient> placeClientProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new PlaceProviderModule_ProvideAutoCompletePlaceProviderFactory(module, placeClientProvider, locationRepositoryProvider);
  }

  public static PlaceDataSource provideAutoCompletePlaceProvider(PlaceProviderModule instance,
      PlaceClient placeClient, LocationRepository locationRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because the binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideAutoCompletePlaceProvider(placeClient, locationRepository));
  }
}
