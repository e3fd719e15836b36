/*
 * Supplies the DetachedCameraUpdateProvider that the navigation camera update factory in this
 * package takes as its last dependency. get() resolves the location repository and then the
 * padding provider. It forwards both to CameraModule.INSTANCE through the static
 * provideDetachedCameraUpdateProvider method, which fails on a null result.
 */
package net.ixdavel.pellatia.feature.navigation.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.location.LocationRepository;
import net.ixdavel.multiplatform.navigation.ui.camera.padding.PaddingProvider;

public final class CameraModule_ProvideDetachedCameraUpdateProviderFactory implements Factory<DetachedCameraUpdateProvider> {
  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<PaddingProvider> paddingProvider;

  public CameraModule_ProvideDetachedCameraUpdateProviderFactory(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PaddingProvider> paddingProvider) {
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.paddingProvider = paddingProvider;
  }

  @Override
  public DetachedCameraUpdateProvider get() {
    // No instance is stored, so repeated get() calls lead to repeated module calls with freshly
    // resolved arguments.
    return provideDetachedCameraUpdateProvider(locationRepositoryProvider.get(), paddingProvider.get());
  }

  public static CameraModule_ProvideDetachedCameraUpdateProviderFactory create(
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<PaddingProvider> paddingProvider) {
    return new CameraModule_ProvideDetachedCameraUpdateProviderFactory(locationRepositoryProvider, paddingProvider);
  }

  public static DetachedCameraUpdateProvider provideDetachedCameraUpdateProvider(
      LocationRepository locationRepository, PaddingProvider paddingProvider) {
    // Throws NullPointerException if the module returns null, so dependents never see null.
    return Preconditions.checkNotNullFromProvides(CameraModule.INSTANCE.provideDetachedCameraUpdateProvider(locationRepository, paddingProvider));
  }
}
