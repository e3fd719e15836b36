/*
 * Supplies a ZoomProvider that CameraModule.INSTANCE builds from the navigation SDK alone. get()
 * resolves the SDK provider and calls the static providesSpeedToZoomConverter method, which also
 * serves callers that already hold an SDK instance.
 */
package net.ixdavel.pellatia.feature.navigation.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.camera.zoom.ZoomProvider;

public final class CameraModule_ProvidesSpeedToZoomConverterFactory implements Factory<ZoomProvider> {
  private final Provider<NavigationSdk> navigationSdkProvider;

  public CameraModule_ProvidesSpeedToZoomConverterFactory(
      Provider<NavigationSdk> navigationSdkProvider) {
    this.navigationSdkProvider = navigationSdkProvider;
  }

  @Override
  public ZoomProvider get() {
    return providesSpeedToZoomConverter(navigationSdkProvider.get());
  }

  public static CameraModule_ProvidesSpeedToZoomConverterFactory create(
      Provider<NavigationSdk> navigationSdkProvider) {
    return new CameraModule_ProvidesSpeedToZoomConverterFactory(navigationSdkProvider);
  }

  public static ZoomProvider providesSpeedToZoomConverter(NavigationSdk navigationSdk) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so get()
    // either yields an instance or fails at once.
    return Preconditions.checkNotNullFromProvides(CameraModule.INSTANCE.providesSpeedToZoomConverter(navigationSdk));
  }
}
