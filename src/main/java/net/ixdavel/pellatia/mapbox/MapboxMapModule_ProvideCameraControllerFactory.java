/*
 * Supplies the CameraController binding by fetching the context provider, the location repository
 * and the camera handler from their providers and passing them to the module method. Nothing is
 * cached here, so each get() builds a new MapboxCameraController through the module.
 */
package net.ixdavel.pellatia.mapbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;

public final class MapboxMapModule_ProvideCameraControllerFactory implements Factory<CameraController> {
  private final MapboxMapModule module;

  /**
   * Named contextProvider, but holds a Provider of ContextProvider, so calling get() on it yields
   * the ContextProvider itself.
   */
  private final Provider<ContextProvider> contextProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<NavigationCameraHandler> navigationCameraHandlerProvider;

  public MapboxMapModule_ProvideCameraControllerFactory(MapboxMapModule module,
      Provider<ContextProvider> contextProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationCameraHandler> navigationCameraHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.navigationCameraHandlerProvider = navigationCameraHandlerProvider;
  }

  @Override
  public CameraController get() {
    // The providers are asked in constructor order on every call.
    return provideCameraController(module, contextProvider.get(), locationRepositoryProvider.get(), navigationCameraHandlerProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same arguments.
   */
  public static MapboxMapModule_ProvideCameraControllerFactory create(MapboxMapModule module,
      Provider<ContextProvider> contextProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationCameraHandler> navigationCameraHandlerProvider) {
    return new MapboxMapModule_ProvideCameraControllerFactory(module, contextProvider, locationRepositoryProvider, navigationCameraHandlerProvider);
  }

  /**
   * Lets callers that already hold all three dependencies skip the providers.
   * checkNotNullFromProvides turns a null from the module into a NullPointerException.
   */
  public static CameraController provideCameraController(MapboxMapModule module,
      ContextProvider contextProvider, LocationRepository locationRepository,
      NavigationCameraHandler navigationCameraHandler) {
    return Preconditions.checkNotNullFromProvides(module.provideCameraController(contextProvider, locationRepository, navigationCameraHandler));
  }
}
