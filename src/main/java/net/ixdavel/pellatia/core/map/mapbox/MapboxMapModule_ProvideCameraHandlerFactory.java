/*
 * Supplies a CameraHandler for dependency injection. The class holds a MapboxMapModule instance
 * and three input providers; get() resolves each input and calls the module's
 * provideCameraHandler, which builds a MapboxCameraHandler. The result is checked for null before
 * it is returned. No caching happens in this class.
 */
package net.ixdavel.pellatia.core.map.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.core.location.LocationDataSource;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;

public final class MapboxMapModule_ProvideCameraHandlerFactory implements Factory<CameraHandler> {
  private final MapboxMapModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<LocationDataSource> locationDataSourceProvider;

  private final Provider<NavigationCameraHandler> navigationCameraHandlerProvider;

  public MapboxMapModule_ProvideCameraHandlerFactory(MapboxMapModule module,
      Provider<ContextProvider> contextProvider,
      Provider<LocationDataSource> locationDataSourceProvider,
      Provider<NavigationCameraHandler> navigationCameraHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationDataSourceProvider = locationDataSourceProvider;
    this.navigationCameraHandlerProvider = navigationCameraHandlerProvider;
  }

  @Override
  public CameraHandler get() {
    // Each call resolves all three providers again and reruns the module method.
    return provideCameraHandler(module, contextProvider.get(), locationDataSourceProvider.get(), navigationCameraHandlerProvider.get());
  }

  /**
   * Static equivalent of the constructor; keep its argument order matching the constructor's.
   */
  public static MapboxMapModule_ProvideCameraHandlerFactory create(MapboxMapModule module,
      Provider<ContextProvider> contextProvider,
      Provider<LocationDataSource> locationDataSourceProvider,
      Provider<NavigationCameraHandler> navigationCameraHandlerProvider) {
    return new MapboxMapModule_ProvideCameraHandlerFactory(module, contextProvider, locationDataSourceProvider, navigationCameraHandlerProvider);
  }

  public static CameraHandler provideCameraHandler(MapboxMapModule instance,
      ContextProvider contextProvider, LocationDataSource locationDataSource,
      NavigationCameraHandler navigationCameraHandler) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCameraHandler(contextProvider, locationDataSource, navigationCameraHandler));
  }
}
