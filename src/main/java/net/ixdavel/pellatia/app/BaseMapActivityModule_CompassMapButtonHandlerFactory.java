/*
 * Dagger factory for CompassMapButtonHandler. It holds providers for a Handler, a CameraHandler
 * and a MapViewProvider and forwards their values to
 * BaseMapActivityModule.compassMapButtonHandler. The static create method wraps providers, while
 * the static compassMapButtonHandler method takes values that are already resolved.
 */
package net.ixdavel.pellatia.app;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.pellatia.core.map.infrastructure.MapViewProvider;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.ui.CompassMapButtonHandler;

public final class BaseMapActivityModule_CompassMapButtonHandlerFactory implements Factory<CompassMapButtonHandler> {
  private final BaseMapActivityModule module;

  /**
   * Resolves to the unscoped Handler binding, so each get() call can receive a fresh Handler.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<CameraHandler> cameraHandlerProvider;

  private final Provider<MapViewProvider> mapViewProvider;

  public BaseMapActivityModule_CompassMapButtonHandlerFactory(BaseMapActivityModule module,
      Provider<Handler> handlerProvider, Provider<CameraHandler> cameraHandlerProvider,
      Provider<MapViewProvider> mapViewProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.mapViewProvider = mapViewProvider;
  }

  @Override
  public CompassMapButtonHandler get() {
    // Each call runs the module method again, which builds a new handler and adds it as another
    // map-view-created listener. Repeated calls therefore register repeatedly.
    return compassMapButtonHandler(module, handlerProvider.get(), cameraHandlerProvider.get(), mapViewProvider.get());
  }

  public static BaseMapActivityModule_CompassMapButtonHandlerFactory create(BaseMapActivityModule module,
      Provider<Handler> handlerProvider, Provider<CameraHandler> cameraHandlerProvider,
      Provider<MapViewProvider> mapViewProvider) {
    return new BaseMapActivityModule_CompassMapButtonHandlerFactory(module, handlerProvider, cameraHandlerProvider, mapViewProvider);
  }

  public static CompassMapButtonHandler compassMapButtonHandler(BaseMapActivityModule instance,
      Handler handler, CameraHandler cameraHandler, MapViewProvider mapViewProvider) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.compassMapButtonHandler(handler, cameraHandler, mapViewProvider));
  }
}
