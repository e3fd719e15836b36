/*
 * Supplies a NavigationCameraHandler by calling
 * AndroidAutoCameraModule.provideMapBoxSpeedToZoomConverter with a CameraUpdateProvider and an
 * AndroidExecutor. Both come from providers on every get() and pass through the static helper,
 * which rejects a null result. The factory itself caches nothing.
 */
package net.ixdavel.androidauto.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.AndroidExecutor;
import net.ixdavel.multiplatform.navigation.ui.camera.CameraUpdateProvider;
import net.ixdavel.multiplatform.navigation.ui.camera.NavigationCameraHandler;

public final class AndroidAutoCameraModule_ProvideMapBoxSpeedToZoomConverterFactory implements Factory<NavigationCameraHandler> {
  private final AndroidAutoCameraModule module;

  /**
   * Wrapped in a Provider, so the CameraUpdateProvider is resolved only when get() runs, not when
   * the factory is built.
   */
  private final Provider<CameraUpdateProvider> simpleCameraUpdateProvider;

  private final Provider<AndroidExecutor> executorProvider;

  public AndroidAutoCameraModule_ProvideMapBoxSpeedToZoomConverterFactory(
      AndroidAutoCameraModule module,
      Provider<CameraUpdateProvider> simpleCameraUpdateProvider,
      Provider<AndroidExecutor> executorProvider) {
    this.module = module;
    this.simpleCameraUpdateProvider = simpleCameraUpdateProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public NavigationCameraHandler get() {
    return provideMapBoxSpeedToZoomConverter(module, simpleCameraUpdateProvider.get(), executorProvider.get());
  }

  public static AndroidAutoCameraModule_ProvideMapBoxSpeedToZoomConverterFactory create(
      AndroidAutoCameraModule module,
      Provider<CameraUpdateProvider> simpleCameraUpdateProvider,
      Provider<AndroidExecutor> executorProvider) {
    return new AndroidAutoCameraModule_ProvideMapBoxSpeedToZoomConverterFactory(module, simpleCameraUpdateProvider, executorProvider);
  }

  /**
   * The static helper takes already-resolved instances. Callers that already hold the dependencies
   * can skip the Provider wrappers and still get the same null check.
   */
  public static NavigationCameraHandler provideMapBoxSpeedToZoomConverter(
      AndroidAutoCameraModule instance, CameraUpdateProvider simpleCameraUpdateProvider,
      AndroidExecutor executor) {
    return Preconditions.checkNotNullFromProvides(instance.provideMapBoxSpeedToZoomConverter(simpleCameraUpdateProvider, executor));
  }
}
