/*
 * Produces SpeedViewHandler values by calling BaseMapActivityModule.provideSpeedInfoViewHandler
 * with five resolved dependencies: navigation SDK, camera controller, location provider,
 * measurement-unit provider and route-detach state provider. The constructor and create() only
 * store providers. get() resolves them in that order and passes them through the static method,
 * which rejects a null module result. No value is cached, so repeated get() calls rerun the module
 * method.
 */
package net.ixdavel.pellatia.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.ixdavel.multiplatform.core.location.LocationProvider;
import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.multiplatform.navigation.ui.detach.RouteDetachStateProvider;
import net.ixdavel.pellatia.core.common.measurement.MeasurementUnitProvider;
import net.ixdavel.pellatia.map.infrastructure.camera.CameraController;
import net.ixdavel.pellatia.navigation.info.SpeedViewHandler;

public final class BaseMapActivityModule_ProvideSpeedInfoViewHandlerFactory
    implements Factory<SpeedViewHandler> {
  private final BaseMapActivityModule module;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<CameraController> cameraControllerProvider;

  private final Provider<LocationProvider> locationProvider;

  private final Provider<MeasurementUnitProvider> measurementUnitProvider;

  /**
   * Last dependency resolved in get(); its value becomes the module's routeDetachStateProvider
   * argument.
   */
  private final Provider<RouteDetachStateProvider> routeDetachStateProvider;

  public BaseMapActivityModule_ProvideSpeedInfoViewHandlerFactory(BaseMapActivityModule module,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<LocationProvider> locationProvider,
      Provider<MeasurementUnitProvider> measurementUnitProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    this.module = module;
    this.navigationSdkProvider = navigationSdkProvider;
    this.cameraControllerProvider = cameraControllerProvider;
    this.locationProvider = locationProvider;
    this.measurementUnitProvider = measurementUnitProvider;
    this.routeDetachStateProvider = routeDetachStateProvider;
  }

  @Override
  public SpeedViewHandler get() {
    // Each provider's get() runs once per call, left to right, and only after all five succeed is
    // the module method invoked. An exception from any provider propagates unchanged to the
    // caller.
    return provideSpeedInfoViewHandler(module, navigationSdkProvider.get(), cameraControllerProvider.get(), locationProvider.get(), measurementUnitProvider.get(), routeDetachStateProvider.get());
  }

  public static BaseMapActivityModule_ProvideSpeedInfoViewHandlerFactory create(
      BaseMapActivityModule module, Provider<NavigationSdk> navigationSdkProvider,
      Provider<CameraController> cameraControllerProvider,
      Provider<LocationProvider> locationProvider,
      Provider<MeasurementUnitProvider> measurementUnitProvider,
      Provider<RouteDetachStateProvider> routeDetachStateProvider) {
    return new BaseMapActivityModule_ProvideSpeedInfoViewHandlerFactory(module, navigationSdkProvider, cameraControllerProvider, locationProvider, measurementUnitProvider, routeDetachStateProvider);
  }

  /**
   * Callers holding concrete values can use this without Provider wrappers. The module result is
   * checked for null, and a NullPointerException replaces any null, so injected SpeedViewHandler
   * fields are never null.
   */
  public static SpeedViewHandler provideSpeedInfoViewHandler(BaseMapActivityModule instance,
      NavigationSdk navigationSdk, CameraController cameraController,
      LocationProvider locationProvider, MeasurementUnitProvider measurementUnitProvider,
      RouteDetachStateProvider routeDetachStateProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSpeedInfoViewHandler(navigationSdk, cameraController, locationProvider, measurementUnitProvider, routeDetachStateProvider));
  }
}
