/*
 * Fills ten dependency fields of a PreviewFragment from providers held for the lifetime of this
 * injector. injectMembers resolves each provider once per call and passes the value to a static
 * setter, which writes the field directly. Because of these direct writes, PreviewFragment's
 * fields must stay non-private and visible in this package. The static setters can also be called
 * one at a time with values already in hand. Nothing is cached or null-checked here: each
 * injectMembers call fetches new values and overwrites earlier ones.
 */
package net.ixdavel.pellatia.navigation.preview;

import android.os.Handler;

import dagger.MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import net.ixdavel.multiplatform.navigation.NavigationSdk;
import net.ixdavel.pellatia.core.common.geocoding.ReverseGeoCoder;
import net.ixdavel.pellatia.core.common.unit.DistanceConverter;
import net.ixdavel.pellatia.core.map.infrastructure.camera.CameraHandler;
import net.ixdavel.pellatia.feature.navigation.NavigationStartDelegate;
import net.ixdavel.pellatia.feature.navigation.options.RouteOptionsProvider;
import net.ixdavel.pellatia.feature.navigation.vehicle.VehicleConfigProvider;
import net.ixdavel.pellatia.feature.zendesk.helpcenter.HelpCenterHandler;

public final class PreviewFragment_MembersInjector implements MembersInjector<PreviewFragment> {
  /**
   * Each Provider field is resolved only inside injectMembers, so building the injector creates
   * none of the dependencies.
   */
  private final Provider<HelpCenterHandler> helpCenterHandlerProvider;

  /**
   * Supplies an android.os.Handler, which is separate from the help centre handler and the camera
   * handler.
   */
  private final Provider<Handler> handlerProvider;

  private final Provider<ReverseGeoCoder> reverseGeoCoderProvider;

  private final Provider<NavigationSdk> navigationSdkProvider;

  private final Provider<NavigationStartDelegate> navigationStartDelegateProvider;

  /**
   * The field is named vehicleConfigProvider but holds a Provider of VehicleConfigProvider. Its
   * get() returns the VehicleConfigProvider that is stored on the fragment.
   */
  private final Provider<VehicleConfigProvider> vehicleConfigProvider;

  /**
   * The same naming pattern applies here: get() yields the RouteOptionsProvider object itself, not
   * another Provider wrapper.
   */
  private final Provider<RouteOptionsProvider> routeOptionsProvider;

  private final Provider<DistanceConverter> distanceConverterProvider;

  private final Provider<CameraHandler> cameraHandlerProvider;

  private final Provider<Executor> executorProvider;

  /**
   * Stores the providers without calling get(). The parameter order must match create() and the
   * assignments below.
   */
  public PreviewFragment_MembersInjector(Provider<HelpCenterHandler> helpCenterHandlerProvider,
      Provider<Handler> handlerProvider, Provider<ReverseGeoCoder> reverseGeoCoderProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider,
      Provider<DistanceConverter> distanceConverterProvider,
      Provider<CameraHandler> cameraHandlerProvider, Provider<Executor> executorProvider) {
    this.helpCenterHandlerProvider = helpCenterHandlerProvider;
    this.handlerProvider = handlerProvider;
    this.reverseGeoCoderProvider = reverseGeoCoderProvider;
    this.navigationSdkProvider = navigationSdkProvider;
    this.navigationStartDelegateProvider = navigationStartDelegateProvider;
    this.vehicleConfigProvider = vehicleConfigProvider;
    this.routeOptionsProvider = routeOptionsProvider;
    this.distanceConverterProvider = distanceConverterProvider;
    this.cameraHandlerProvider = cameraHandlerProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Static entry point that returns the injector typed as MembersInjector<PreviewFragment>. It
   * passes every argument through in the same order.
   */
  public static MembersInjector<PreviewFragment> create(
      Provider<HelpCenterHandler> helpCenterHandlerProvider, Provider<Handler> handlerProvider,
      Provider<ReverseGeoCoder> reverseGeoCoderProvider,
      Provider<NavigationSdk> navigationSdkProvider,
      Provider<NavigationStartDelegate> navigationStartDelegateProvider,
      Provider<VehicleConfigProvider> vehicleConfigProvider,
      Provider<RouteOptionsProvider> routeOptionsProvider,
      Provider<DistanceConverter> distanceConverterProvider,
      Provider<CameraHandler> cameraHandlerProvider, Provider<Executor> executorProvider) {
    return new PreviewFragment_MembersInjector(helpCenterHandlerProvider, handlerProvider, reverseGeoCoderProvider, navigationSdkProvider, navigationStartDelegateProvider, vehicleConfigProvider, routeOptionsProvider, distanceConverterProvider, cameraHandlerProvider, executorProvider);
  }

  /**
   * Writes the fields in a fixed order, from help centre handler to executor. If a provider's
   * get() throws, the earlier fields are already assigned and the later ones stay unset.
   */
  @Override
  public void injectMembers(PreviewFragment instance) {
    injectHelpCenterHandler(instance, helpCenterHandlerProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectReverseGeoCoder(instance, reverseGeoCoderProvider.get());
    injectNavigationSdk(instance, navigationSdkProvider.get());
    injectNavigationStartDelegate(instance, navigationStartDelegateProvider.get());
    injectVehicleConfigProvider(instance, vehicleConfigProvider.get());
    injectRouteOptionsProvider(instance, routeOptionsProvider.get());
    injectDistanceConverter(instance, distanceConverterProvider.get());
    injectCameraHandler(instance, cameraHandlerProvider.get());
    injectExecutor(instance, executorProvider.get());
  }

  /**
   * Each static inject method assigns one field directly with no null check. It can set a single
   * dependency without touching the others.
   */
  public static void injectHelpCenterHandler(PreviewFragment instance,
      HelpCenterHandler helpCenterHandler) {
    instance.helpCenterHandler = helpCenterHandler;
  }

  /**
   * Renaming or making the fragment's handler field private stops this assignment from compiling.
   * The same holds for every setter here.
   */
  public static void injectHandler(PreviewFragment instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectReverseGeoCoder(PreviewFragment instance,
      ReverseGeoCoder reverseGeoCoder) {
    instance.reverseGeoCoder = reverseGeoCoder;
  }

  /**
   * Overwrites any existing navigationSdk. Calling injectMembers twice replaces every field with
   * newly fetched values.
   */
  public static void injectNavigationSdk(PreviewFragment instance, NavigationSdk navigationSdk) {
    instance.navigationSdk = navigationSdk;
  }

  public static void injectNavigationStartDelegate(PreviewFragment instance,
      NavigationStartDelegate navigationStartDelegate) {
    instance.navigationStartDelegate = navigationStartDelegate;
  }

  public static void injectVehicleConfigProvider(PreviewFragment instance,
      VehicleConfigProvider vehicleConfigProvider) {
    instance.vehicleConfigProvider = vehicleConfigProvider;
  }

  public static void injectRouteOptionsProvider(PreviewFragment instance,
      RouteOptionsProvider routeOptionsProvider) {
    instance.routeOptionsProvider = routeOptionsProvider;
  }

  public static void injectDistanceConverter(PreviewFragment instance,
      DistanceConverter distanceConverter) {
    instance.distanceConverter = distanceConverter;
  }

  /**
   * Stores the CameraHandler exactly as the provider returned it.
   */
  public static void injectCameraHandler(PreviewFragment instance, CameraHandler cameraHandler) {
    instance.cameraHandler = cameraHandler;
  }

  /**
   * This is the last field set by injectMembers, so an exception from any earlier provider leaves
   * executor unassigned.
   */
  public static void injectExecutor(PreviewFragment instance, Executor executor) {
    instance.executor = executor;
  }
}
