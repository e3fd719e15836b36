/*
 * Dagger factory that exposes the AndroidAutoCameraHandler as a CameraHandler. get takes the
 * handler from its provider and passes it through AndroidAutoCameraModule.provideCameraHandler,
 * which must not return null.
 */
package net.ixdavel.pellatia.feature.androidauto.domain.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AndroidAutoCameraModule_ProvideCameraHandlerFactory implements Factory<CameraHandler> {
  private final Provider<AndroidAutoCameraHandler> handlerProvider;

  private AndroidAutoCameraModule_ProvideCameraHandlerFactory(
      Provider<AndroidAutoCameraHandler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CameraHandler get() {
    return provideCameraHandler(handlerProvider.get());
  }

  public static AndroidAutoCameraModule_ProvideCameraHandlerFactory create(
      Provider<AndroidAutoCameraHandler> handlerProvider) {
    return new AndroidAutoCameraModule_ProvideCameraHandlerFactory(handlerProvider);
  }

  /**
   * Static so a caller holding the handler can call it directly. A null return from the module
   * raises a NullPointerException.
   */
  public static CameraHandler provideCameraHandler(AndroidAutoCameraHandler handler) {
    return Preconditions.checkNotNullFromProvides(AndroidAutoCameraModule.INSTANCE.provideCameraHandler(handler));
  }
}
