/*
 * Dagger factory that turns a NavigationSdk into the map LocationProvider through LocationModule's
 * INSTANCE. get() resolves the SDK from its Provider on each call, then goes through the static
 * provideMapLocationProvider. That method rejects a null result from the module with a
 * NullPointerException.
 */
package net.ixdavel.pellatia.core.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;

public final class LocationModule_ProvideMapLocationProviderFactory
    implements Factory<LocationProvider> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  public LocationModule_ProvideMapLocationProviderFactory(
      Provider<NavigationSdk> navigationSdkProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public LocationProvider get() {
    return provideMapLocationProvider(navigationSdkProvider.get());
  }

  public static LocationModule_ProvideMapLocationProviderFactory create(
      Provider<NavigationSdk> navigationSdkProvider) {
    // Each create() call builds a new factory, because each one holds its own SDK provider, unlike
    // the stateless storage factory.
    return new LocationModule_ProvideMapLocationProviderFactory(navigationSdkProvider);
  }

  public static LocationProvider provideMapLocationProvider(NavigationSdk sdk) {
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.provideMapLocationProvider(sdk));
  }
}
