/*
 * Supplies a NavigationCameraHandler to Dagger by resolving a CameraUpdateProvider and passing it
 * to AndroidAutoCameraModule.INSTANCE.provideMapBoxSpeedToZoomConverter. Each get() resolves the
 * provider and calls the module again, so repeated calls may yield distinct handlers unless
 * scoping elsewhere prevents it.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdateProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;

public final class AndroidAutoCameraModule_ProvideMapBoxSpeedToZoomConverterFactory implements Factory<NavigationCameraHandler> {
  private final Provider<CameraUpdateProvider> simpleCameraUpdateProvider;

  public AndroidAutoCameraModule_ProvideMapBoxSpeedToZoomConverterFactory(
      Provider<CameraUpdateProvider> simpleCameraUpdateProvider) {
    this.simpleCameraUpdateProvider = simpleCameraUpdateProvider;
  }

  @Override
  public NavigationCameraHandler get() {
    // The CameraUpdateProvider is fetched anew on every call rather than cached in this factory.
    return provideMapBoxSpeedToZoomConverter(simpleCameraUpdateProvider.get());
  }

  public static AndroidAutoCameraModule_ProvideMapBoxSpeedToZoomConverterFactory create(
      Provider<CameraUpdateProvider> simpleCameraUpdateProvider) {
    return new AndroidAutoCameraModule_ProvideMapBoxSpeedToZoomConverterFactory(simpleCameraUpdateProvider);
  }

  public static NavigationCameraHandler provideMapBoxSpeedToZoomConverter(
      CameraUpdateProvider simpleCameraUpdateProvider) {
    // A null return from the module method becomes a NullPointerException here, instead of a null
    // handler reaching callers.
    return Preconditions.checkNotNullFromProvides(AndroidAutoCameraModule.INSTANCE.provideMapBoxSpeedToZoomConverter(simpleCameraUpdateProvider));
  }
}
