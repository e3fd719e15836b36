/*
 * Supplies a NavigationCameraHandler by passing a single CameraUpdateProvider to
 * CameraModule.INSTANCE.provideMapBoxSpeedToZoomConverter. get() resolves that dependency and
 * calls the static method. The static method can also be used directly with an instance, and it
 * rejects a null module result.
 */
package net.ixdavel.pellatia.feature.navigation.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdateProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;

public final class CameraModule_ProvideMapBoxSpeedToZoomConverterFactory implements Factory<NavigationCameraHandler> {
  /**
   * The field name places no restriction on what is passed in: the field holds whichever Provider
   * the constructor received.
   */
  private final Provider<CameraUpdateProvider> simpleCameraUpdateProvider;

  public CameraModule_ProvideMapBoxSpeedToZoomConverterFactory(
      Provider<CameraUpdateProvider> simpleCameraUpdateProvider) {
    this.simpleCameraUpdateProvider = simpleCameraUpdateProvider;
  }

  @Override
  public NavigationCameraHandler get() {
    return provideMapBoxSpeedToZoomConverter(simpleCameraUpdateProvider.get());
  }

  public static CameraModule_ProvideMapBoxSpeedToZoomConverterFactory create(
      Provider<CameraUpdateProvider> simpleCameraUpdateProvider) {
    return new CameraModule_ProvideMapBoxSpeedToZoomConverterFactory(simpleCameraUpdateProvider);
  }

  public static NavigationCameraHandler provideMapBoxSpeedToZoomConverter(
      CameraUpdateProvider simpleCameraUpdateProvider) {
    // A null handler from the module raises a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(CameraModule.INSTANCE.provideMapBoxSpeedToZoomConverter(simpleCameraUpdateProvider));
  }
}
