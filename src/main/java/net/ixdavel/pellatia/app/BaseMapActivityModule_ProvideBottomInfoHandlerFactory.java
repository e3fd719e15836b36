/*
 * Supplies BottomInfoHandler values to a Dagger graph by delegating to
 * BaseMapActivityModule.provideBottomInfoHandler. The constructor only stores the module and six
 * Provider references and resolves nothing. Each get() pulls one value from every provider and
 * hands them to the static provideBottomInfoHandler, which calls the module and rejects a null
 * result. Nothing is cached here, so every get() re-resolves all six inputs and runs the module
 * method again.
 */
package net.ixdavel.pellatia.app;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.app.ContextProvider;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.navigation.info.bottom.BottomInfoHandler;
import net.ixdavel.pellatia.navigation.lane.LaneAssistViewHandler;

public final class BaseMapActivityModule_ProvideBottomInfoHandlerFactory
    implements Factory<BottomInfoHandler> {
  /**
   * Module instance whose provideBottomInfoHandler does the real construction; it is fixed at
   * construction and never replaced.
   */
  private final BaseMapActivityModule module;

  private final Provider<ContextProvider> contextProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<CameraController> cameraControllerProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<LaneAssistViewHandler> laneAssistViewHandlerProvider;

  public BaseMapActivityModule_ProvideBottomInfoHandlerFactory(BaseMapActivityModule module,
      Provider<ContextProvider> contextProvider, Provider<Handler> handlerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<LocationProvider> locationProvider,
      Provider<LaneAssistViewHandler> laneAssistViewHandlerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.handlerProvider = handlerProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.locationProvider = locationProvider;
    this.laneAssistViewHandlerProvider = laneAssistViewHandlerProvider;
  }

  @Override
  public BottomInfoHandler get() {
    // Java evaluates these arguments left to right, so the providers are asked in order: context,
    // Handler, navigation SDK, camera, location, then lane assist. If one throws, the providers
    // after it are not asked and the module method never runs.
    return provideBottomInfoHandler(module, contextProvider.get(), handlerProvider.get(), navigationSdkProvider.get(), cameraControllerProvider.get(), locationProvider.get(), laneAssistViewHandlerProvider.get());
  }

  /**
   * Static counterpart of the constructor; it resolves no provider either, so it can be called
   * before any provider is able to produce a value.
   */
  public static BaseMapActivityModule_ProvideBottomInfoHandlerFactory create(BaseMapActivityModule module,
      Provider<ContextProvider> contextProvider, Provider<Handler> handlerProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<LocationProvider> locationProvider,
      Provider<LaneAssistViewHandler> laneAssistViewHandlerProvider) {
    return new BaseMapActivityModule_ProvideBottomInfoHandlerFactory(module, contextProvider, handlerProvider, navigationSdkProvider, cameraControllerProvider, locationProvider, laneAssistViewHandlerProvider);
  }

  /**
   * Lets callers that already hold resolved values skip the Provider objects. Arguments pass to
   * the module unchanged, and a null return raises a NullPointerException, so a null handler never
   * reaches an injection site.
   */
  public static BottomInfoHandler provideBottomInfoHandler(BaseMapActivityModule instance,
      ContextProvider contextProvider, Handler handler, NavigationSdk navigationSdk,
      CameraController cameraController, LocationProvider locationProvider,
      LaneAssistViewHandler laneAssistViewHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideBottomInfoHandler(contextProvider, handler, navigationSdk, cameraController, locationProvider, laneAssistViewHandler));
  }
}
