/*
 * Supplies a CameraLocationProvider that CameraModule.INSTANCE builds from the navigation SDK and
 * a time source. get() resolves the two Provider handles, the navigation SDK first, and passes
 * both to the static provideCameraLocationProvider method. That method can also be called directly
 * when the instances are already at hand.
 */
package net.ixdavel.pellatia.feature.navigation.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.time.TimeProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.camera.location.CameraLocationProvider;

public final class CameraModule_ProvideCameraLocationProviderFactory implements Factory<CameraLocationProvider> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<TimeProvider> timeProvider;

  public CameraModule_ProvideCameraLocationProviderFactory(
      Provider<NavigationSdk> navigationSdkProvider, Provider<TimeProvider> timeProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public CameraLocationProvider get() {
    // Each call resolves both providers again and asks the module for a fresh result, because this
    // class caches nothing.
    return provideCameraLocationProvider(navigationSdkProvider.get(), timeProvider.get());
  }

  public static CameraModule_ProvideCameraLocationProviderFactory create(
      Provider<NavigationSdk> navigationSdkProvider, Provider<TimeProvider> timeProvider) {
    return new CameraModule_ProvideCameraLocationProviderFactory(navigationSdkProvider, timeProvider);
  }

  public static CameraLocationProvider provideCameraLocationProvider(NavigationSdk navigationSdk,
      TimeProvider timeProvider) {
    // A null from the module is turned into a NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNullFromProvides(CameraModule.INSTANCE.provideCameraLocationProvider(navigationSdk, timeProvider));
  }
}
