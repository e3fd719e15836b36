/*
 * Exposes the module's Filter<LatLng> binding as a Dagger Factory. It has no dependencies besides
 * the module, and each get() returns a new WeightedAverageLatLngFilter.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import net.ixdavel.multiplatform.beacon.filter.Filter;
import net.ixdavel.multiplatform.core.model.LatLng;

public final class BeaconLocationModule_ProvideKalmanLatLngFilterFactory implements Factory<Filter<LatLng>> {
  private final BeaconLocationModule module;

  public BeaconLocationModule_ProvideKalmanLatLngFilterFactory(BeaconLocationModule module) {
    this.module = module;
  }

  @Override
  public Filter<LatLng> get() {
    return provideKalmanLatLngFilter(module);
  }

  public static BeaconLocationModule_ProvideKalmanLatLngFilterFactory create(
      BeaconLocationModule module) {
    return new BeaconLocationModule_ProvideKalmanLatLngFilterFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static Filter<LatLng> provideKalmanLatLngFilter(BeaconLocationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideKalmanLatLngFilter());
  }
}
