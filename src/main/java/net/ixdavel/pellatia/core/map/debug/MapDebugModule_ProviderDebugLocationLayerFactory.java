/*
 * Supplies the debug location map layer for dependency injection. get() pulls a current value from
 * each of six providers and passes them to the static providerDebugLocationLayer, which forwards
 * them to MapDebugModule.INSTANCE and rejects a null result. Three of the inputs share the
 * LocationProvider type, so only their position in the constructor and in create decides which
 * source fills which argument. This class caches nothing, so each get() call asks the module
 * again.
 */
package net.ixdavel.pellatia.core.map.debug;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.projection.OnRouteProjector;
import net.ixdavel.pellatia.core.map.layer.MapLayer;
import net.ixdavel.pellatia.core.map.mapbox.layer.layerFactory.LayerFactory;

public final class MapDebugModule_ProviderDebugLocationLayerFactory implements Factory<MapLayer> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * One of three same-typed location sources; swapping constructor arguments would silently swap
   * the sources without any compile error.
   */
  private final Provider<LocationProvider> mapLocationProvider;

  private final Provider<LocationProvider> androidAutoLocationProvider;

  private final Provider<LocationProvider> carHardwareLocationProvider;

  private final Provider<OnRouteProjector> onRouteProjectorProvider;

  private final Provider<LayerFactory> layerFactoryProvider;

  public MapDebugModule_ProviderDebugLocationLayerFactory(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<LocationProvider> mapLocationProvider,
      Provider<LocationProvider> androidAutoLocationProvider,
      Provider<LocationProvider> carHardwareLocationProvider,
      Provider<OnRouteProjector> onRouteProjectorProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.mapLocationProvider = mapLocationProvider;
    this.androidAutoLocationProvider = androidAutoLocationProvider;
    this.carHardwareLocationProvider = carHardwareLocationProvider;
    this.onRouteProjectorProvider = onRouteProjectorProvider;
    this.layerFactoryProvider = layerFactoryProvider;
  }

  @Override
  public MapLayer get() {
    // Every provider's get() runs on each call, in argument order; whether they hand back shared
    // or new objects depends on their own scoping.
    return providerDebugLocationLayer(locationRepositoryProvider.get(), mapLocationProvider.get(), androidAutoLocationProvider.get(), carHardwareLocationProvider.get(), onRouteProjectorProvider.get(), layerFactoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; its argument order must match the constructor's.
   */
  public static MapDebugModule_ProviderDebugLocationLayerFactory create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<LocationProvider> mapLocationProvider,
      Provider<LocationProvider> androidAutoLocationProvider,
      Provider<LocationProvider> carHardwareLocationProvider,
      Provider<OnRouteProjector> onRouteProjectorProvider,
      Provider<LayerFactory> layerFactoryProvider) {
    return new MapDebugModule_ProviderDebugLocationLayerFactory(locationRepositoryProvider, mapLocationProvider, androidAutoLocationProvider, carHardwareLocationProvider, onRouteProjectorProvider, layerFactoryProvider);
  }

  public static MapLayer providerDebugLocationLayer(LocationRepository locationRepository,
      LocationProvider mapLocationProvider,
      LocationProvider androidAutoLocationProvider,
      LocationProvider carHardwareLocationProvider, OnRouteProjector onRouteProjector,
      LayerFactory layerFactory) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get() never returns null.
    return Preconditions.checkNotNullFromProvides(MapDebugModule.INSTANCE.providerDebugLocationLayer(locationRepository, mapLocationProvider, androidAutoLocationProvider, carHardwareLocationProvider, onRouteProjector, layerFactory));
  }
}
