/*
 * Produces a LocationDataSource by passing a LocationProvider, resolved from its injected
 * Provider, to the module's provideLocationDataSource method. create() and the constructor give
 * the same result. get() defers to the static method, which also serves callers that already hold
 * a LocationProvider.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.pellatia.core.location.LocationDataSource;

public final class BaseApplicationModule_ProvideLocationDataSourceFactory implements Factory<LocationDataSource> {
  private final BaseApplicationModule module;

  private final Provider<LocationProvider> locationProvider;

  public BaseApplicationModule_ProvideLocationDataSourceFactory(BaseApplicationModule module,
      Provider<LocationProvider> locationProvider) {
    this.module = module;
    this.locationProvider = locationProvider;
  }

  @Override
  public LocationDataSource get() {
    // The LocationProvider is fetched on each call, before the module method runs.
    return provideLocationDataSource(module, locationProvider.get());
  }

  public static BaseApplicationModule_ProvideLocationDataSourceFactory create(
      BaseApplicationModule module, Provider<LocationProvider> locationProvider) {
    return new BaseApplicationModule_ProvideLocationDataSourceFactory(module, locationProvider);
  }

  public static LocationDataSource provideLocationDataSource(BaseApplicationModule instance,
      LocationProvider locationProvider) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationDataSource(locationProvider));
  }
}
