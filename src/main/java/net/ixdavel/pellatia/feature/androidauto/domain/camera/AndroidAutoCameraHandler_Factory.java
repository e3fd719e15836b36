/*
 * Builds AndroidAutoCameraHandler objects for Dagger by fetching a NavigationSdk, a
 * LocationRepository and a NavigationCameraHandler from their providers and passing them to the
 * handler's constructor. Each get() returns a new handler, because newInstance always calls the
 * constructor, so any sharing must come from scoping outside this factory. create wraps the three
 * providers, and newInstance builds a handler from values already resolved.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.camera;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;

public final class AndroidAutoCameraHandler_Factory implements Factory<AndroidAutoCameraHandler> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<NavigationCameraHandler> navigationCameraHandlerProvider;

  public AndroidAutoCameraHandler_Factory(Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationCameraHandler> navigationCameraHandlerProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.navigationCameraHandlerProvider = navigationCameraHandlerProvider;
  }

  @Override
  public AndroidAutoCameraHandler get() {
    // Java evaluates the arguments left to right, so navigationSdkProvider.get() runs first; if it
    // throws, the other two lookups never happen.
    return newInstance(navigationSdkProvider.get(), locationRepositoryProvider.get(), navigationCameraHandlerProvider.get());
  }

  public static AndroidAutoCameraHandler_Factory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationCameraHandler> navigationCameraHandlerProvider) {
    return new AndroidAutoCameraHandler_Factory(navigationSdkProvider, locationRepositoryProvider, navigationCameraHandlerProvider);
  }

  public static AndroidAutoCameraHandler newInstance(NavigationSdk navigationSdk,
      LocationRepository locationRepository, NavigationCameraHandler navigationCameraHandler) {
    // Unlike the module-provided bindings, which go through checkNotNullFromProvides, this path
    // makes no null check on its arguments.
    return new AndroidAutoCameraHandler(navigationSdk, locationRepository, navigationCameraHandler);
  }
}
