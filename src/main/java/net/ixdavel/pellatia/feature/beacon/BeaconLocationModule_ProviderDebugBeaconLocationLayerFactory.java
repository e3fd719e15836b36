/*
 * Exposes the module's "BeaconLocationLayer" MapLayer binding as a Dagger Factory. Six Providers
 * are stored at construction; create is the static equivalent. get() resolves them in the module
 * method's order and passes them through the static method to the module, which builds the layer
 * and subscribes it only while the debug preference is on. A null result becomes a
 * NullPointerException. No instance is kept, so each get() builds a new layer and, with the
 * preference on, registers it on all four sources again.
 */
package net.ixdavel.pellatia.feature.beacon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.beacon.detection.repository.BeaconRepository;
import net.ixdavel.multiplatform.beacon.info.repository.BeaconInfoRepository;
import net.ixdavel.multiplatform.beacon.location.BeaconLocationProvider;
import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.pellatia.core.map.layer.MapLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;

public final class BeaconLocationModule_ProviderDebugBeaconLocationLayerFactory implements Factory<MapLayer> {
  private final BeaconLocationModule module;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * Plain Provider<LocationProvider> with no qualifier. Whatever it supplies is what the module
   * subscribes the layer to as the device location source.
   */
  private final Provider<LocationProvider> locationProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  /**
   * Provides the BeaconLocationProvider the layer listens to when the debug preference is on. In
   * the module this is the same singleton used by the hybrid provider.
   */
  private final Provider<BeaconLocationProvider> beaconLocationProvider;

  private final Provider<BeaconInfoRepository> beaconInfoRepositoryProvider;

  private final Provider<BeaconRepository> beaconRepositoryProvider;

  public BeaconLocationModule_ProviderDebugBeaconLocationLayerFactory(
      BeaconLocationModule module, Provider<LocationRepository> locationRepositoryProvider,
      Provider<LocationProvider> locationProvider, Provider<LayerFactory> layerFactoryProvider,
      Provider<BeaconLocationProvider> beaconLocationProvider,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider,
      Provider<BeaconRepository> beaconRepositoryProvider) {
    this.module = module;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.locationProvider = locationProvider;
    this.layerFactoryProvider = layerFactoryProvider;
    this.beaconLocationProvider = beaconLocationProvider;
    this.beaconInfoRepositoryProvider = beaconInfoRepositoryProvider;
    this.beaconRepositoryProvider = beaconRepositoryProvider;
  }

  @Override
  public MapLayer get() {
    // The argument order must match providerDebugBeaconLocationLayer exactly: location repository,
    // location provider, layer factory, beacon location provider, beacon info repository, beacon
    // repository.
    return providerDebugBeaconLocationLayer(module, locationRepositoryProvider.get(), locationProvider.get(), layerFactoryProvider.get(), beaconLocationProvider.get(), beaconInfoRepositoryProvider.get(), beaconRepositoryProvider.get());
  }

  public static BeaconLocationModule_ProviderDebugBeaconLocationLayerFactory create(
      BeaconLocationModule module, Provider<LocationRepository> locationRepositoryProvider,
      Provider<LocationProvider> locationProvider, Provider<LayerFactory> layerFactoryProvider,
      Provider<BeaconLocationProvider> beaconLocationProvider,
      Provider<BeaconInfoRepository> beaconInfoRepositoryProvider,
      Provider<BeaconRepository> beaconRepositoryProvider) {
    return new BeaconLocationModule_ProviderDebugBeaconLocationLayerFactory(module, locationRepositoryProvider, locationProvider, layerFactoryProvider, beaconLocationProvider, beaconInfoRepositoryProvider, beaconRepositoryProvider);
  }

  /**
   * Callable without a Factory instance. checkNotNullFromProvides converts a null module result
   * into a NullPointerException.
   */
  public static MapLayer providerDebugBeaconLocationLayer(BeaconLocationModule module,
      LocationRepository locationRepository, LocationProvider locationProvider,
      LayerFactory layerFactory, BeaconLocationProvider beaconLocationProvider,
      BeaconInfoRepository beaconInfoRepository, BeaconRepository beaconRepository) {
    return Preconditions.checkNotNullFromProvides(module.providerDebugBeaconLocationLayer(locationRepository, locationProvider, layerFactory, beaconLocationProvider, beaconInfoRepository, beaconRepository));
  }
}
