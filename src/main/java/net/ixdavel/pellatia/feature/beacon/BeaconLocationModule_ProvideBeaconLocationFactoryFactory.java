/*
 * Exposes the module's BeaconLocationFactory binding as a Dagger Factory. Five Providers are
 * stored at construction; create is the static equivalent of the constructor. get() resolves them
 * and forwards the values through the static provideBeaconLocationFactory to the module, and a
 * null result is turned into a NullPointerException. The class caches nothing, so each get()
 * yields a freshly constructed FilteringBeaconLocationFactory, together with the heading and speed
 * filters the module creates inside it.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.filter.Filter;
import net.ixdavel.multiplatform.beacon.location.calculator.accuracy.AccuracyCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.altitude.AltitudeCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.latlng.BeaconLatLngCalculator;
import net.ixdavel.multiplatform.beacon.location.calculator.level.LevelCalculator;
import net.ixdavel.multiplatform.beacon.location.factory.BeaconLocationFactory;
import net.ixdavel.multiplatform.core.model.LatLng;

public final class BeaconLocationModule_ProvideBeaconLocationFactoryFactory implements Factory<BeaconLocationFactory> {
  private final BeaconLocationModule module;

  private final Provider<AccuracyCalculator> accuracyCalculatorProvider;

  private final Provider<AltitudeCalculator> altitudeCalculatorProvider;

  private final Provider<LevelCalculator> levelCalculatorProvider;

  private final Provider<BeaconLatLngCalculator> beaconLatLngCalculatorProvider;

  /**
   * Typed by the generic Filter<LatLng>, which matches the only Filter<LatLng> binding the module
   * declares.
   */
  private final Provider<Filter<LatLng>> latLngFilterProvider;

  public BeaconLocationModule_ProvideBeaconLocationFactoryFactory(BeaconLocationModule module,
      Provider<AccuracyCalculator> accuracyCalculatorProvider,
      Provider<AltitudeCalculator> altitudeCalculatorProvider,
      Provider<LevelCalculator> levelCalculatorProvider,
      Provider<BeaconLatLngCalculator> beaconLatLngCalculatorProvider,
      Provider<Filter<LatLng>> latLngFilterProvider) {
    this.module = module;
    this.accuracyCalculatorProvider = accuracyCalculatorProvider;
    this.altitudeCalculatorProvider = altitudeCalculatorProvider;
    this.levelCalculatorProvider = levelCalculatorProvider;
    this.beaconLatLngCalculatorProvider = beaconLatLngCalculatorProvider;
    this.latLngFilterProvider = latLngFilterProvider;
  }

  @Override
  public BeaconLocationFactory get() {
    // Argument order here must follow the module method's signature (accuracy, altitude, level,
    // latLng, filter). The FilteringBeaconLocationFactory constructor order applies only inside
    // the module.
    return provideBeaconLocationFactory(module, accuracyCalculatorProvider.get(), altitudeCalculatorProvider.get(), levelCalculatorProvider.get(), beaconLatLngCalculatorProvider.get(), latLngFilterProvider.get());
  }

  public static BeaconLocationModule_ProvideBeaconLocationFactoryFactory create(
      BeaconLocationModule module, Provider<AccuracyCalculator> accuracyCalculatorProvider,
      Provider<AltitudeCalculator> altitudeCalculatorProvider,
      Provider<LevelCalculator> levelCalculatorProvider,
      Provider<BeaconLatLngCalculator> beaconLatLngCalculatorProvider,
      Provider<Filter<LatLng>> latLngFilterProvider) {
    return new BeaconLocationModule_ProvideBeaconLocationFactoryFactory(module, accuracyCalculatorProvider, altitudeCalculatorProvider, levelCalculatorProvider, beaconLatLngCalculatorProvider, latLngFilterProvider);
  }

  /**
   * Same null guard as get(): checkNotNullFromProvides raises NullPointerException instead of
   * returning a null factory.
   */
  public static BeaconLocationFactory provideBeaconLocationFactory(BeaconLocationModule module,
      AccuracyCalculator accuracyCalculator, AltitudeCalculator altitudeCalculator,
      LevelCalculator levelCalculator, BeaconLatLngCalculator beaconLatLngCalculator,
      Filter<LatLng> latLngFilter) {
    return Preconditions.checkNotNullFromProvides(module.provideBeaconLocationFactory(accuracyCalculator, altitudeCalculator, levelCalculator, beaconLatLngCalculator, latLngFilter));
  }
}
