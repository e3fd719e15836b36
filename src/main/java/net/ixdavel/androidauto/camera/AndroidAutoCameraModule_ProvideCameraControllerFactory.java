/*
 * Supplies a CameraController to the Dagger graph by calling
 * AndroidAutoCameraModule.provideCameraController. The constructor stores the module and three
 * providers. Each get() pulls a NavigationCameraHandler, a LocationRepository and a NavigationSdk
 * from those providers and hands them, with the module, to the static provideCameraController,
 * which null-checks the result. The factory caches nothing, so every get() runs the module method
 * again.
 */
package net.ixdavel.androidauto.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;

public final class AndroidAutoCameraModule_ProvideCameraControllerFactory implements Factory<CameraController> {
  /**
   * Module instance that builds the controller; it is stored as given, with no null check here.
   */
  private final AndroidAutoCameraModule module;

  private final Provider<NavigationCameraHandler> cameraHandlerProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  public AndroidAutoCameraModule_ProvideCameraControllerFactory(AndroidAutoCameraModule module,
      Provider<NavigationCameraHandler> cameraHandlerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    this.module = module;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public CameraController get() {
    // Java evaluates arguments left to right, so the handler provider is asked first, then the
    // repository provider, then the SDK provider.
    return provideCameraController(module, cameraHandlerProvider.get(), locationRepositoryProvider.get(), navigationSdkProvider.get());
  }

  public static AndroidAutoCameraModule_ProvideCameraControllerFactory create(
      AndroidAutoCameraModule module, Provider<NavigationCameraHandler> cameraHandlerProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationSdk> navigationSdkProvider) {
    return new AndroidAutoCameraModule_ProvideCameraControllerFactory(module, cameraHandlerProvider, locationRepositoryProvider, navigationSdkProvider);
  }

  public static CameraController provideCameraController(AndroidAutoCameraModule instance,
      NavigationCameraHandler cameraHandler, LocationRepository locationRepository,
      NavigationSdk navigationSdk) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches a consumer of this binding.
    return Preconditions.checkNotNullFromProvides(instance.provideCameraController(cameraHandler, locationRepository, navigationSdk));
  }
}
