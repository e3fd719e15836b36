/*
 * Exposes the module's merged LocationProvider binding as a Dagger Factory. The constructor, or
 * create, stores the module and three Providers. get() resolves them and hands the values to the
 * static provideHybridLocationProvider, which asks the module for a MergingLocationProvider and
 * rejects null. Nothing is cached here, so each get() returns a new merging provider over whatever
 * the inner Providers return.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.location.BeaconLocationProvider;
import net.ixdavel.multiplatform.beacon.location.merger.LocationMerger;
import net.ixdavel.multiplatform.core.location.LocationProvider;

public final class BeaconLocationModule_ProvideHybridLocationProviderFactory implements Factory<LocationProvider> {
  private final BeaconLocationModule module;

  /**
   * Declared as a plain Provider<LocationProvider> without a qualifier, so the code that
   * constructs this Factory decides which LocationProvider it receives.
   */
  private final Provider<LocationProvider> androidLocationProvider;

  private final Provider<BeaconLocationProvider> beaconLocationProvider;

  private final Provider<LocationMerger> locationMergerProvider;

  public BeaconLocationModule_ProvideHybridLocationProviderFactory(BeaconLocationModule module,
      Provider<LocationProvider> androidLocationProvider,
      Provider<BeaconLocationProvider> beaconLocationProvider,
      Provider<LocationMerger> locationMergerProvider) {
    this.module = module;
    this.androidLocationProvider = androidLocationProvider;
    this.beaconLocationProvider = beaconLocationProvider;
    this.locationMergerProvider = locationMergerProvider;
  }

  @Override
  public LocationProvider get() {
    // Resolves the device provider, the beacon provider and the merger in the module method's
    // parameter order.
    return provideHybridLocationProvider(module, androidLocationProvider.get(), beaconLocationProvider.get(), locationMergerProvider.get());
  }

  public static BeaconLocationModule_ProvideHybridLocationProviderFactory create(
      BeaconLocationModule module, Provider<LocationProvider> androidLocationProvider,
      Provider<BeaconLocationProvider> beaconLocationProvider,
      Provider<LocationMerger> locationMergerProvider) {
    return new BeaconLocationModule_ProvideHybridLocationProviderFactory(module, androidLocationProvider, beaconLocationProvider, locationMergerProvider);
  }

  public static LocationProvider provideHybridLocationProvider(BeaconLocationModule module,
      LocationProvider androidLocationProvider, BeaconLocationProvider beaconLocationProvider,
      LocationMerger locationMerger) {
    return Preconditions.checkNotNullFromProvides(module.provideHybridLocationProvider(androidLocationProvider, beaconLocationProvider, locationMerger));
  }
}
