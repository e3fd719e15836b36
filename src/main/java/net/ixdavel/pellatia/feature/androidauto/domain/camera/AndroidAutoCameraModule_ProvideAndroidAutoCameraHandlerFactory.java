/*
 * Dagger factory that builds an AndroidAutoCameraHandler from a NavigationSdk, a
 * LocationRepository and a NavigationCameraHandler. get pulls each dependency from its provider
 * and passes them to the static provideAndroidAutoCameraHandler. That method delegates to the
 * AndroidAutoCameraModule singleton and rejects a null result. Instances come only from create,
 * since the constructor is private.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;

public final class AndroidAutoCameraModule_ProvideAndroidAutoCameraHandlerFactory implements Factory<AndroidAutoCameraHandler> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<NavigationCameraHandler> navigationCameraHandlerProvider;

  private AndroidAutoCameraModule_ProvideAndroidAutoCameraHandlerFactory(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationCameraHandler> navigationCameraHandlerProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.navigationCameraHandlerProvider = navigationCameraHandlerProvider;
  }

  @Override
  public AndroidAutoCameraHandler get() {
    // All three providers are queried on every call, in the order of the module method's
    // parameters. This factory keeps no result, so any reuse of the handler depends on how the
    // provider is wrapped elsewhere.
    return provideAndroidAutoCameraHandler(navigationSdkProvider.get(), locationRepositoryProvider.get(), navigationCameraHandlerProvider.get());
  }

  public static AndroidAutoCameraModule_ProvideAndroidAutoCameraHandlerFactory create(
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<NavigationCameraHandler> navigationCameraHandlerProvider) {
    return new AndroidAutoCameraModule_ProvideAndroidAutoCameraHandlerFactory(navigationSdkProvider, locationRepositoryProvider, navigationCameraHandlerProvider);
  }

  /**
   * This is static, so callers that already hold the three dependencies can build the handler
   * without a factory instance. checkNotNullFromProvides throws a NullPointerException if the
   * module returns null.
   */
  public static AndroidAutoCameraHandler provideAndroidAutoCameraHandler(NavigationSdk navigationSdk,
      LocationRepository locationRepository, NavigationCameraHandler navigationCameraHandler) {
    return Preconditions.checkNotNullFromProvides(AndroidAutoCameraModule.INSTANCE.provideAndroidAutoCameraHandler(navigationSdk, locationRepository, navigationCameraHandler));
  }
}
